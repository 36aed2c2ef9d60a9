package com.ad.topon.callback;

public interface RewardVideoCallback extends AdShowCallback {
    /**
     * @param isCompleted 1 if the video was rewarded or watched to the end, otherwise 0
     */
    void onClose(int isCompleted);

    void onAdClick();

    /**
     * The video played to its end; the reward is reported at close.
     */
    default void onPlayEnd() {
    }

    void onDownloadStart(String fileName, String appName);

    void onDownloadFinish();

    void onInstalled();
}
