package com.ad.topon.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ad.topon.callback.AdShowCallback;
import com.ad.topon.util.AdLogger;
import com.ad.topon.util.AdPlatformResolver;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.NativeAd;

/**
 * Singleton that shows the loaded native ad in one reused ATNativeAdView.
 */
public class NativeAdManager2 {
    private NativeAd nativeAd;
    private SelfRenderAdRenderer renderer;

    private ATNativeAdView adView;
    private ImageView closeIcon;
    private int adHeight;
    private int padding;
    private ATNative atNative;

    public static NativeAdManager2 getInstance() {
        return NativeAdManager2.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final NativeAdManager2 instance = new NativeAdManager2();
    }

    /**
     * Does nothing when atNative is null or has no ad. Padding is applied whenever atNative is
     * set.
     */
    public void showAd(final Activity activity, final ViewGroup mAdContainer, final AdShowCallback adShowCallback) {
        if (atNative != null) {
            NativeAd nativeAd = atNative.getNativeAd();
            if (nativeAd != null) {
                if (adView != null) {
                    adView.removeAllViews(); //如果想使用同一个AdView显示不同的广告，则需要先把之前广告的view从AdView中移除掉
                    // Added only when detached, at full screen width and adHeight pixels high.
                    if (adView.getParent() == null) {
                        mAdContainer.addView(adView, new FrameLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, adHeight));// 添入广告view
                    }
                }

                // The previous ad is destroyed before the new one replaces it, so only one ad is
                // alive at a time.
                if (this.nativeAd != null) {
                    this.nativeAd.destory(); //销毁之前的广告
                }

                this.nativeAd = nativeAd;

                nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                    @Override
                    public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adCampaignInfo, boolean b) {
                        AdLogger.log("\u539f\u751f\u5e7f\u544a onDeeplinkCallback:" + adCampaignInfo.toString() + "--status:" + b);
                    }

                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        AdLogger.log("\u539f\u751f\u5e7f\u544a onAdImpressed = " + AdPlatformResolver.resolve(entity.getNetworkFirmId()) +
                                ", getNetworkPlacementId = " + entity.getNetworkPlacementId() +
                                ", getEcpm = " + entity.getEcpm());

                        // Passes the resolved platform, placement id and eCPM of this impression
                        // to the caller.
                        adShowCallback.onAdShow(AdPlatformResolver.resolve(entity.getNetworkFirmId()),
                                entity.getNetworkPlacementId(), entity.getEcpm());
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                        AdLogger.log("\u539f\u751f\u5e7f\u544a onAdClicked\uff01" + entity.toString());
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView view) {
                        AdLogger.log("\u539f\u751f\u5e7f\u544a onAdVideoStart\uff01");
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView view) {
                        AdLogger.log("\u539f\u751f\u5e7f\u544a onAdVideoEnd\uff01");
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView view, int progress) {
                        AdLogger.log("\u539f\u751f\u5e7f\u544a onAdVideoProgress\uff01");
                    }
                });

                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {

                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                        AdLogger.log("\u539f\u751f\u5e7f\u544a onAdCloseButtonClick\uff01");
                        // Close detaches and empties the ad view. Because its parent is then null,
                        // the next showAd adds it to the container again.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                            view.removeAllViews();
                        }
                    }
                });
                // Rendering must come before prepare, because prepare reads the click views the
                // render just collected.
                try {
                    //show Ad
                    nativeAd.renderAdView(adView, renderer);
                } catch (Exception e) {
                }
                // Added after rendering so it sits above the ad content.
                adView.addView(closeIcon);//关闭按钮放到最上层。
                adView.setVisibility(View.VISIBLE);

                //prepare for click
                nativeAd.prepare(adView, renderer.getClickViews(), null);

            }
            adView.setPadding(padding, padding, padding, padding);
        }
    }
}
