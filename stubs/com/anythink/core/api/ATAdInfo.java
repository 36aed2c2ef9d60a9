/** Stand-in for the TopOn (AnyThink) ad SDK: facts about one loaded ad. */
package com.anythink.core.api;

public class ATAdInfo {
    /** Every stand-in ad claims this network firm id. */
    public static final int TEST_NETWORK_FIRM_ID = 8;

    private final String networkPlacementId;
    private final double ecpm;

    /** An ad for the given placement, with the eCPM currently set by ATSDK.setTestEcpm. */
    public ATAdInfo(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
        this.ecpm = ATSDK.testEcpm;
    }

    public int getNetworkFirmId() {
        return TEST_NETWORK_FIRM_ID;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "ATAdInfo{networkFirmId=" + TEST_NETWORK_FIRM_ID
                + ", networkPlacementId=" + networkPlacementId + ", ecpm=" + ecpm + "}";
    }
}
