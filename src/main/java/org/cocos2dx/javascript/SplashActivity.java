/*
 * Runs at launch on the main thread. It reads the debuggable flag, brings tracking up with preInit
 * and then init, and starts the ad SDK with ids from string resources and the manifest channel.
 * Only after that does it hand a full-screen container to the splash ad.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ad.topon.ads.TopOnInitializer;
import com.zhima.xxbhb.R;

import org.cocos2dx.javascript.ad.AdShow;
import org.cocos2dx.javascript.tracking.TrackingManager;
import org.cocos2dx.javascript.utils.DeviceUtils;

/**
 * The launcher: starts tracking and the ad SDK, then shows the splash ad, after which AdShow opens
 * AppActivity and finishes this one.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag comes from the installed app's manifest info, not from a build constant.
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        TrackingManager.getInstance().preInit(getApplication(), isDebug);
        TrackingManager.getInstance().init();
        // The channel is the manifest meta-data CHANNEL, or "" when none is set.
        TopOnInitializer.init(this, getString(R.string.topon_app_id), getString(R.string.topon_app_key),
                getString(R.string.gdt_app_id), DeviceUtils.getChannelName(this));

        FrameLayout adContainer = new FrameLayout(this);
        setContentView(adContainer);
        AdShow.showSplashAd(this, adContainer);
    }
}
