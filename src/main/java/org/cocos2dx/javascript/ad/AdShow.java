/*
 * Shows ads through the com.ad.topon managers and hands off to AppActivity after the splash ad.
 * showSplashAd loads and shows the splash. When the splash finishes, gotoLogin starts AppActivity
 * and closes the current activity. showRewardVideoAd stores its scene parameters in SPUtils before
 * calling the manager's showAd. The reward video callbacks in AdPreLoad.loadRewardVideoAd read
 * those keys back. The native ad show mirrors the analytics of AdPreLoad.loadNativeAd. The
 * interstitial show passes only the placement id.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.ViewGroup;

import com.ad.topon.callback.AdShowCallback;
import com.ad.topon.callback.SplashCallback;
import com.ad.topon.ads.InterstitialAdManager;
import com.ad.topon.ads.NativeAdManager2;
import com.ad.topon.ads.RewardVideoManager;
import com.ad.topon.ads.SplashAdManager;
import com.zhima.xxbhb.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.shushu.JSONObjectUtil;
import org.cocos2dx.javascript.shushu.ShushuAnalysisHelp;
import org.cocos2dx.javascript.utils.DeviceUtils;
import org.cocos2dx.javascript.utils.SPUtils;

/**
 * 显示广告
 */
public class AdShow {
    /**
     * 显示开屏广告
     */
    public static void showSplashAd(Activity activity, ViewGroup adContainer) {
        // Passes three resource ids to the splash manager: the splash placement, csj_appid and
        // csj_unitid.
        SplashAdManager.getInstance().loadAndShow(activity, adContainer, activity.getString(R.string.splash_id), activity.getString(R.string.csj_appid), activity.getString(R.string.csj_unitid), new SplashCallback() {
            @Override
            public void onLoad() {
            }

            @Override
            public void onError(String error) {
                ShushuAnalysisHelp.track("ad_error", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_error_msg",error),
                        Pair.create("ad_type","开屏")
                ));
            }

            @Override
            public void onShow(String adSource,String hierarchy,double price) {
                // The splash show event uses the fixed scene label instead of getScene.
                ShushuAnalysisHelp.track("ad_splash", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_price",price / 1000),
                        Pair.create("ad_source",adSource),
                        Pair.create("channel", DeviceUtils.getChannelName(activity)),
                        Pair.create("ad_scene","开屏"),
                        Pair.create("ecpm",price),
                        Pair.create("hierarchy",hierarchy)
                ));
                // Only income is added to the user profile for splash. No splash total or splash
                // income keys are written.
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("income", price / 1000)
                ));
            }

            @Override
            public void onFinish() {
                // The move to the main screen happens only from onFinish. onError here only tracks
                // the error.
                gotoLogin(activity,adContainer);
            }
        });
    }

    /**
     * Starts AppActivity before finishing the current activity. The adContainer may be null, in
     * which case there is nothing to clear.
     */
    private static void gotoLogin(Activity activity, ViewGroup adContainer) {
        //进入主界面
        activity.startActivity(new Intent(activity, AppActivity.class));
        activity.finish();
        if (adContainer!=null){
            adContainer.removeAllViews();
        }
    }

    /**
     * 显示激励视频广告
     */
    public static void showRewardVideoAd(final AppActivity appActivity, String adId,int type,String toast, int remind_swich, int target_amount) {
        // Stores the fixed R.string.rewardvideo_id placement rather than adId. AdPreLoad's onShow
        // reads this key back when it reloads.
        SPUtils.saveSP(appActivity,"ad_id",appActivity.getString(R.string.rewardvideo_id));
        // "adShow" is set to "1" before the show begins. AdPreLoad's onError and onClose reset it
        // to "0".
        SPUtils.saveSP(appActivity,"adShow","1");
        SPUtils.saveSP(appActivity,"toast",toast);
        // The reward video onShow and onClose read "type" back to pick the scene label and to echo
        // it to JavaScript. The value must therefore be saved before showAd.
        SPUtils.saveSP(appActivity,"type",type);
        SPUtils.saveSP(appActivity,"target_amount",target_amount);
        // Shows whatever the manager has loaded. The loading, and the callbacks that read the keys
        // above, come from AdPreLoad.loadRewardVideoAd.
        RewardVideoManager.getInstance().showAd(appActivity);
    }

    /**
     * 显示信息流广告
     */
    public static void showNativeAd(Activity activity, ViewGroup adContainer) {
        // Shows into the given container. Each show adds 1 to ad_feed_total, the raw price to
        // ad_feed_income, and price / 1000 to income.
        NativeAdManager2.getInstance().showAd(activity, adContainer, new AdShowCallback() {
            @Override
            public void onLoad() {
                ShushuAnalysisHelp.track("ad_load", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_type","信息流")
                ));
            }

            @Override
            public void onShow(String adSource,String hierarchy,double price) {
                ShushuAnalysisHelp.track("ad_native", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_price",price / 1000),
                        Pair.create("ad_source",adSource),
                        Pair.create("channel", DeviceUtils.getChannelName(activity)),
                        Pair.create("ecpm",price),
                        Pair.create("hierarchy",hierarchy)
                ));
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("ad_feed_total",1)
                ));
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("ad_feed_income",price)
                ));
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("income", price / 1000)
                ));
            }

            @Override
            public void onError(String error) {
                ShushuAnalysisHelp.track("ad_error", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_error_msg",error),
                        Pair.create("ad_type","信息流")
                ));
            }
        });
    }

    /**
     * 显示插屏广告
     */
    public static void showInterstitialAd(Activity activity) {
        // No callback is passed, so no analytics are tracked from this call.
        InterstitialAdManager.getInstance().show(activity,activity.getString(R.string.interstitial_id));
    }


    /**
     * Uses the same type-to-label mapping as AdPreLoad.getScene: types 1 to 5 map to their own
     * labels, and any other value maps to the daily-task label.
     */
    public static String getScene(int type){
        String s;
        switch (type){
            case 1:
                s = "转盘";
                break;
            case 2:
                s = "强制视频";
                break;
            case 3:
                s = "翻倍奖励";
                break;
            case 4:
                s = "五关提现视频次数";
                break;
            case 5:
                s = "漂浮红包";
                break;
            default:
                s = "每日任务视频";
                break;
        }
        return s;
    }
}
