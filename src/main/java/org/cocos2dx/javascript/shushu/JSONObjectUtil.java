package org.cocos2dx.javascript.shushu;

import android.util.Pair;

import org.cocos2dx.javascript.utils.AdLog;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectUtil {
    /**
     * Each pair becomes one property; a value JSON can't hold (NaN, infinity) is left out.
     */
    @SafeVarargs
    public static JSONObject toJSONObject(Pair<String, ?>... pairs) {
        JSONObject object = new JSONObject();
        for (Pair<String, ?> pair : pairs) {
            try {
                object.put(pair.first, pair.second);
            } catch (JSONException e) {
                AdLog.e("toJSONObject " + pair.first + ": " + e.getMessage());
            }
        }
        return object;
    }
}
