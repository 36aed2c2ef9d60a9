/*
 * Checks that JS jobs reach SensorsData as events with the expected properties. Field initializers
 * run in textual order: trackedEvents first starts tracking if it isn't running and registers a
 * collecting callback, then the activity is built, so events from the activity's startup are
 * collected too. Events are tracked off the test thread, so awaitEvent polls the list for up to
 * five seconds.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.cocos2dx.javascript.TestSupport.awaitEvent;
import static org.cocos2dx.javascript.TestSupport.trackedEvents;

import android.util.Pair;

import com.anythink.core.api.ATSDK;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Analytics and tracking reach SensorsData.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final List<Pair<String, JSONObject>> events = trackedEvents();
    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    @After
    public void tearDown() {
        ATSDK.setTestEcpm(10.0);
    }

    @Test
    public void playDotTracksTheEventWithItsProperties() {
        // The dot field becomes the event name, and the remaining fields, such as level, become
        // its properties.
        CocosBridge.JSCallNative("playDot", "{\"dot\":\"level_end\",\"level\":3}");

        assertEquals(3, awaitEvent(events, "level_end").optInt("level"));
    }

    @Test
    public void rewardVideoShowTracksPriceAndScene() {
        // The eCPM must be set before the preload, because each ad takes the value current when it
        // is created.
        ATSDK.setTestEcpm(25.0);
        CocosBridge.JSCallNative("preLoadRewardVideoAd", "{\"ad_id\":\"video1\"}");
        CocosBridge.JSCallNative("showRewardVideoAd", "{\"ad_id\":\"video1\",\"type\":1,\"toast\":\"\",\"target_amount\":0}");

        JSONObject adShow = awaitEvent(events, "ad_show");
        // The eCPM of 25 is expected to be reported as a price of 25 / 1000 = 0.025.
        assertEquals(0.025, adShow.optDouble("ad_price"), 1e-9);
        // Type 1 is expected under the scene name asserted here; the channel comes from the app,
        // not from the call.
        assertEquals("转盘", adShow.optString("ad_scene"));
        assertEquals("official", adShow.optString("channel"));
    }

    @Test
    public void distinctIdBecomesTheSdksDistinctId() {
        // This job's argument is the bare id string, not JSON.
        CocosBridge.JSCallNative("distinctId", "player-42");

        // await stops at the first non-null value, so the probe turns a mismatch into null and
        // keeps polling until the ids match or five seconds pass.
        TestSupport.await("distinct id", () -> "player-42".equals(SensorsDataAPI.sharedInstance().getDistinctId()) ? true : null);
    }
}
