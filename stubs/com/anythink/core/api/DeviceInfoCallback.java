/** Stand-in for the TopOn (AnyThink) ad SDK: receives the device description from ATSDK.testModeDeviceInfo. */
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String info);
}
