/** Stand-in for the TopOn (AnyThink) ad SDK: an interstitial ad that loads and shows synchronously. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    /** The loaded ad, or null when none is ready. */
    private ATAdInfo readyAd;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /** A fill replaces any ready ad; a no-fill keeps it. */
    public void load() {
        if (ATSDK.isTestNoFill()) {
            if (listener != null) {
                listener.onInterstitialAdLoadFail(AdError.noFill(placementId));
            }
            return;
        }
        readyAd = new ATAdInfo(placementId);
        if (listener != null) {
            listener.onInterstitialAdLoaded();
        }
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    /** Consumes the ready ad, then reports show and close. Does nothing when no ad is ready. */
    public void show(Activity activity) {
        ATAdInfo info = readyAd;
        ATInterstitialListener l = listener;
        if (info == null) {
            return;
        }
        readyAd = null;
        if (l != null) {
            l.onInterstitialAdShow(info);
            l.onInterstitialAdClose(info);
        }
    }
}
