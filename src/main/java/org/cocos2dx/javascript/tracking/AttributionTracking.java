package org.cocos2dx.javascript.tracking;

import android.util.Pair;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.cocos2dx.javascript.shushu.JSONObjectUtil;

/**
 * Channel attribution: reports the install, with its channel, once LbTracking has started.
 */
public class AttributionTracking {

    public static void registerAttributionListener() {
        LbTracking.setStartListener(channel -> SensorsDataAPI.sharedInstance().trackAppInstall(
                JSONObjectUtil.toJSONObject(Pair.create("channel", channel))));
    }
}
