package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class DeviceUtils {
    /**
     * The manifest meta-data that names the release channel.
     */
    public static final String CHANNEL_KEY = "CHANNEL";

    /**
     * Returns "" when the manifest names no channel.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString(CHANNEL_KEY, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            AdLog.e("getChannelName " + e);
        }
        return "";
    }

    /**
     * One id per install: made on first use and kept in SharedPreferences.
     */
    public static String getMyUUID(Context context) {
        String uuid = SPUtils.readSP(context, "uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SPUtils.saveSP(context, "uuid", uuid);
        }
        return uuid;
    }
}
