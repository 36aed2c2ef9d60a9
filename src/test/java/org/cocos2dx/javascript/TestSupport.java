package org.cocos2dx.javascript;

import static org.junit.Assert.fail;

import android.util.Pair;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;

import org.cocos2dx.javascript.tracking.TrackingManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * Waits for what reaches the engine's JS bridge and SensorsData, both of which run off the test
 * thread.
 */
final class TestSupport {
    private TestSupport() {
    }

    static <T> T await(String what, Supplier<T> probe) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            T value = probe.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
        return null;
    }

    /**
     * The NativeCaller script of this name that the engine got, as logged by its bridge.
     */
    static String jsCall(String name) {
        return await("JS " + name, () -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
                if (item.msg.contains("('" + name + "','")) {
                    return item.msg;
                }
            }
            return null;
        });
    }

    /**
     * The argument of the NativeCaller call of this name.
     */
    static String jsResult(String name) {
        String script = jsCall(name);
        return script.substring(script.indexOf("('" + name + "','") + name.length() + 5, script.lastIndexOf("');"));
    }

    /**
     * Starts tracking as the launcher does, unless SensorsData already runs in this sandbox, and
     * collects the events tracked from then on.
     */
    static List<Pair<String, JSONObject>> trackedEvents() {
        if (SensorsDataAPI.sharedInstance() instanceof SensorsDataAPIEmptyImplementation) {
            TrackingManager.getInstance().preInit(RuntimeEnvironment.getApplication(), false);
            TrackingManager.getInstance().init();
        }
        List<Pair<String, JSONObject>> events = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((event, properties) -> {
            events.add(Pair.create(event, properties));
            return true;
        });
        return events;
    }

    static JSONObject awaitEvent(List<Pair<String, JSONObject>> events, String name) {
        return await("event " + name, () -> {
            for (Pair<String, JSONObject> event : events) {
                if (event.first.equals(name)) {
                    return event.second;
                }
            }
            return null;
        });
    }
}
