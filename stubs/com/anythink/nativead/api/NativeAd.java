/** Stand-in for the TopOn (AnyThink) ad SDK: one loaded native ad, rendered by the app and reporting impression, clicks and close. */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final Context context;
    private final CustomNativeAd customNativeAd;
    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    public NativeAd(Context context, CustomNativeAd customNativeAd, ATAdInfo adInfo) {
        this.context = context;
        this.customNativeAd = customNativeAd;
        this.adInfo = adInfo;
    }

    public boolean isNativeExpress() {
        return customNativeAd.isNativeExpress();
    }

    /** Drops the listeners, so the ad reports nothing afterwards. */
    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /** Self-rendered ads: the renderer creates the view, which is added to view, then binds the ad. */
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View adView = renderer.createView(context, adInfo.getNetworkFirmId());
        view.addView(adView);
        renderer.renderAdView(adView, customNativeAd);
    }

    /** Template ads: adds the ad's media view to view, if it has one. */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        View mediaView = customNativeAd.getAdMediaView(view, view.getWidth());
        if (mediaView != null) {
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            view.addView(mediaView);
        }
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        bindAndImpress(view, clickViews);
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        bindAndImpress(view, null);
    }

    /** Wires click views and the close view, then reports the impression. */
    private void bindAndImpress(final ATNativeAdView view, List<View> clickViews) {
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> {
                    ATNativeEventListener l = eventListener;
                    if (l != null) {
                        l.onAdClicked(view, adInfo);
                    }
                });
            }
        }
        CustomNativeAd.ExtraInfo extraInfo = customNativeAd.getExtraInfo();
        if (extraInfo != null && extraInfo.getCloseView() != null) {
            extraInfo.getCloseView().setOnClickListener(v -> {
                ATNativeDislikeListener l = dislikeListener;
                if (l != null) {
                    l.onAdCloseButtonClick(view, adInfo);
                }
            });
        }
        if (eventListener != null) {
            eventListener.onAdImpressed(view, adInfo);
        }
    }
}
