package adsdk.core.monitor.crash;

/**
 * Kinds of crash record: an uncaught Java exception, an ANR, or a throwable the app reports
 * itself.
 */
public enum CrashType {
    JAVA,
    ANR,
    CUSTOM_JAVA
}
