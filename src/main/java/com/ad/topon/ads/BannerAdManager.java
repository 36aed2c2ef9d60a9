/*
 * Loads a banner ad into a caller-supplied container. loadAd creates a new ATBannerView for the
 * placement and sizes it to the full screen width at a 6.4:1 ratio. It then adds the view to the
 * container and attaches a listener that forwards load, failure, show and auto-refresh-failure
 * events to the callback. Only after that does it start the request. The singleton keeps only the
 * view from the latest call in its field.
 */
package com.ad.topon.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.topon.callback.BannerCallback;
import com.ad.topon.util.AdLogger;
import com.ad.topon.util.AdPlatformResolver;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class BannerAdManager {

    private ATBannerView bannerView;

    /**
     * The holder class creates the single instance lazily, on the first getInstance call.
     */
    public static class BannerHolder {
        private static final BannerAdManager INSTANCE = new BannerAdManager();
    }

    public static BannerAdManager getInstance() {
        return BannerHolder.INSTANCE;
    }

    public void loadAd(Activity activity, ViewGroup topContainer, String adSpaceId, BannerCallback callback) {
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(adSpaceId);

        //1280x200
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        // The height follows the 1280x200 ratio. For example, a screen 1080 px wide gives 1080 /
        // 6.4 = 168.75, which truncates to 168 px.
        int adH = (int) (screenW / 6.4F);
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
                screenW,
                adH
        );
        bannerView.setLayoutParams(bannerLayoutParams);
        // The view is added before loading begins, so it is already in the layout when content
        // arrives.
        topContainer.addView(bannerView);


        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                AdLogger.log("Banner onBannerLoaded！");
                callback.onLoad();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                AdLogger.log("Banner onBannerFailed！ code = " + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
                callback.onError("banner加载失败 errCode:" + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                AdLogger.log("Banner onBannerClicked！");
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                AdLogger.log("Banner onAdShow = " + entity.toString());
                // onShow receives the platform name resolved from the network firm id, plus the
                // network placement id and eCPM.
                callback.onShow(AdPlatformResolver.resolve(entity.getNetworkFirmId()), entity.getNetworkPlacementId(), entity.getEcpm());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                AdLogger.log("Banner onBannerClose！");
                // Closing empties the banner's children but leaves the banner view itself inside
                // the container.
                bannerView.removeAllViews();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                AdLogger.log("Banner onBannerAutoRefreshed！");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                AdLogger.log("Banner onBannerAutoRefreshFail code = " + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
                // Refresh failures reach the same onError as load failures, so it can fire
                // after onLoad.
                callback.onError("banner自动刷新失败 errCode:" + adError.getCode() + ", errorInfo = " + adError.getFullErrorInfo());
            }
        });
        // The listener is set before the request starts, so callbacks from this request reach it.
        bannerView.loadAd();

    }
}
