package org.cocos2dx.javascript.tracking;

import android.content.Context;
import android.util.Pair;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.cocos2dx.javascript.shushu.JSONObjectUtil;

import java.util.function.Consumer;

/**
 * Starts SensorsData with the collect url and log flag set beforehand; every event then carries
 * the app key and the channel.
 */
public class LbTracking {
    private static String url;
    private static boolean enableLog;
    private static Consumer<String> startListener;

    public static void setUrl(String url) {
        LbTracking.url = url;
    }

    public static void setEnableLog(boolean enableLog) {
        LbTracking.enableLog = enableLog;
    }

    /**
     * Called with the channel once initWithKeyAndChannelId has started SensorsData.
     */
    static void setStartListener(Consumer<String> listener) {
        startListener = listener;
    }

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        SensorsDataAPI.startWithConfigOptions(context, new SAConfigOptions(url).enableLog(enableLog));
        SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObjectUtil.toJSONObject(
                Pair.create("app_key", key),
                Pair.create("channel", channel)
        ));
        if (startListener != null) {
            startListener.accept(channel);
        }
    }
}
