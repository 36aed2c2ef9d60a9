/** Stand-in for the TopOn (AnyThink) ad SDK: prepare settings for a template native ad. */
package com.anythink.nativead.api;

public class ATNativePrepareInfo {
}
