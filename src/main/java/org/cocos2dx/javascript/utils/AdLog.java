/*
 * Writes error messages to the Android log under the one tag "AdLog".
 */
package org.cocos2dx.javascript.utils;

import android.util.Log;

public class AdLog {
    public static final String TAG = "AdLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
