/*
 * Drives the ad managers, the self-render renderer and the two scene tables under Robolectric.
 * Manager singletons get a Shows listener that turns each callback into a string. Each test then
 * compares that event list, the views left in a container, or the lines logged under AdLogger's
 * tag. The expected values, such as a show reporting a price of 10.0, follow from what the ad SDK
 * classes on the classpath do in these runs.
 */
package com.ad.topon.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ad.topon.R;
import com.ad.topon.callback.BannerCallback;
import com.ad.topon.callback.RewardVideoCallback;
import com.ad.topon.util.AdLogger;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import org.cocos2dx.javascript.ad.AdPreLoad;
import org.cocos2dx.javascript.ad.AdShow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The rules the ad jobs rest on, each through the ad module's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * JUnit makes one test-class instance per test method, so each test gets a freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records the events an ad manager reports. */
    private static class Shows implements BannerCallback, RewardVideoCallback {
        /**
         * Callbacks append here in call order; clicks and download events record nothing, so only
         * load, show, error and close entries are ever compared.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onLoad() {
            events.add("load");
        }

        @Override
        public void onShow(String adSource, String hierarchy, double price) {
            events.add("show " + adSource + " " + hierarchy + " " + price);
        }

        @Override
        public void onError(String error) {
            events.add("error");
        }

        @Override
        public void onClose(int isCompleted) {
            events.add("close " + isCompleted);
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onDownloadStart(String fileName, String appName) {
        }

        @Override
        public void onDownloadFinish() {
        }

        @Override
        public void onInstalled() {
        }
    }

    @Test
    public void rewardVideoShowBeforeAnyLoadDoesNothing() {
        Shows shows = new Shows();
        RewardVideoManager.getInstance().loadAd(activity, "video1", "user1", shows);
        assertEquals(List.of("load"), shows.events);

        // The singleton has loaded, but this new manager instance has not, so its show only logs
        // loadStatus -1 and fires no callback; the singleton's ad stays ready.
        new RewardVideoManager().showAd(activity);

        assertTrue(ShadowLog.getLogsForTag(AdLogger.TAG).stream().anyMatch(item -> item.msg.endsWith("loadStatus = -1")));
        assertEquals(List.of("load"), shows.events);
        assertTrue(RewardVideoManager.isAdReady());
    }

    @Test
    public void rewardVideoClosedEarlyAfterAWatchedOneEarnsNoReward() {
        Shows shows = new Shows();
        RewardVideoManager manager = RewardVideoManager.getInstance();
        manager.loadAd(activity, "video1", "user1", shows);
        manager.showAd(activity);
        manager.showAd(activity);
        // Skipping is on only for the third show and is reset in finally, so later tests get
        // unskipped videos.
        ATSDK.setTestVideoSkipped(true);
        try {
            manager.showAd(activity);
        } finally {
            ATSDK.setTestVideoSkipped(false);
        }

        List<String> closes = shows.events.stream().filter(event -> event.startsWith("close")).collect(Collectors.toList());
        // Three shows yield two closes: 1 for the watched one, then 0 for the skipped one, so an
        // earlier reward does not carry over.
        assertEquals(List.of("close 1", "close 0"), closes);
    }

    @Test
    public void nativeAdLoadedAgainBeforeTheFirstRendersShowsTheNewest() {
        FrameLayout container = new FrameLayout(activity);
        Shows shows = new Shows() {
            @Override
            public void onLoad() {
                super.onLoad();
                // The second load starts from inside the first onLoad, while events holds just
                // that one load, so native2 arrives before native1 renders.
                if (events.size() == 1) {
                    NativeAdManager.getInstance().loadAd(activity, container, "native2", this);
                }
            }
        };

        NativeAdManager.getInstance().loadAd(activity, container, "native1", shows);

        // Only one show follows, and it is for native2: the newer load wins and native1 is never
        // shown.
        assertEquals(List.of("load", "load", "show 优量汇 native2 10.0"), shows.events);
    }

    @Test
    public void rendererUsesTheAdsIconViewOrLoadsItsIconUrl() {
        SelfRenderAdRenderer renderer = new SelfRenderAdRenderer(activity);
        View adView = renderer.createView(activity, 0);
        View icon = new View(activity);
        // An ad that supplies its own icon view has that view placed in the image frame, and the
        // view is not added to the click views.
        renderer.renderAdView(adView, new CustomNativeAd() {
            @Override
            public View getAdIconView() {
                return icon;
            }
        });
        FrameLayout media = adView.findViewById(R.id.native_ad_image);
        assertSame(icon, media.getChildAt(0));
        assertFalse(renderer.getClickViews().contains(icon));

        // For an ad with only an icon URL, the same media frame must end up holding a single image
        // view that carries the URL and counts as clickable.
        renderer.renderAdView(renderer.createView(activity, 0), new CustomNativeAd() {
            @Override
            public String getIconImageUrl() {
                return "http://ads.example/icon.png";
            }
        });
        ATNativeImageView loaded = (ATNativeImageView) media.getChildAt(0);
        assertEquals(1, media.getChildCount());
        assertEquals("http://ads.example/icon.png", loaded.getImageUrl());
        assertTrue(renderer.getClickViews().contains(loaded));
    }

    @Test
    public void templateNativeAdReplacesTheContainersViews() {
        FrameLayout container = new FrameLayout(activity);
        // This TextView must be gone afterwards, because rendering leaves the container with just
        // one child.
        container.addView(new TextView(activity));
        View template = new View(activity);
        Shows shows = new Shows();
        NativeAd ad = new NativeAd(activity, new CustomNativeAd() {
            @Override
            public boolean isNativeExpress() {
                return true;
            }

            @Override
            public View getAdMediaView(Object... args) {
                return template;
            }
        }, new ATAdInfo("native1"));

        NativeAdManager.getInstance().renderAd(activity, ad, container, shows);

        assertEquals(1, container.getChildCount());
        ATNativeAdView adView = (ATNativeAdView) container.getChildAt(0);
        assertSame(template, adView.getChildAt(0));
        assertEquals(List.of("show 优量汇 native1 10.0"), shows.events);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bannerHeightKeepsTheRatioOfTheScreenWidth() {
        FrameLayout container = new FrameLayout(activity);

        BannerAdManager.getInstance().loadAd(activity, container, "banner1", new Shows());

        ViewGroup.LayoutParams params = container.getChildAt(0).getLayoutParams();
        assertEquals(1080, params.width);
        assertEquals(168, params.height);
    }

    @Test
    public void bothSceneTablesAgree() {
        // Types 0 to 6 must map to the same scene in both tables; type 3 and the negative type
        // -100001 are also pinned to exact names.
        for (int type = 0; type <= 6; type++) {
            assertEquals(AdPreLoad.getScene(type), AdShow.getScene(type));
        }
        assertEquals("翻倍奖励", AdShow.getScene(3));
        assertEquals("每日任务视频", AdShow.getScene(-100001));
    }
}
