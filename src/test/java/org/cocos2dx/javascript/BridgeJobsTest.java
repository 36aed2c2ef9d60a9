/*
 * Each test builds a fresh AppActivity, triggers one job through CocosBridge or through WeChat's
 * entry activity, and checks what Robolectric records: scripts in the bridge's log, toasts,
 * started intents, the clipboard and killed processes. WeChat login is tested in two halves.
 * Without WeChat installed, a login request only shows a toast. The response half builds
 * WXCustomEntryActivity from a crafted intent after setting the activity as its static success
 * callback.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.javascript.TestSupport.jsCall;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.webkit.WebView;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhima.xxbhb.R;

import org.cocos2dx.javascript.global.GlobalVar;
import org.cocos2dx.javascript.wxapi.WXCustomEntryActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The JS bridge's jobs besides ads: native to JS, WeChat login, agreements, copy and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void nativeCallJsReachesTheEngineOnTheGlThread() {
        // The script is built as window["NativeCaller"]('name','argument'); and evaluated on the
        // GL thread, which is the form jsCall and jsResult search for.
        CocosBridge.nativeCallJS(activity, "levelCallback", "{\"level\":2}");

        assertTrue(jsCall("levelCallback").contains("evalString on GLThread: window[\"NativeCaller\"]('levelCallback','{\"level\":2}');"));
    }

    @Test
    public void wxLoginWithoutWeChatShowsToast() {
        // WeChat is absent under Robolectric, so the login request ends at the not-installed
        // toast.
        CocosBridge.JSCallNative("wxLogin", "");

        assertEquals("微信没有安装！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The response WeChat sends back, as the SDK checks it.
     */
    private Intent wxResponse(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // This code is the value the success test expects to see passed to wxLoginCallback.
        resp.code = "wx-code-1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The message content names this app's wx_id resource; the same content, SDK version and
        // package string also go into the checksum extra below.
        String content = "weixin://sendresp?appid=" + activity.getString(R.string.wx_id);
        int sdkVersion = 0x28000000;
        return new Intent(activity, WXCustomEntryActivity.class).putExtras(extras)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void wxLoginResponseSendsTheCodeToJs() {
        // WeChat can't be installed here: this is the callback that login stores when it is.
        WXCustomEntryActivity.mSuccessCallBack = activity;

        // Only create() runs, because the entry activity handles the response and finishes during
        // creation.
        WXCustomEntryActivity entry = Robolectric.buildActivity(WXCustomEntryActivity.class, wxResponse(BaseResp.ErrCode.ERR_OK)).create().get();

        assertTrue(jsCall("wxLoginCallback").contains("('wxLoginCallback','wx-code-1')"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void wxLoginErrorResponseSendsNothing() {
        WXCustomEntryActivity.mSuccessCallBack = activity;

        // A cancelled login must still close the entry activity.
        WXCustomEntryActivity entry = Robolectric.buildActivity(WXCustomEntryActivity.class, wxResponse(BaseResp.ErrCode.ERR_USER_CANCEL)).create().get();

        assertTrue(entry.isFinishing());
        // An absence can't be awaited directly, so the test sends a later marker script and waits
        // for it, then checks that no wxLoginCallback was logged.
        CocosBridge.nativeCallJS(activity, "marker", "");
        jsCall("marker");
        assertFalse(ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream().anyMatch(item -> item.msg.contains("wxLoginCallback")));
    }

    @Test
    public void agreementsOpenTheirPagesAndBackCloses() {
        CocosBridge.JSCallNative("userAgreement", "");
        // getNextStartedActivity returns started intents in order, so each is taken right after
        // its job; the agreement extra decides which page's URL is loaded.
        Intent user = shadowOf(activity).getNextStartedActivity();
        CocosBridge.JSCallNative("privacyAgreement", "");
        Intent privacy = shadowOf(activity).getNextStartedActivity();

        assertEquals("user", user.getStringExtra("agreement"));
        assertEquals("privacy", privacy.getStringExtra("agreement"));
        AgreementActivity userPage = Robolectric.buildActivity(AgreementActivity.class, user).setup().get();
        AgreementActivity privacyPage = Robolectric.buildActivity(AgreementActivity.class, privacy).setup().get();
        assertEquals(GlobalVar.userUrl, shadowOf((WebView) userPage.findViewById(R.id.agreement_webview)).getLastLoadedUrl());
        assertEquals(GlobalVar.privacyUrl, shadowOf((WebView) privacyPage.findViewById(R.id.agreement_webview)).getLastLoadedUrl());

        // The back control finishes the page.
        userPage.findViewById(R.id.agreement_back).performClick();

        assertTrue(userPage.isFinishing());
    }

    @Test
    public void copyPutsTheQqNumberOnTheClipboard() {
        // Only the qq field's value is copied to the clipboard.
        CocosBridge.JSCallNative("copy", "{\"qq\":\"123456\"}");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void appExitClosesTheApp() {
        // Exiting both finishes the activity and kills the app's own process.
        CocosBridge.JSCallNative("appExit", "");

        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
