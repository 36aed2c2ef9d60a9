package com.ad.topon.util;

/**
 * Names the ad network behind a TopOn network firm id for analytics.
 */
public class AdPlatformResolver {

    public static String resolve(int networkFirmId) {
        switch (networkFirmId) {
            case 8:
                return "优量汇";
            case 15:
                return "穿山甲";
            case 22:
                return "百度";
            case 28:
                return "快手";
            case 29:
                return "Sigmob";
            case 46:
                return "GroMore";
            default:
                return "other_" + networkFirmId;
        }
    }
}
