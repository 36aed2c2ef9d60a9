/*
 * Writes debug messages to the Android log under one tag, which tests read back by that tag.
 */
package com.ad.topon.util;

import android.util.Log;

public class AdLogger {
    public static final String TAG = "TopOnAd";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
