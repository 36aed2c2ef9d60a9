/*
 * Tags interstitial listeners; it adds nothing beyond AdShowCallback's load, show and error
 * events.
 */
package com.ad.topon.callback;

public interface InterstitialCallback extends AdShowCallback {
}
