/** Stand-in for the TopOn (AnyThink) ad SDK: a rewarded video ad that loads and plays synchronously. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private Map<String, Object> localExtra;
    private ATRewardVideoListener listener;
    private ATAppDownloadListener downloadListener;
    /** The loaded ad, or null when none is ready. */
    private ATAdInfo readyAd;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /** Kept only; the stand-in never downloads anything. */
    public void setAdDownloadListener(ATAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** A fill replaces any ready ad; a no-fill keeps it. */
    public void load() {
        if (ATSDK.isTestNoFill()) {
            if (listener != null) {
                listener.onRewardedVideoAdFailed(AdError.noFill(placementId));
            }
            return;
        }
        readyAd = new ATAdInfo(placementId);
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    /**
     * Consumes the ready ad and plays it to the end: play start, reward, play end, closed; a
     * skipped video (ATSDK.setTestVideoSkipped) goes from play start straight to closed.
     * Without a ready ad it reports a play failure.
     */
    public void show(Activity activity) {
        ATRewardVideoListener l = listener;
        ATAdInfo info = readyAd;
        if (info == null) {
            if (l != null) {
                l.onRewardedVideoAdPlayFailed(
                        new AdError("4002", "No ad ready to show, placement id: " + placementId),
                        new ATAdInfo(placementId));
            }
            return;
        }
        readyAd = null;
        if (l != null) {
            l.onRewardedVideoAdPlayStart(info);
            if (!ATSDK.isTestVideoSkipped()) {
                l.onReward(info);
                l.onRewardedVideoAdPlayEnd(info);
            }
            l.onRewardedVideoAdClosed(info);
        }
    }
}
