/*
 * Wraps the private "app_config" preferences with string and int overloads for reading and
 * writing. Each call looks the file up by name. Writes go through apply, so they return before the
 * data reaches disk.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value state, kept in one SharedPreferences file.
 */
public class SPUtils {
    private static final String NAME = "app_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveSP(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void saveSP(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * A key stored with the other type makes getString or getInt throw ClassCastException instead
     * of returning defValue.
     */
    public static String readSP(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static int readSP(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }
}
