/** Stand-in for the TopOn (AnyThink) ad SDK: a banner view that shows one test ad on a fill. */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /** Fills at once with a test banner and reports loaded then shown, or reports the no-fill error. */
    public void loadAd() {
        ATBannerListener l = listener;
        if (ATSDK.isTestNoFill()) {
            if (l != null) {
                l.onBannerFailed(AdError.noFill(placementId));
            }
            return;
        }
        TextView ad = new TextView(getContext());
        ad.setText("Test banner ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        removeAllViews();
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (l != null) {
            l.onBannerLoaded();
            l.onBannerShow(new ATAdInfo(placementId));
        }
    }
}
