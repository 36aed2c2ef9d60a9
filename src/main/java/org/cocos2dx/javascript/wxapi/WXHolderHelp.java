/*
 * Wraps WeChat OpenSDK login. A shared IWXAPI is created and registered once with the app's wx_id.
 * login checks that WeChat is installed and hands the login state and success callback to
 * WXCustomEntryActivity through its static fields. It then sends an OAuth request with the
 * snsapi_userinfo scope.
 */
package org.cocos2dx.javascript.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhima.xxbhb.R;

import org.cocos2dx.javascript.utils.ToastUtil;

public class WXHolderHelp {

    public static final int STATE_LOGIN = 4;
    public static final int STATE_BINDING = 3;
    private static IWXAPI api;

    /**
     * Not synchronized, so the first caller's context creates the shared instance and later
     * contexts are ignored.
     */
    private static IWXAPI getApi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_id), true);
            api.registerApp(context.getString(R.string.wx_id));
        }
        return api;
    }

    public static boolean isWXAppInstalled(Context context) {
        return getApi(context).isWXAppInstalled();
    }

    public static void login(Context context, ISWXSuccessCallBack mSuccessCallBack) {
        // send oauth request
        IWXAPI wxapi = getApi(context);
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showShortToast(context, "微信没有安装！");
            return;
        }
        ToastUtil.showShortToast(context, "启动微信中！");
        // Set before sendReq, and a second login call overwrites the earlier callback.
        WXCustomEntryActivity.state = STATE_LOGIN;
        WXCustomEntryActivity.mSuccessCallBack = mSuccessCallBack;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxapi.sendReq(req);
    }

}
