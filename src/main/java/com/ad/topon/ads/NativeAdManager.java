/*
 * Loads a native ad and renders it into a caller-supplied container. loadAd builds a fresh close
 * button and self-render helper, creates a new ATNative whose listener calls renderAd once the ad
 * arrives, sets size extras and sends the request. renderAd handles two kinds of ad. A
 * self-rendered ad gets a new ATNativeAdView with the close button added on top. A template ad
 * clears the container and places its view there instead. The sizes, renderer and close button set
 * by loadAd are shared fields that renderAd reads, and rendering a new ad destroys the previously
 * held NativeAd.
 */
package com.ad.topon.ads;

import android.app.Activity;
import android.content.Context;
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
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

public class NativeAdManager {

    /**
     * Replaced on every loadAd. The load listener reads this field rather than a local, so it
     * always sees the most recent request's object.
     */
    private ATNative atNative;

    /**
     * screenWidth and adHeight are set in loadAd and read by renderAd to size the ad view.
     */
    private int screenWidth;
    private int adHeight;

    /**
     * The view showing the current ad. Each renderAd call replaces it with a new one.
     */
    private ATNativeAdView nativeAdView;

    /**
     * The ad that was last rendered. It is destroyed when the next ad is rendered.
     */
    private NativeAd nativeAdData;
    private ImageView closeButton;

    /**
     * Recreated on every render, but passed to prepare only in the template path.
     */
    private ATNativePrepareInfo prepareInfo;

    private SelfRenderAdRenderer renderHelper;

    private static class NativeHolder {
        private static final NativeAdManager INSTANCE = new NativeAdManager();
    }

    public static NativeAdManager getInstance() {
        return NativeHolder.INSTANCE;
    }

