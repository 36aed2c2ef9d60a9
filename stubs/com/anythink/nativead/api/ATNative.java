/** Stand-in for the TopOn (AnyThink) ad SDK: a native ad request that fills at once with one self-rendered test ad. */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    /** The filled ad not yet handed out, or null. */
    private NativeAd loadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /** A fill replaces any ad not yet handed out; a no-fill keeps it. */
    public void makeAdRequest() {
        if (ATSDK.isTestNoFill()) {
            if (listener != null) {
                listener.onNativeAdLoadFail(AdError.noFill(placementId));
            }
            return;
        }
        loadedAd = new NativeAd(context, new TestNativeAd(), new ATAdInfo(placementId));
        if (listener != null) {
            listener.onNativeAdLoaded();
        }
    }

    /** Hands out the filled ad once; null until the next fill. */
    public NativeAd getNativeAd() {
        NativeAd ad = loadedAd;
        loadedAd = null;
        return ad;
    }

    /** The self-rendered test ad of every fill. */
    private static class TestNativeAd extends CustomNativeAd {
        @Override
        public String getTitle() {
            return "Test native ad";
        }

        @Override
        public String getDescriptionText() {
            return "This is a test ad from the ad SDK stand-in.";
        }

        @Override
        public String getCallToActionText() {
            return "Install";
        }

        @Override
        public String getAdFrom() {
            return "Test network";
        }

        @Override
        public String getIconImageUrl() {
            return "https://example.invalid/test-icon.png";
        }

        @Override
        public String getMainImageUrl() {
            return "https://example.invalid/test-main-image.png";
        }
    }
}
