package com.json.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads fields of a JSON object string without checked exceptions; a missing field reads as ""
 * or 0.
 */
public class JsonParser {
    private final JSONObject json;

    private JsonParser(JSONObject json) {
        this.json = json;
    }

    /**
     * Throws IllegalArgumentException when data is not a JSON object.
     */
    public static JsonParser parse(String data) {
        try {
            return new JsonParser(new JSONObject(data));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getString(String key) {
        return json.optString(key);
    }

    public int getInt(String key) {
        return json.optInt(key);
    }
}
