/** Stand-in for the TopOn (AnyThink) ad SDK: SDK entry point, plus static test knobs. */
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";

    private static boolean testNoFill = false;
    static double testEcpm = 10.0;
    private static boolean testVideoSkipped = false;
    private static String appId;
    private static String channel;

    /** Test knob: when true every load reports no fill (default false). */
    public static void setTestNoFill(boolean noFill) {
        testNoFill = noFill;
    }

    public static boolean isTestNoFill() {
        return testNoFill;
    }

    /** Test knob: the eCPM carried by ads loaded from now on (default 10.0). */
    public static void setTestEcpm(double ecpm) {
        testEcpm = ecpm;
    }

    /** Test knob: when true the user closes each reward video before its end, unrewarded (default false). */
    public static void setTestVideoSkipped(boolean skipped) {
        testVideoSkipped = skipped;
    }

    public static boolean isTestVideoSkipped() {
        return testVideoSkipped;
    }

    /** The appId given to init, or null before init. */
    public static String getAppId() {
        return appId;
    }

    public static void init(Context context, String appId, String appKey, ATNetworkConfig networkConfig) {
        ATSDK.appId = appId;
    }

    public static String getSDKVersionName() {
        return "standin-1.0";
    }

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.d(TAG, "setNetworkLogDebug(" + debug + ")");
    }

    public static void integrationChecking(Context context) {
        Log.d(TAG, "integrationChecking: stand-in SDK, nothing to check");
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        callback.deviceInfo("model=" + Build.MODEL + ", brand=" + Build.BRAND
                + ", android=" + Build.VERSION.RELEASE);
    }
}
