/*
 * Tags banner listeners; it adds nothing to AdShowCallback's load, show and error events.
 */
package com.ad.topon.callback;

public interface BannerCallback extends AdShowCallback {
}
