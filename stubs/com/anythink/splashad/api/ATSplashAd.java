/** Stand-in for the TopOn (AnyThink) ad SDK: a splash ad that loads at once and dismisses itself after a countdown. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    /** How long a shown splash stays before onAdDismiss. */
    public static final long COUNTDOWN_MS = 3000;

    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;
    /** The loaded ad, or null when none is ready. */
    private ATAdInfo readyAd;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener,
                      int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId,
                                                    Map<String, Object> localExtra) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    /** Fills at once (never timed out), or reports the no-fill error. */
    public void loadAd() {
        if (ATSDK.isTestNoFill()) {
            if (listener != null) {
                listener.onNoAdError(AdError.noFill(placementId));
            }
            return;
        }
        readyAd = new ATAdInfo(placementId);
        if (listener != null) {
            listener.onAdLoaded(false);
        }
    }

    /**
     * Consumes the ready ad, adds a test ad view to the container and reports onAdShow;
     * onAdDismiss follows on the main looper after COUNTDOWN_MS. Does nothing when no ad is ready.
     */
    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = readyAd;
        final ATSplashAdListener l = listener;
        if (info == null) {
            return;
        }
        readyAd = null;
        TextView ad = new TextView(activity);
        ad.setText("Test splash ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x90, 0xCA, 0xF9));
        container.addView(ad, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (l != null) {
            l.onAdShow(info);
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> l.onAdDismiss(info, new ATSplashAdExtraInfo()), COUNTDOWN_MS);
        }
    }
}
