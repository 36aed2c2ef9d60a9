package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's JS bridge: the engine would run the script; here it is logged.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String script) {
        Log.d(TAG, "evalString on " + Thread.currentThread().getName() + ": " + script);
    }
}
