package adsdk.core.monitor.crash.entity;

import adsdk.core.monitor.crash.CrashType;

/**
 * Plain holder for one crash. The caller sets what it knows (throwable, and optionally thread or
 * message); the assemblies fill in the rest. Unset fields stay null, or 0 for numbers.
 */
public class CrashRecord {

    public CrashType type;

    /** Millis since the epoch; 0 means unset. */
    public long time;

    public String threadName;

    public String message;

    public String stack;

    /** The caught throwable for JAVA and CUSTOM_JAVA; not saved, only its stack and message are. */
    public Throwable throwable;

    public String packageName;

    public String versionName;

    public long versionCode;

    public String deviceModel;

    /** Build.VERSION.RELEASE, e.g. "14". */
    public String osVersion;

    /** Build.VERSION.SDK_INT. */
    public int sdkInt;

    public CrashRecord() {
    }

    public CrashRecord(Throwable throwable) {
        this.throwable = throwable;
    }
}
