/** Stand-in for the TopOn (AnyThink) ad SDK: Toutiao (Pangle) network settings. */
package com.anythink.network.toutiao;

public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    private boolean openDirectDownload;

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setIsOpenDirectDownload(boolean openDirectDownload) {
        this.openDirectDownload = openDirectDownload;
    }
}
