/*
 * Drives ad jobs on a freshly built AppActivity and checks three kinds of result: views in the
 * content frame, callback scripts the engine bridge logs, and saved preferences. The content
 * frame's children are read by position: 0 wraps the engine's SurfaceView, 1 is the banner
 * container and 2 is the native ad container. ATSDK's no-fill and eCPM settings are static, so
 * they outlive a test unless reset. Callback scripts are found through TestSupport, which polls
 * the bridge's log for up to five seconds.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.javascript.TestSupport.jsResult;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.topon.ads.InterstitialAdManager;
import com.ad.topon.ads.RewardVideoManager;
import com.ad.topon.util.AdLogger;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeAdView;
import com.zhima.xxbhb.R;

import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The main screen and its ads, driven through CocosBridge as the JS layer drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private AppActivity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the banner has already
        // loaded before any test looks at the containers.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        // Puts the static ad settings back to their defaults (fill on, eCPM 10.0) so a test that
        // changed them does not leak into later tests in the same JVM.
        ATSDK.setTestNoFill(false);
        ATSDK.setTestEcpm(10.0);
    }

    /**
     * Both helpers depend on the order in which the activity adds children to the content frame; a
     * different order makes these casts pick the wrong view.
     */
    private ViewGroup bannerContainer() {
        return (ViewGroup) content.getChildAt(1);
    }

    private ViewGroup nativeContainer() {
        return (ViewGroup) content.getChildAt(2);
    }

    @Test
    public void mainScreenShowsEngineViewAndBannerUntilHidden() {
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof SurfaceView);
        // The banner filled at startup, and loadAd clears the view before adding its single ad
        // view, so exactly one child is expected.
        ATBannerView banner = (ATBannerView) bannerContainer().getChildAt(0);
        assertEquals(1, banner.getChildCount());

        // Hiding removes the banner view from its container entirely rather than just emptying it,
        // which is why the container's count drops to 0.
        CocosBridge.JSCallNative("hideBannerAd", "");

        assertEquals(0, bannerContainer().getChildCount());
    }

    @Test
    public void rewardVideoReportsShowAndCloseToJs() throws Exception {
        // ATAdInfo reads the eCPM when the ad is created, so the value must be set before the
        // preload creates it.
        ATSDK.setTestEcpm(25.0);
        // adNum is static and never reset here, so the test records it first and expects exactly
        // one more after the close.
        int closes = AppActivity.adNum;
        CocosBridge.JSCallNative("preLoadRewardVideoAd", "{\"ad_id\":\"video1\"}");
        CocosBridge.JSCallNative("showRewardVideoAd", "{\"ad_id\":\"video1\",\"type\":3,\"toast\":\"go\",\"target_amount\":50}");

        // jsResult cuts out the second quoted argument of the NativeCaller script, here the JSON
        // sent to videoShowCallback; its ecpm of 25.0 is the value set above and its type is the 3
        // passed in.
        JSONObject shown = new JSONObject(jsResult("videoShowCallback"));
        assertEquals(25.0, shown.getDouble("ecpm"), 0);
        assertEquals(3, shown.getInt("type"));
        JSONObject closed = new JSONObject(jsResult("videoCloseCallback"));
        // The skip setting is left at its default of false, so the video plays to its end and is
        // reported as completed.
        assertEquals(1, closed.getInt("isCompleted"));
        assertEquals(3, closed.getInt("type"));
        assertEquals(closes + 1, AppActivity.adNum);
        // After the close, adShow is saved as "0". The saved ad_id is the rewardvideo_id resource,
        // not the "video1" that JS passed.
        assertEquals("0", SPUtils.readSP(activity, "adShow", ""));
        assertEquals(activity.getString(R.string.rewardvideo_id), SPUtils.readSP(activity, "ad_id", ""));
        // A further video is loaded after the close, so one is ready again without another
        // preload.
        assertTrue(RewardVideoManager.isAdReady());
    }

    @Test
    public void rewardVideoLoadFailureSendsErrorCallback() {
        // adShow is set to "1" first, so the test can tell that the failure path reset it to "0".
        SPUtils.saveSP(activity, "adShow", "1");
        ATSDK.setTestNoFill(true);

        CocosBridge.JSCallNative("preLoadRewardVideoAd", "{\"ad_id\":\"video1\"}");

        // The error callback carries an empty argument: jsResult returns "" when the two quotes
        // are adjacent.
        assertEquals("", jsResult("videoErrorCallback"));
        assertEquals("0", SPUtils.readSP(activity, "adShow", ""));
    }

    @Test
    public void nativeAdShowsPreloadedAdUntilHidden() {
        // Preloading only loads the ad; nothing is added to the native container until
        // showNativeAd.
        CocosBridge.JSCallNative("preLoadNativeAd", "");
        assertEquals(0, nativeContainer().getChildCount());

        CocosBridge.JSCallNative("showNativeAd", "");

        ATNativeAdView adView = (ATNativeAdView) nativeContainer().getChildAt(0);
        assertEquals("Test native ad", ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
        // The close button is the last child of the ad view and is identified by its ad_close
        // drawable resource.
        View close = adView.getChildAt(adView.getChildCount() - 1);
        assertEquals(R.drawable.ad_close, shadowOf(((ImageView) close).getDrawable()).getCreatedFromResId());

        CocosBridge.JSCallNative("hideNativeAd", "");

        assertEquals(0, nativeContainer().getChildCount());
    }

    @Test
    public void interstitialShowsAndLoadsNext() {
        CocosBridge.JSCallNative("preLoadInterstitialAd", "");
        assertTrue(InterstitialAdManager.getInstance().isReady());

        // The show is seen only through AdLogger's log; readiness afterwards means the next
        // interstitial was loaded right after the show.
        CocosBridge.JSCallNative("showInterstitialAd", "");

        assertTrue(ShadowLog.getLogsForTag(AdLogger.TAG).stream().anyMatch(item -> item.msg.contains("onInterstitialAdShow")));
        assertTrue(InterstitialAdManager.getInstance().isReady());
    }

    @Test
    public void unknownTypeIsIgnored() {
        // An unknown type must change nothing: the activity stays the context, the banner stays
        // and no script reaches the bridge. The log check does not poll, so it only sees what was
        // logged synchronously.
        CocosBridge.JSCallNative("noSuchType", "{}");

        assertSame(activity, AppActivity.getContext());
        assertEquals(1, bannerContainer().getChildCount());
        assertTrue(ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).isEmpty());
    }
}
