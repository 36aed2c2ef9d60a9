/*
 * Configures and starts the ad SDK in a single call. It turns off network debug logging, logs the
 * SDK version, runs the integration check and logs device info. It then disables direct download
 * for the toutiao network and sets the channel. Finally it registers a GDT init config built from
 * gdtAppId and calls ATSDK.init with the app id and key.
 */
package com.ad.topon.ads;

import android.content.Context;

import com.ad.topon.util.AdLogger;
import com.anythink.core.api.ATInitConfig;
import com.anythink.core.api.ATNetworkConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.network.gdt.GDTATInitConfig;
import com.anythink.network.toutiao.TTATInitManager;

import java.util.ArrayList;
import java.util.List;

public class TopOnInitializer {

    public static void init(Context context, String appId, String appKey, String gdtAppId, String channel) {

        ATSDK.setNetworkLogDebug(false);

        AdLogger.log("TopOn SDK version: " + ATSDK.getSDKVersionName());

        ATSDK.integrationChecking(context);

        // The device info string is passed to logDeviceInfo, which only writes it to the log.
        ATSDK.testModeDeviceInfo(context, TopOnInitializer::logDeviceInfo);

        TTATInitManager.getInstance().setIsOpenDirectDownload(false);

        //Set the channel
        ATSDK.setChannel(channel);

        List<ATInitConfig> initConfigs = new ArrayList<>();

        GDTATInitConfig gdtATInitConfig = new GDTATInitConfig(gdtAppId);
        // The GDT config is the only one added, so it is the only network config passed to init
        // here.
        initConfigs.add(gdtATInitConfig);
        //set init config list
        ATNetworkConfig.Builder atNetworkConfig = new ATNetworkConfig.Builder();
        atNetworkConfig.withInitConfigList(initConfigs);

        // Called after every setting above, so the channel, flags and network config are all in
        // place when initialization runs.
        ATSDK.init(context, appId, appKey, atNetworkConfig.build());
    }

    private static void logDeviceInfo(String info) {
        AdLogger.log("TopOn init deviceInfo: " + info);
    }
}
