package org.cocos2dx.javascript.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhima.xxbhb.R;

import org.cocos2dx.javascript.utils.AdLog;

/**
 * WeChat's entry into the app (declared as com.zhima.xxbhb.wxapi.WXEntryActivity). Hands the code
 * of a successful login to the callback that WXHolderHelp.login stored, then closes.
 */
public class WXCustomEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * What the pending request is for: WXHolderHelp.STATE_LOGIN or STATE_BINDING.
     */
    public static int state;
    public static ISWXSuccessCallBack mSuccessCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, getString(R.string.wx_id), false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        AdLog.e("WX onResp type = " + resp.getType() + ", errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK
                && mSuccessCallBack != null) {
            mSuccessCallBack.onSuccess(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
