package org.cocos2dx.javascript.shushu;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The game's analytics events and user properties, handed on to the SensorsData SDK.
 */
public class ShushuAnalysisHelp {

    public static void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    /**
     * Adds each numeric property to the user's property of the same name.
     */
    public static void userAdd(JSONObject properties) {
        Map<String, Number> increments = new HashMap<>();
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = properties.opt(key);
            if (value instanceof Number) {
                increments.put(key, (Number) value);
            }
        }
        SensorsDataAPI.sharedInstance().profileIncrement(increments);
    }
}
