/*
 * Loads four ad formats through the com.ad.topon managers: reward video, native feed, interstitial
 * and banner. Each callback reports analytics through ShushuAnalysisHelp. On a show, it tracks an
 * event with the price and ecpm, then adds totals and income to the user profile. The reward video
 * callbacks also coordinate with AdShow.showRewardVideoAd through SPUtils keys. AdShow writes
 * "type", "ad_id" and "adShow" before showing. These callbacks read "type" and "ad_id", reset
 * "adShow", and report show and close results to JavaScript through CocosBridge.nativeCallJS.
 * After each shown reward video, the callbacks load the next one.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.ad.topon.callback.BannerCallback;
import com.ad.topon.callback.AdShowCallback;
import com.ad.topon.callback.InterstitialCallback;
import com.ad.topon.callback.RewardVideoCallback;
import com.ad.topon.ads.BannerAdManager;
import com.ad.topon.ads.InterstitialAdManager;
import com.ad.topon.ads.NativeAdManager2;
import com.ad.topon.ads.RewardVideoManager;
import com.ad.topon.util.AdLogger;
import com.zhima.xxbhb.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosBridge;
import org.cocos2dx.javascript.shushu.JSONObjectUtil;
import org.cocos2dx.javascript.shushu.ShushuAnalysisHelp;
import org.cocos2dx.javascript.utils.DeviceUtils;
import org.cocos2dx.javascript.utils.SPUtils;
import org.json.JSONObject;

/**
 * 预加载广告
 */
public class AdPreLoad {
    /**
     * Static and shared by every reward video load. These fields keep the names from the latest
     * onDownloadStart so the later finish and install events can report them.
     */
    private static String mFileName;
    private static String mAppName;

