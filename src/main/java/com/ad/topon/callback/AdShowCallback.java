package com.ad.topon.callback;

/**
 * Load, show and error events of one ad placement.
 */
public interface AdShowCallback {
    void onLoad();

    /**
     * @param adSource  the ad network, from AdPlatformResolver
     * @param hierarchy the network's placement id
     * @param price     the eCPM
     */
    void onShow(String adSource, String hierarchy, double price);

    void onError(String error);
}
