/*
 * Hosts the game and is the static target of calls from script. Each static method reaches the one
 * live instance through the app field, which onCreate sets, so none of them may run before
 * onCreate. Work that touches views, the clipboard, activities or ads is posted with
 * runOnUiThread. playDot and setDistinctId run on the caller's thread. The two containers are
 * layered over the engine view, and an ad is hidden by emptying its container.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.cocos2dx.javascript.ad.AdPreLoad;
import org.cocos2dx.javascript.ad.AdShow;
import org.cocos2dx.javascript.shushu.ShushuAnalysisHelp;
import org.cocos2dx.javascript.utils.AdLog;
import org.cocos2dx.javascript.wxapi.ISWXSuccessCallBack;
import org.cocos2dx.javascript.wxapi.WXHolderHelp;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's screen: the engine's view with a banner container on top and a native-ad container
 * at the bottom. Its static methods are what CocosBridge calls for the JS layer; UI work is posted
 * to the UI thread. A WeChat login's code goes back to JS as wxLoginCallback.
 */
public class AppActivity extends Cocos2dxActivity implements ISWXSuccessCallBack {
    /**
     * Set in onCreate and never cleared here; the static methods dereference it, so any of them
     * called earlier throws NullPointerException.
     */
    private static AppActivity app;
    /**
     * Reward videos closed since start.
     */
    public static int adNum;

    private FrameLayout bannerContainer;
    private FrameLayout nativeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // Both containers go over the engine's content, each as tall as what it holds; TOP pins
        // the banner to the upper edge and BOTTOM pins the native ad to the lower one.
        bannerContainer = new FrameLayout(this);
        addContentView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        nativeContainer = new FrameLayout(this);
        addContentView(nativeContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The banner starts loading as soon as its container exists; hideBannerAd later only
        // removes the container's views.
        AdPreLoad.loadBannerAd(this, bannerContainer);
    }

    public static Context getContext() {
        return app;
    }

    public static void wxLogin() {
        app.runOnUiThread(() -> WXHolderHelp.login(app, app));
    }

    @Override
    public void onSuccess(String code) {
        // Reached through the callback that wxLogin hands to WXHolderHelp.login, which is this
        // activity; the login code becomes the argument of the script function wxLoginCallback.
        CocosBridge.nativeCallJS(this, "wxLoginCallback", code);
    }

    /**
     * Closes the screen and ends the app's process.
     */
    public static void appExit() {
        app.runOnUiThread(() -> {
            // finish only requests closing, and killProcess ends the process at once, so later
            // lifecycle callbacks such as onDestroy may never run.
            app.finish();
            Process.killProcess(Process.myPid());
        });
    }

    public static void userAgreement() {
        openAgreement("user");
    }

    public static void privacyAgreement() {
        openAgreement("privacy");
    }

    /**
     * AgreementActivity gets the extra "agreement" set to either "user" or "privacy".
     */
    private static void openAgreement(String agreement) {
        app.runOnUiThread(() -> app.startActivity(new Intent(app, AgreementActivity.class).putExtra("agreement", agreement)));
    }

    public static void setDistinctId(String distinctId) {
        SensorsDataAPI.sharedInstance().identify(distinctId);
    }

    public static void copy(String text) {
        app.runOnUiThread(() -> {
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip's label is "qq"; other apps paste only the text.
            clipboard.setPrimaryClip(ClipData.newPlainText("qq", text));
        });
    }

    /**
     * Tracks the event named dot with the properties of data, a JSON object string.
     */
    public static void playDot(String dot, String data) {
        // Malformed JSON in data is logged and the event is dropped, so the exception never
        // reaches the caller.
        try {
            ShushuAnalysisHelp.track(dot, new JSONObject(data));
        } catch (JSONException e) {
            AdLog.e("playDot " + dot + ": " + e.getMessage());
        }
    }

    public static void showRewardVideoAd(String adId, int type, String toast, int target_amount) {
        // The fifth argument is 0 on this path; adId, type, toast and target_amount pass through
        // unchanged.
        app.runOnUiThread(() -> AdShow.showRewardVideoAd(app, adId, type, toast, 0, target_amount));
    }

    public static void preLoadRewardVideoAd(String adId) {
        app.runOnUiThread(() -> AdPreLoad.loadRewardVideoAd(app, adId));
    }

    public static void preLoadNativeAd() {
        app.runOnUiThread(() -> AdPreLoad.loadNativeAd(app));
    }

    public static void showNativeAd() {
        app.runOnUiThread(() -> AdShow.showNativeAd(app, app.nativeContainer));
    }

    public static void hideNativeAd() {
        // Hiding removes the ad's views from the container and does nothing else here.
        app.runOnUiThread(() -> app.nativeContainer.removeAllViews());
    }

    public static void showInterstitialAd() {
        app.runOnUiThread(() -> AdShow.showInterstitialAd(app));
    }

    public static void preLoadInterstitialAd() {
        app.runOnUiThread(() -> AdPreLoad.loadInterstitialAd(app));
    }

    public static void hideBannerAd() {
        app.runOnUiThread(() -> app.bannerContainer.removeAllViews());
    }
}