    /**
     * 加载激励视频广告
     */
    public static void loadRewardVideoAd(final AppActivity appActivity, String adId) {
        // adId is only logged here. The placement actually loaded is always
        // R.string.rewardvideo_id.
        AdLogger.log("loadRewardVideoAd ad_id = " + adId);
        // The device UUID from DeviceUtils.getMyUUID is passed along with the placement id on
        // every load.
        RewardVideoManager.getInstance().loadAd(appActivity, appActivity.getString(R.string.rewardvideo_id), DeviceUtils.getMyUUID(appActivity), new RewardVideoCallback() {

            @Override
            public void onLoad() {
                ShushuAnalysisHelp.track("ad_load", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_type","激励视频")
                ));
            }

            @Override
            public void onError(String error) {
                //激励视频失败回调
                CocosBridge.nativeCallJS(appActivity,"videoErrorCallback", "");

                ShushuAnalysisHelp.track("ad_error", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_error_msg",error),
                        Pair.create("ad_type","激励视频")
                ));
                // Clears the "adShow" flag that AdShow.showRewardVideoAd set to "1" before
                // showing.
                SPUtils.saveSP(AppActivity.getContext(),"adShow","0");
            }

            @Override
            public void onShow(String adSource,String hierarchy,double price) {
                //激励视频播放成功回调
                SPUtils.saveSP(AppActivity.getContext(),"adShow","1");
                // "type" is written by AdShow.showRewardVideoAd. If no show has stored it, the
                // default -100001 is read, and getScene maps it to its default label.
                int type = SPUtils.readSP(AppActivity.getContext(),"type",-100001);
                // ad_price is price / 1000 while ecpm keeps the raw value. For example, price 2500
                // gives ad_price 2.5 and ecpm 2500.
                ShushuAnalysisHelp.track("ad_show", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_price",price/1000),
                        Pair.create("ad_source",adSource),
                        Pair.create("channel", DeviceUtils.getChannelName(appActivity)),
                        Pair.create("ad_scene",getScene(type)),
                        Pair.create("ecpm",price),
                        Pair.create("hierarchy",hierarchy)
                ));
                // Three separate userAdd calls raise the show count by 1, ad_show_income by the
                // raw price, and income by price / 1000.
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("ad_show_total", 1)
                ));
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("ad_show_income",price)
                ));
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("income", price / 1000)
                ));

                // JSONObject.put declares JSONException, so building the result and notifying
                // JavaScript sit inside try. A failure is only printed.
                try {
                    JSONObject result = new JSONObject();
                    result.put("ecpm",price);
                    result.put("type",type);
                    CocosBridge.nativeCallJS(appActivity,"videoShowCallback", result.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // "ad_id" holds the placement id stored by AdShow.showRewardVideoAd. An empty
                // string is read if nothing was stored. It only reaches the log line at the start
                // of loadRewardVideoAd.
                String ad_id = SPUtils.readSP(AppActivity.getContext(),"ad_id","");
                // Starts loading the next reward video as soon as this one shows, so a later show
                // has an ad ready. The new load registers a fresh callback set.
                loadRewardVideoAd(appActivity,ad_id);
            }

            @Override
            public void onClose(int isCompleted) {
                int type = SPUtils.readSP(AppActivity.getContext(),"type",-100001);
                try {
                    JSONObject result = new JSONObject();
                    result.put("isCompleted", isCompleted);
                    result.put("type", type);
                    // JavaScript receives isCompleted exactly as the SDK passed it, together with
                    // the scene type read above.
                    CocosBridge.nativeCallJS(appActivity,"videoCloseCallback", result.toString());
                    // adNum is incremented only when building and sending the close result did not
                    // throw.
                    AppActivity.adNum++;
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Resets "adShow" on close, matching the reset in onError.
                SPUtils.saveSP(AppActivity.getContext(),"adShow","0");
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onDownloadStart(String fileName, String appName) {
                // Overwritten on every download start, so a finish or install that follows another
                // start reports the newest names.
                mFileName = fileName;
                mAppName = appName;
                ShushuAnalysisHelp.track("ad_download_start", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_filename",fileName),
                        Pair.create("ad_appname",appName)
                ));
            }

            @Override
            public void onDownloadFinish() {
                ShushuAnalysisHelp.track("ad_download_finish", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_filename",mFileName),
                        Pair.create("ad_appname",mAppName)
                ));
            }

            @Override
            public void onInstalled() {
                ShushuAnalysisHelp.track("ad_installed", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_filename",mFileName),
                        Pair.create("ad_appname",mAppName)
                ));
            }
        });
    }


    /**
     * 加载信息流广告
     */
    public static void loadNativeAd(Activity activity) {
        // Loads the R.string.native_id placement. Its show callbacks mirror those in
        // AdShow.showNativeAd.
        NativeAdManager2.getInstance().loadAd(activity, activity.getString(R.string.native_id), new AdShowCallback() {
            @Override
            public void onLoad() {
                ShushuAnalysisHelp.track("ad_load", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_type","信息流")
                ));
            }

            @Override
            public void onShow(String adSource,String hierarchy,double price) {
                // The native show event carries no ad_scene, unlike the reward video event. Totals
                // and income go into the ad_feed_* keys.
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
     * 加载插屏广告
     */
    public static void loadInterstitialAd(Activity activity) {
        // Only the load callbacks are set up here. AdShow.showInterstitialAd later calls show with
        // the same R.string.interstitial_id placement and passes no callback.
        InterstitialAdManager.getInstance().loadAd(activity, activity.getString(R.string.interstitial_id), new InterstitialCallback() {
            @Override
            public void onLoad() {
                ShushuAnalysisHelp.track("ad_load", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_type","插屏")
                ));
            }

            @Override
            public void onError(String error) {
                ShushuAnalysisHelp.track("ad_error", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_error_msg",error),
                        Pair.create("ad_type","插屏")
                ));
            }

            @Override
            public void onShow(String adSource,String hierarchy,double price) {
                // Tracked under the event name "ad_intersitial", with matching ad_intersitial_*
                // user keys. These spellings must stay as they are for the recorded data to line
                // up.
                ShushuAnalysisHelp.track("ad_intersitial", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_price",price / 1000),
                        Pair.create("ad_source",adSource),
                        Pair.create("channel", DeviceUtils.getChannelName(activity)),
                        Pair.create("ecpm",price),
                        Pair.create("hierarchy",hierarchy)
                ));
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("ad_intersitial_total", 1)
                ));
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("ad_intersitial_income", price)
                ));
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("income", price / 1000)
                ));
            }
        });
    }

    /**
     * 加载横幅广告
     */
    public static void loadBannerAd(Activity activity, ViewGroup adContainer) {
        // The banner is loaded into the given adContainer, unlike the other formats here.
        BannerAdManager.getInstance().loadAd(activity, adContainer, activity.getString(R.string.banner_id), new BannerCallback() {
            @Override
            public void onLoad() {
                ShushuAnalysisHelp.track("ad_load", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_type","banner")
                ));
            }

            @Override
            public void onError(String error) {
                ShushuAnalysisHelp.track("ad_error", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_error_msg",error),
                        Pair.create("ad_type","banner")
                ));
            }

            @Override
            public void onShow(String adSource,String hierarchy,double price) {
                ShushuAnalysisHelp.track("ad_banner", JSONObjectUtil.toJSONObject(
                        Pair.create("ad_price",price / 1000),
                        Pair.create("ad_source",adSource),
                        Pair.create("channel", DeviceUtils.getChannelName(activity)),
                        Pair.create("ecpm",price),
                        Pair.create("hierarchy",hierarchy)
                ));
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("ad_banner_total", 1)
                ));
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("ad_banner_income", price)
                ));
                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                        Pair.create("income", price / 1000)
                ));
            }
        });
    }

    /**
     * Maps the scene type saved in "type" to an analytics label for ad_scene. Types 1 to 5 each
     * have their own label; every other value, such as the default -100001, gets the daily-task
     * label.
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
