/*
 * Loads and shows interstitial ads through one shared ATInterstitial. The first loadAd call
 * creates that object with its activity, placement id and a listener tied to that call's callback.
 * Later calls reuse the object and only reload it, so any activity, placement or callback passed
 * later goes unused. show enters the ad scenario, then either displays a ready ad or starts a
 * load. After every display, the listener preloads the next ad.
 */
package com.ad.topon.ads;

import android.app.Activity;

import com.ad.topon.callback.InterstitialCallback;
import com.ad.topon.util.AdLogger;
import com.ad.topon.util.AdPlatformResolver;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

public class InterstitialAdManager {

    /**
     * The holder class creates the single instance lazily, on the first getInstance call.
     */
    private static class InterstitialHolder {
        private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    }

    public static InterstitialAdManager getInstance() {
        return InterstitialHolder.INSTANCE;
    }

    /**
     * Null until the first loadAd call. loadAd, show and isReady all share it.
     */
    private ATInterstitial interstitialAd;

    public void loadAd(Activity activity, String adSpaceId, InterstitialCallback callback) {

        // Created only once. Every later call skips this block and keeps the first placement and
        // callback.
        if (interstitialAd == null) {
            interstitialAd = new ATInterstitial(activity, adSpaceId);
            interstitialAd.setAdListener(new ATInterstitialListener() {

                @Override
                public void onInterstitialAdLoaded() {
                    AdLogger.log("插屏广告 onInterstitialAdLoaded！");
                    callback.onLoad();
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    AdLogger.log("插屏广告 onNativeAdLoadFail = " + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
                    callback.onError("原生广告加载失败 errCode:" + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    AdLogger.log("插屏广告 onInterstitialAdClicked！");
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    AdLogger.log("插屏广告 onInterstitialAdShow = " + entity.toString());
                    callback.onShow(AdPlatformResolver.resolve(entity.getNetworkFirmId()), entity.getNetworkPlacementId(), entity.getEcpm());
                    // Reloads right after a display, so the next show call can find an ad ready.
                    interstitialAd.load();
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    AdLogger.log("插屏 onInterstitialAdClose！");
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                    AdLogger.log("插屏广告 onInterstitialAdVideoStart！");
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                    AdLogger.log("插屏广告 onInterstitialAdVideoEnd！");
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    AdLogger.log("插屏广告 onInterstitialAdVideoError = " + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
                    // Playback errors also go to onError, even though onLoad has already
                    // fired for this ad.
                    callback.onError("原生广告播放失败 errCode:" + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
                }
            });

        }

        // Runs on every call, including the first one right after creation.
        interstitialAd.load();
    }

    /**
     * loadAd must have run first, because the not-ready branch calls load on interstitialAd. The
     * adSpaceId here is used only for the scenario call; the ad shown comes from the placement
     * given to the first loadAd.
     */
    public void show(Activity activity, String adSpaceId) {
        // Records entry into the ad scenario before the readiness check, whether or not an ad ends
        // up shown.
        ATInterstitial.entryAdScenario(adSpaceId, "");
        if (isReady()) {
            interstitialAd.show(activity);
        } else {
            // When no ad is ready, nothing is shown on this call. It only starts a load, and the
            // caller must call show again later.
            interstitialAd.load();
        }
    }

    /**
     * Returns false before the first loadAd and whenever the SDK reports that no ad is loaded.
     */
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isAdReady();
    }
}
