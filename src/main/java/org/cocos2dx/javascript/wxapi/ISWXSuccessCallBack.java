package org.cocos2dx.javascript.wxapi;

/**
 * Gets the code of a successful WeChat login.
 */
public interface ISWXSuccessCallBack {
    void onSuccess(String code);
}
