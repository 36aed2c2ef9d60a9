/*
 * Holds APP_ID, a compile-time String constant for other code to read.
 */
package com.zhima.xxbhb;

public class AppConfig {
    public static final String APP_ID = "YOUR_LB_APP_ID";
}
