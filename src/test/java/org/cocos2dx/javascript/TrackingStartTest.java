/*
 * Runs TrackingManager's start and checks SensorsData's own log lines for the server URL and the
 * install event; it also checks that showToast works from a thread other than main. logged returns
 * true or null, never false, so it can serve as a TestSupport.await probe, which stops at the
 * first non-null value.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.javascript.tracking.TrackingManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * TrackingManager's start as the launcher runs it, seen through SensorsData's own log. Surefire
 * gives each test class a JVM of its own, so SensorsData starts here for the first time.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingStartTest {

    /**
     * All parts must appear in the same log message; a match spread across several lines does not
     * count.
     */
    private static Boolean logged(String... parts) {
        return ShadowLog.getLogs().stream().anyMatch(item -> Arrays.stream(parts).allMatch(item.msg::contains)) ? true : null;
    }

    @Test
    public void startReportsTheInstallWithKeyAndChannel() {
        TrackingManager.getInstance().preInit(RuntimeEnvironment.getApplication(), true);
        TrackingManager.getInstance().init();

        // The server URL is logged during init and is checked at once. The install event, with its
        // key and channel, is logged later off the test thread, so it is awaited.
        assertNotNull(logged("server url 'http://m.tracking.example/collect'"));
        TestSupport.await("$AppInstall", () -> logged("\"event\":\"$AppInstall\"", "\"app_key\":\"com.zhima.xxbhb\"", "\"channel\":\"official\""));
    }

    @Test
    public void showToastWorksFromAWorkerThread() throws InterruptedException {
        TrackingManager.getInstance().preInit(RuntimeEnvironment.getApplication(), false);
        // The test joins the worker and then idles the main looper, so a toast posted from the
        // worker to the main thread has been shown before the check.
        Thread worker = new Thread(() -> TrackingManager.getInstance().showToast("saved"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
