package adsdk.core.monitor.crash.runtime.assembly;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import adsdk.core.monitor.crash.entity.CrashRecord;

/**
 * Reads the app's package and version and the device's model and OS version once, when built,
 * and copies them into each record.
 */
public class InfoCollector {

    private static final String TAG = "InfoCollector";

    private final String packageName;

    private String versionName;

    private long versionCode;

    private final String deviceModel;

    private final String osVersion;

    private final int sdkInt;

    @SuppressWarnings("deprecation") // versionCode is only read below API 28
    public InfoCollector(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Keep the package name; the version stays null / 0.
            Log.w(TAG, "package info not found for " + packageName, e);
        }
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Overwrites the record's app and device fields with the collected values.
     */
    public void fill(CrashRecord record) {
        record.packageName = packageName;
        record.versionName = versionName;
        record.versionCode = versionCode;
        record.deviceModel = deviceModel;
        record.osVersion = osVersion;
        record.sdkInt = sdkInt;
    }
}
