/** Stand-in for the TopOn (AnyThink) ad SDK: an ad load or show error. */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String fullErrorInfo;

    public AdError(String code, String fullErrorInfo) {
        this.code = code;
        this.fullErrorInfo = fullErrorInfo;
    }

    /** The error every stand-in load reports when ATSDK.setTestNoFill(true) is on. */
    public static AdError noFill(String placementId) {
        return new AdError("4001", "No fill (test no-fill mode), placement id: " + placementId);
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return fullErrorInfo;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", " + fullErrorInfo + "}";
    }
}