    /**
     * <br> 1. 配置关闭按钮；
     * <br> 2. 创建ATNative对象；
     * <br> 3. 计算广告的宽高；
     * <br> 4. 设置广告请求参数；
     * <br> 5. 开始请求；
     */
    public void loadAd(Activity activity, ViewGroup topContainer, String adSpaceId, AdShowCallback callback) {
        AdLogger.log("原生广告 loadAd！");
        // The button has to exist before the renderer below receives it.
        initCloseButton(activity);

        renderHelper = new SelfRenderAdRenderer(activity);
        //设置自渲染样式的关闭按钮
        renderHelper.setCloseView(closeButton);

        // The listener captures this call's activity, container and callback, so rendering goes
        // into the container passed with this request.
        atNative = new ATNative(activity, adSpaceId, new ATNativeNetworkListener() {

            @Override
            public void onNativeAdLoaded() {
                AdLogger.log("原生广告 onNativeAdLoaded");
                callback.onLoad();
                // callback.onLoad fires before the ad is fetched and rendered. A later loadAd has
                // replaced atNative when it gives no ad; that request renders its own.
                NativeAd nativeAd = atNative.getNativeAd();
                if (nativeAd != null) {
                    renderAd(activity, nativeAd, topContainer, callback);
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                AdLogger.log("原生广告 onNativeAdLoadFail = " + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
                callback.onError("原生广告广告加载失败 errCode:" + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
            }
        });

        // Empties the previous ad view and drops the reference. This step does not take the view
        // out of its parent.
        if (nativeAdView != null) {
            nativeAdView.removeAllViews();
            nativeAdView = null;
        }

        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // 200 dp in pixels. For example, density 3.0 gives 600 px.
        adHeight = dpToPx(activity, 200);

        Map<String, Object> localMap = new HashMap<>();
        // These size entries, together with the network-specific keys below, reach the SDK only
        // through setLocalExtra.
        localMap.put("key_width", screenWidth);
        localMap.put("key_height", adHeight);

        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);

        atNative.setLocalExtra(localMap);
        // The request is sent after the extras are set, so it carries them.
        atNative.makeAdRequest();
    }

    /**
     * Builds a new button on every load.
     */
    private void initCloseButton(Activity activity) {
        AdLogger.log("原生广告 initCloseView！");

        closeButton = new ImageView(activity);
        closeButton.setImageResource(R.drawable.ad_close);
        closeButton.setPadding(dpToPx(activity, 8), dpToPx(activity, 8), dpToPx(activity, 8), dpToPx(activity, 8));
        // The button is a square 30 dp on each side. For example, density 2.0 gives 60 px, with 8
        // dp of padding inside and bottom-right gravity within FrameLayout params.
        int closeSize = dpToPx(activity, 30);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(closeSize, closeSize);
        lp.bottomMargin = dpToPx(activity, 23);
        lp.rightMargin = dpToPx(activity, 15);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        closeButton.setLayoutParams(lp);
    }

    /**
     * Depends on loadAd having set adHeight, screenWidth, renderHelper and closeButton, and
     * nativeAd must not be null.
     */
    public void renderAd(Activity activity, NativeAd nativeAd, ViewGroup topContainer, AdShowCallback callback) {

        // A new view is created on every render and replaces the field set by any earlier render.
        nativeAdView = new ATNativeAdView(activity);

        // The old ad is destroyed before the field is overwritten, so only one NativeAd is held at
        // a time.
        if (nativeAdData != null) {
            nativeAdData.destory();
        }
        nativeAdData = nativeAd;

        // For a self-rendered ad, the view is added alongside whatever the container already
        // holds. It gets full screen width and adHeight.
        if (!nativeAdData.isNativeExpress()) {
            if (nativeAdView != null) {
                nativeAdView.removeAllViews();
                if (nativeAdView.getParent() == null) {
                    topContainer.addView(nativeAdView, new FrameLayout.LayoutParams(
                            activity.getResources().getDisplayMetrics().widthPixels,
                            adHeight));
                }
            }

        } else {
            // A template ad's view takes screenWidth by adHeight. The container is cleared before
            // the view is added, and a null container skips attaching entirely.
            FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
                    screenWidth,
                    adHeight
            );
            nativeAdView.setLayoutParams(bannerLayoutParams);

            if (topContainer != null) {
                topContainer.removeAllViews();
                topContainer.addView(nativeAdView);
            }

        }

        nativeAdData.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                AdLogger.log("原生广告 onAdImpressed = " + AdPlatformResolver.resolve(entity.getNetworkFirmId()) + ", getNetworkPlacementId = " + entity.getNetworkPlacementId() + ", getEcpm = " + entity.getEcpm());
                // onShow fires on impression, not on load, with the resolved platform name,
                // network placement id and eCPM.
                callback.onShow(AdPlatformResolver.resolve(entity.getNetworkFirmId()), entity.getNetworkPlacementId(), entity.getEcpm());
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                AdLogger.log("原生广告 onAdClicked！");
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                AdLogger.log("原生广告 onAdVideoStart！");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                AdLogger.log("原生广告 onAdVideoEnd！");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                AdLogger.log("原生广告 onAdVideoProgress！");
            }
        });

        nativeAdData.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                AdLogger.log("原生广告 onAdCloseButtonClick！");
                // Tapping close detaches the ad view from its parent and empties it. No callback
                // is told about this.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    view.removeAllViews();
                }
            }
        });

        prepareInfo = new ATNativePrepareInfo();
        if (!nativeAdData.isNativeExpress()) {//Self-rendering ads 自渲染
            AdLogger.log("原生广告 自渲染！");

            // A failed render takes the empty view out again and reports the error.
            try {
                // If rendering fails, the empty view is removed and onError is reported. The close
                // button and prepare steps below are then skipped.
                nativeAdData.renderAdView(nativeAdView, renderHelper);
            } catch (Exception e) {
                topContainer.removeView(nativeAdView);
                callback.onError("原生广告渲染失败 " + e);
                return;
            }
            // The close button is added after rendering, as the last child, so it draws above the
            // rendered content.
            nativeAdView.addView(closeButton);
            nativeAdView.setVisibility(View.VISIBLE);
            // Registers the clickable views collected by the renderer, passing null as the extra
            // argument.
            nativeAdData.prepare(nativeAdView, renderHelper.getClickViews(), null);
        } else {//Template ad 模板
            AdLogger.log("原生广告 模板渲染！");

            // A template ad renders itself into the view, and is then prepared with the fresh
            // prepareInfo.
            nativeAdData.renderAdContainer(nativeAdView, null);
            nativeAdData.prepare(nativeAdView, prepareInfo);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 15 dp at density
     * 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41. A null Context returns 0.
     */
    public static int dpToPx(Context activity, float dp) {

        if (activity == null) {
            return 0;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
