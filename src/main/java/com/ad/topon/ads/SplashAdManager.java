/*
 * Sizes a container for a splash ad, then loads the ad and shows it there, reporting load, show,
 * error and finish to a SplashCallback. The container is made transparent and resized from the
 * screen size by the current orientation, and the same width and height are sent to the SDK as the
 * requested size. The listener shows the ad only when it loads in time, and calls onFinish on
 * timeout, on no fill and on dismiss. If the SDK already holds a ready ad, it is shown at once
 * instead of loading.
 */
package com.ad.topon.ads;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.ViewGroup;

import com.ad.topon.callback.SplashCallback;
import com.ad.topon.util.AdLogger;
import com.ad.topon.util.AdPlatformResolver;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

public class SplashAdManager {
    private SplashCallback callback;
    /**
     * Assigned before any load starts; the listener reads this field when it calls show.
     */
    private ATSplashAd splashAd;

    public static SplashAdManager getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        private static final SplashAdManager instance = new SplashAdManager();
    }

    public void loadAndShow(final Activity activity, final ViewGroup container, String pID, String csjAppId, String csjUnitId, final SplashCallback callback) {
        this.callback = callback;
        container.setBackgroundColor(Color.TRANSPARENT);
        // Changed in place, so the container must already have layout params, e.g. from sitting in
        // a layout; null ones would fail at the width assignment.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // Landscape uses 90% of the width and full height, e.g. 2400 by 1080 gives 2160 by
            // 1080.
            layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
            layoutParams.height = activity.getResources().getDisplayMetrics().heightPixels;
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            // Portrait uses full width and 85% of the height, e.g. 1080 by 2400 gives 1080 by
            // 2040.
            layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85);
        } else {
            // Any other orientation value is sized like portrait.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85);
        }

        // The listener uses the activity and container parameters, so the ad is shown into the
        // container sized above.
        splashAd = new ATSplashAd(activity, pID, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                AdLogger.log("\u5f00\u5c4f onAdLoade\uff01");
                // A late load is not shown, but onLoad is still reported.
                if (!isTimeout) {
                    splashAd.show(activity, container);
                }
                callback.onLoad();
            }

            @Override
            public void onAdLoadTimeout() {
                AdLogger.log("\u5f00\u5c4f onAdLoadTimeout\uff01");
                // Timeout and no-fill both end with onFinish so the caller can move on; no-fill
                // reports onError first.
                callback.onFinish();
            }

            @Override
            public void onNoAdError(AdError error) {
                AdLogger.log("\u5f00\u5c4f onNoAdError = " + error.getCode() + ", errorInfo = " + error.getFullErrorInfo());
                callback.onError("\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25 errCode:" + error.getCode() + ", errorInfo = " + error.getFullErrorInfo());
                callback.onFinish();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                AdLogger.log("\u5f00\u5c4f onAdShow = " + entity.toString());
                // The platform name is resolved from the network firm id and sent with placement
                // id and eCPM.
                callback.onShow(AdPlatformResolver.resolve(entity.getNetworkFirmId()), entity.getNetworkPlacementId(), entity.getEcpm());
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                AdLogger.log("\u5f00\u5c4f onAdClick\uff01");
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                AdLogger.log("\u5f00\u5c4f onAdDismiss\uff01");

                // The splash views are removed before the caller is told to finish.
                container.removeAllViews();

                callback.onFinish();
            }
        }, 5000, "{\"unit_id\":2395214,\"ad_type\":-1,\"nw_firm_id\":46,\"adapter_class\":\"com.anythink.network.mobrain.MobrainATSplashAdapter\",\"content\":\"{\\\"slot_id\\\":\\\"YOUR_SLOT_ID\\\",\\\"slot_info\\\":\\\"{\\\\\\\"common\\\\\\\":{\\\\\\\"btn_type\\\\\\\":\\\\\\\"0\\\\\\\",\\\\\\\"zoomoutad_sw\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"dl_type\\\\\\\":\\\\\\\"1\\\\\\\"}}\\\",\\\"app_id\\\":\\\"YOUR_APP_ID\\\"}\"}");

        // The SDK is asked for the same size the container was given, e.g. 1080 by 2040 in
        // portrait.
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("key_width", layoutParams.width);
        localExtras.put("key_height", layoutParams.height);
        localExtras.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localExtras);


        // A ready ad is shown at once and loadAd is not called; otherwise loading starts and
        // onAdLoaded does the showing.
        if (splashAd.isAdReady()) {
            splashAd.show(activity, container);
        } else {
            splashAd.loadAd();
        }

        ATSplashAd.checkSplashDefaultConfigList(activity, pID, null);
    }
}
