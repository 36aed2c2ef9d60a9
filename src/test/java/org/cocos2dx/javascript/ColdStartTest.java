/*
 * Starts the app from SplashActivity, as the launcher does, and follows it until it hands over to
 * AppActivity. When the ad fills, the splash shows one ad in its container, and advancing the main
 * looper five seconds removes it, finishes the splash and starts AppActivity. When the ad doesn't
 * fill, the hand-over happens during setup. The no-fill setting is static, so the second test
 * resets it in finally.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start from its launcher; run with -Drobolectric.logging=stdout to see its log.
 */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {

    @Test
    public void launcherShowsTheSplashThenOpensAppActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getAppId stays null until init, so this shows the ad SDK was initialized during the
        // splash's setup.
        assertEquals("YOUR_TOPON_APP_ID", ATSDK.getAppId());
        ViewGroup container = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, container.getChildCount());

        // idleFor advances the main looper's clock by five seconds and runs everything posted up
        // to then; the test only requires the hand-over to fall within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(0, container.getChildCount());
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // Builds AppActivity from the started intent to check that it sets up from that intent
        // without error.
        Robolectric.buildActivity(AppActivity.class, next).setup();
    }

    @Test
    public void splashWithNoFillOpensAppActivityAtOnce() {
        ATSDK.setTestNoFill(true);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

            assertTrue(splash.isFinishing());
            assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ATSDK.setTestNoFill(false);
        }
    }
}
