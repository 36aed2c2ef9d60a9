/*
 * Loads and shows one rewarded video through the ad SDK and reports each stage to a single
 * RewardVideoCallback. loadAd resets reward and load state, builds a fresh ad for the placement
 * with the user id attached, registers play and download listeners and starts loading. showAd
 * plays only when that load succeeded and the SDK reports ready; otherwise it asks for another
 * load. The listeners update loadStatus and rewardState, and onClose passes rewardState so the
 * caller learns whether the reward was earned. The ad and reward state are static and the manager
 * is one shared instance, so each loadAd replaces the previous ad and callback.
 */
package com.ad.topon.ads;

import android.app.Activity;

import com.ad.topon.callback.RewardVideoCallback;
import com.ad.topon.util.AdLogger;
import com.ad.topon.util.AdPlatformResolver;
import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoManager {
    /**
     * Static, which lets the static isAdReady read it; every loadAd replaces it.
     */
    private static ATRewardVideoAd rewardVideoAd;
    /**
     * The listeners read this field when an event fires, so events from an older ad after a newer
     * loadAd reach the newer callback.
     */
    private RewardVideoCallback latestCallback;
    /**
     * 视频播放状态 0.未播放 1.已看完（即奖励状态）
     */
    private static int rewardState;
    /**
     * 视频加载状态 -1.未加载 0.加载失败 1.加载成功
     */
    private int loadStatus = -1;

    public static RewardVideoManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final RewardVideoManager instance = new RewardVideoManager();
    }

    /**
     * State is reset before the ad is created so a loaded or rewarded flag from a previous ad
     * cannot leak into showAd or onClose; loadStatus -1 also stops showAd from reloading until
     * this load reports back.
     */
    public void loadAd(final Activity activity, final String pID, String userId, final RewardVideoCallback callback) {
        latestCallback = callback;
        rewardState = 0;
        loadStatus = -1;
        AdLogger.log("\u6fc0\u52b1\u89c6\u9891 loadAdloadAdloadAd");

        // A new ad object per call; nothing here touches the previous one again.
        rewardVideoAd = new ATRewardVideoAd(activity, pID);

        // The user id goes to the SDK in the local extras; HashMap stores a null userId as is.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", userId);
        rewardVideoAd.setLocalExtra(localMap);

        // reward video listener
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // loadStatus 1 together with isAdReady is what showAd needs before it plays.
                loadStatus = 1;
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onRewardedVideoAdLoaded");
                latestCallback.onLoad();
            }

            @Override
            public void onRewardedVideoAdFailed(final AdError adError) {
                // 0 marks a finished but failed load, which lets showAd start a reload.
                loadStatus = 0;
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onRewardedVideoAdFailed = " + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
                latestCallback.onError("\u6fc0\u52b1\u89c6\u9891\u52a0\u8f7d\u5931\u8d25 errCode:" + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(final ATAdInfo entity) {
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onRewardedVideoAdPlayStart = " + entity.toString());

                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 getAdPlatform = " + AdPlatformResolver.resolve(entity.getNetworkFirmId()) +
                        ", getNetworkPlacementId = " + entity.getNetworkPlacementId() +
                        ", getEcpm = " + entity.getEcpm());

                // onShow fires at play start, before any reward is known.
                latestCallback.onShow(AdPlatformResolver.resolve(entity.getNetworkFirmId()),
                        entity.getNetworkPlacementId(), entity.getEcpm());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(final ATAdInfo entity) {
                // Play end and onReward both set the flag, so either one is enough for onClose to
                // report 1.
                rewardState = 1; // 视频已看完
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onRewardedVideoAdPlayEnd\uff01");
                latestCallback.onPlayEnd();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(final AdError adError, final ATAdInfo entity) {
                // A play failure clears the flag, so a following onClose reports 0 unless a later
                // event sets it again.
                rewardState = 0;
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onRewardedVideoAdPlayFailed = " + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
                latestCallback.onError("\u6fc0\u52b1\u89c6\u9891\u64ad\u653e\u5931\u8d25 errCode:" + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(final ATAdInfo entity) {
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onRewardedVideoAdClosed\uff01");
                // Reports 1 when play end or onReward arrived during this show and 0 otherwise;
                // showAd resets the flag before each show.
                latestCallback.onClose(rewardState);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(final ATAdInfo entity) {
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onRewardedVideoAdPlayClicked\uff01");
            }

            @Override
            public void onReward(final ATAdInfo entity) {
                rewardState = 1;
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onReward\uff01");

            }
        });

        // Only download start, finish and install reach the callback; update, pause and failure
        // are only logged.
        rewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo adInfo,  long totalBytes, long currBytes, String fileName, String appName) {
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onDownloadStart\uff01");
                latestCallback.onDownloadStart(fileName, appName);
            }

            @Override
            public void onDownloadUpdate(ATAdInfo adInfo,  long totalBytes, long currBytes, String fileName, String appName) {
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onDownloadUpdate\uff01");
            }

            @Override
            public void onDownloadPause(ATAdInfo adInfo,  long totalBytes, long currBytes, String fileName, String appName) {
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onDownloadPause\uff01");
            }

            @Override
            public void onDownloadFinish(ATAdInfo adInfo,  long totalBytes, String fileName, String appName) {
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onDownloadFinish\uff01");
                latestCallback.onDownloadFinish();
            }

            @Override
            public void onDownloadFail(ATAdInfo adInfo,  long totalBytes, long currBytes, String fileName, String appName) {
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onDownloadFail\uff01");
            }

            @Override
            public void onInstalled(ATAdInfo adInfo,  String fileName, String appName) {
                AdLogger.log("\u6fc0\u52b1\u89c6\u9891 onInstalled\uff01");
                latestCallback.onInstalled();
            }
        });

        // Asynchronous; the listener sets loadStatus when the load completes.
        rewardVideoAd.load();
    }

    /**
     * Shows only after a successful load when the SDK also reports ready. Otherwise it reloads,
     * unless no load has started yet (-1). After a reload, onLoad fires, but nothing is shown
     * automatically.
     */
    public void showAd(Activity activity) {
        if (loadStatus == 1 && isAdReady()) {
            AdLogger.log("\u6fc0\u52b1\u89c6\u9891 \u5df2\u7f13\u5b58\u597d loadStatus = " + loadStatus);
            // Each show starts unrewarded, whatever an earlier ad earned.
            rewardState = 0;
            rewardVideoAd.show(activity);
        } else {
            AdLogger.log("\u6fc0\u52b1\u89c6\u9891 \u672a\u7f13\u5b58\u597d loadStatus = " + loadStatus);
            // Reuses the existing ad object and its listeners, so the next onLoad or onError goes
            // to latestCallback; loadStatus keeps its last value, e.g. 0 after a failure, until
            // the reload reports back.
            if (loadStatus != -1 && rewardVideoAd != null) {
                rewardVideoAd.load();
            }
        }
    }

    /**
     * Returns false before the first loadAd, when no ad object exists yet.
     */
    public static boolean isAdReady() {
        return rewardVideoAd != null && rewardVideoAd.isAdReady();
    }
}
