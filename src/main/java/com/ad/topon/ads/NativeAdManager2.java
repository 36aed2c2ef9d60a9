/*
 * Loads one native ad through the ad SDK and later places it into a caller's container, using one
 * reusable ad view and a self-render renderer. loadAd must run first: it builds the renderer,
 * close icon, ad view and pixel sizes that showAd relies on, then starts the request whose outcome
 * reaches the callback. showAd takes whatever ad the SDK has ready, destroys the previously shown
 * ad, wires event and close listeners, renders, and registers click views. All of this state lives
 * in one shared instance, so a later loadAd replaces every view object an earlier one built.
 */
package com.ad.topon.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ad.topon.R;
import com.ad.topon.callback.AdShowCallback;
import com.ad.topon.util.AdLogger;
import com.ad.topon.util.AdPlatformResolver;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

public class NativeAdManager2 {
    /**
     * The ad currently on screen, kept so the next showAd can destroy it before taking a new one.
     */
    private NativeAd nativeAd;
    /**
     * Built in loadAd with the close icon attached; showAd hands it to the SDK for rendering and
     * reads its click views.
     */
    private SelfRenderAdRenderer renderer;

    /**
     * Created in loadAd and reused across showAd calls; it is added to the container only while it
     * has no parent.
     */
    private ATNativeAdView adView;
    private ImageView closeIcon;
    /**
     * Pixel height converted from 200 by NativeAdManager.dpToPx; it is both the height requested
     * from the SDK and the height of the container layout, so the two match.
     */
    private int adHeight;
    private int padding;
    /**
     * Set by loadAd; showAd does nothing at all until it is set.
     */
    private ATNative atNative;

    /**
     * The holder class is initialized on first use, so the instance is created lazily and, by Java
     * class-initialization rules, only once.
     */
    public static NativeAdManager2 getInstance() {
        return NativeAdManager2.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final NativeAdManager2 instance = new NativeAdManager2();
    }

    /**
     * Requests one native ad and builds what showAd reuses: the renderer with its close icon, the
     * ad view, its height and padding. The callback gets the load result only.
     */
    public void loadAd(final Activity activity, String adSpaceId, final AdShowCallback callback) {
        // Each load builds a new renderer, close icon and ad view with this activity as context;
        // the fields drop whatever an earlier load created.
        renderer = new SelfRenderAdRenderer(activity);
        closeIcon = new ImageView(activity);
        closeIcon.setImageResource(R.drawable.ad_close);
        int closeSize = NativeAdManager.dpToPx(activity, 30);
        // A square of 30 converted units, pinned to the top-right corner by FrameLayout gravity.
        closeIcon.setLayoutParams(new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.RIGHT));
        // The renderer hands this view to the SDK as the close view and hides it for template ads.
        renderer.setCloseView(closeIcon);
        adView = new ATNativeAdView(activity);
        adHeight = NativeAdManager.dpToPx(activity, 200);
        padding = NativeAdManager.dpToPx(activity, 5);

        // The listener only forwards load success or failure; nothing is shown here, so the caller
        // must call showAd afterwards.
        atNative = new ATNative(activity, adSpaceId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                AdLogger.log("\u539f\u751f\u5e7f\u544a onNativeAdLoaded");
                callback.onLoad();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                AdLogger.log("\u539f\u751f\u5e7f\u544a onNativeAdLoadFail = " + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
                callback.onError("原生广告加载失败 errCode:" + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
            }
        });
        // Tells the SDK the slot size: full screen width in pixels by adHeight, e.g. a
        // 1080-pixel-wide screen asks for 1080 by adHeight.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", activity.getResources().getDisplayMetrics().widthPixels);
        localMap.put("key_height", adHeight);
        atNative.setLocalExtra(localMap);
        // Asynchronous; the result arrives through the listener above.
        atNative.makeAdRequest();
    }

    /**
     * Does nothing when atNative is null or has no ad. Padding is applied whenever atNative is
     * set, unless rendering fails.
     */
    public void showAd(final Activity activity, final ViewGroup mAdContainer, final AdShowCallback adShowCallback) {
        if (atNative != null) {
            // The ad the SDK holds from the last request; null means none is ready, and then only
            // the padding below is applied.
            NativeAd nativeAd = atNative.getNativeAd();
            if (nativeAd != null) {
                if (adView != null) {
                    adView.removeAllViews(); //如果想使用同一个AdView显示不同的广告，则需要先把之前广告的view从AdView中移除掉
                    // Adding only when parentless lets repeated showAd calls keep the single
                    // container entry, since Android throws when a view that already has a parent
                    // is added again.
                    if (adView.getParent() == null) {
                        mAdContainer.addView(adView, new FrameLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, adHeight));// 添入广告view
                    }
                }

                if (this.nativeAd != null) {
                    this.nativeAd.destory(); //销毁之前的广告
                }

                // From here this ad owns adView until the next showAd destroys it.
                this.nativeAd = nativeAd;

                // Only the impression reaches the caller, as resolved platform name, placement id
                // and eCPM; the other events are just logged.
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

                        adShowCallback.onShow(AdPlatformResolver.resolve(entity.getNetworkFirmId()),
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

                // Close detaches whichever view the SDK reports and empties it; the ad itself is
                // destroyed only by the next showAd.
                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {

                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                        AdLogger.log("\u539f\u751f\u5e7f\u544a onAdCloseButtonClick\uff01");
                        // A view that is already detached is left alone, so a second close press
                        // does nothing.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                            view.removeAllViews();
                        }
                    }
                });
                // On any exception adView is pulled out of the container, onError is reported, and
                // the close icon, click setup and padding are skipped.
                try {
                    //show Ad
                    nativeAd.renderAdView(adView, renderer);
                } catch (Exception e) {
                    mAdContainer.removeView(adView);
                    adShowCallback.onError("原生广告渲染失败 " + e);
                    return;
                }
                // The removeAllViews earlier detached the icon, so re-adding it here does not hit
                // an existing parent, and adding it after rendering puts it last.
                adView.addView(closeIcon);//关闭按钮放到最上层。
                adView.setVisibility(View.VISIBLE);

                //prepare for click
                nativeAd.prepare(adView, renderer.getClickViews(), null);

            }
            adView.setPadding(padding, padding, padding, padding);
        }
    }
}
