/** Stand-in for the TopOn (AnyThink) ad SDK: native ad display events plus the deeplink result. */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventExListener extends ATNativeEventListener {
    void onDeeplinkCallback(ATNativeAdView view, ATAdInfo entity, boolean success);
}
