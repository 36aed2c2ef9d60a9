package com.ad.topon.callback;

public interface SplashCallback extends AdShowCallback {
    /**
     * The splash is over: dismissed, timed out or not filled.
     */
    void onFinish();
}
