/*
 * Carries messages in both directions between the Cocos JavaScript layer and native Android code.
 * JSCallNative receives a type string and a data string. It dispatches on the type to static
 * AppActivity methods, parsing the data as JSON where fields are needed. nativeCallJS goes the
 * other way: it builds a script that calls window["NativeCaller"](name, result) and runs it
 * through Cocos2dxJavascriptJavaBridge on the GL thread.
 */
package org.cocos2dx.javascript;

import com.json.util.JsonParser;

import org.cocos2dx.javascript.utils.AdLog;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CocosBridge{
    /**
     * cocos 通知 native 事件
     * @param type  消息类型
     * @param data      消息数据
     */
    public static void JSCallNative(String type, String data) {
        // Logs every incoming message before dispatch, including types the switch does not handle.
        AdLog.e("JSCallNative --> " + type + "--" + data);

        // A type with no matching case falls through the switch and does nothing.
        switch (type) {
            case "wxLogin":
                AppActivity.wxLogin();
                break;
            case "appExit":
                AppActivity.appExit();
                break;
            case "userAgreement":
                AppActivity.userAgreement();
                break;
            case "privacyAgreement":
                AppActivity.privacyAgreement();
                break;
            case "distinctId":
                AppActivity.setDistinctId(data);
                break;
            case "copy":
                // The data string must be a JSON object; only its "qq" field is copied.
                AppActivity.copy(JsonParser.parse(data).getString("qq"));
                break;
            case "playDot":
                AppActivity.playDot(JsonParser.parse(data).getString("dot"), data);
                break;
            case "showRewardVideoAd":
                // Parses the same data string four times, reading ad_id and toast as strings and
                // type and target_amount as ints.
                AppActivity.showRewardVideoAd(JsonParser.parse(data).getString("ad_id"), JsonParser.parse(data).getInt("type"), JsonParser.parse(data).getString("toast"),JsonParser.parse(data).getInt("target_amount"));
                break;
            case "preLoadRewardVideoAd":
                AppActivity.preLoadRewardVideoAd(JsonParser.parse(data).getString("ad_id"));
                break;
            case "preLoadNativeAd":
                AppActivity.preLoadNativeAd();
                break;
            case "showNativeAd":
                AppActivity.showNativeAd();
                break;
            case "hideNativeAd":
                AppActivity.hideNativeAd();
                break;
            case "showInterstitialAd":
                AppActivity.showInterstitialAd();
                break;
            case "preLoadInterstitialAd":
                AppActivity.preLoadInterstitialAd();
                break;
            case "hideBannerAd":
                AppActivity.hideBannerAd();
                break;
        }
    }

    /**
     * native 通知 cocos 事件
     * @param name  消息类型
     * @param result  消息数据
     */
    public static void nativeCallJS(AppActivity appActivity, String name, String result) {
        // The name and result are placed inside single-quoted JS string arguments. For example,
        // name "videoCloseCallback" with result {"isCompleted":1,"type":3} produces
        // window["NativeCaller"]('videoCloseCallback','{"isCompleted":1,"type":3}');
        String url = String.format("window[\"NativeCaller\"]('%s','%s');",name,result);
        AdLog.e("nativeCallJS --> " + url);
        // evalString runs inside the Cocos JS engine, so the script is queued onto the GL thread
        // rather than run on the caller's thread.
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(url);
            }
        });
    }

}
