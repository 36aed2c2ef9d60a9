/*
 * Keeps one lazily created tracking manager that sets up analytics. preInit stores the Application
 * and debug flag, reads the channel name from the device, logs the config in debug builds and
 * registers an attribution listener. init then passes that channel to LbTracking and tunes
 * SensorsDataAPI uploads. preInit must run before init, getContext and showToast, because they all
 * read the stored Application.
 */
package org.cocos2dx.javascript.tracking;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zhima.xxbhb.AppConfig;

import org.cocos2dx.javascript.utils.DeviceUtils;

public class TrackingManager {
    private Application application;
    public boolean isDebug;
    public String channel;
    /**
     * Bound to the main looper so showToast can be called from any thread, since a Toast must be
     * shown on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static final String TAG = "lb_tracking";

    /**
     * The instance is built the first time getInstance touches this class, and JVM class
     * initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        static TrackingManager instance = new TrackingManager();
    }

    public static Application getContext() {
        return TrackingManager.getInstance().application;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void preInit(Application application, boolean isDebug) {
        this.application = application;
        this.isDebug = isDebug;
        setChannel(DeviceUtils.getChannelName(application));
        printConfigInfo();
        AttributionTracking.registerAttributionListener();
    }

    private void printConfigInfo() {
        if (isDebug) {
            Log.d(TAG, "配置信息:\nlb_app_id" + AppConfig.APP_ID +
                    "\nlb_app_keyYOUR_LB_APP_KEY"
                    + "\nlb_ad_urlhttp://e.tracking.example/"
                    + "\nlb_sa_urlhttp://m.tracking.example/collect"
                    + "\n默认channel" + channel);
        }
    }


    public void init() {
        LbTracking.setUrl("http://m.tracking.example/collect");
        LbTracking.setEnableLog(isDebug);
        // The package name is passed as the key argument, and the channel is the one set during
        // preInit.
        LbTracking.initWithKeyAndChannelId(application, application.getPackageName(), channel);

        // Uploads are sent after 100 cached events or every 5000 ms, and the local cache is capped
        // at 24 × 1024 × 1024 = 25,165,824 bytes.
        SensorsDataAPI.sharedInstance().setFlushBulkSize(100);
        SensorsDataAPI.sharedInstance().setMaxCacheSize(24 * 1024 * 1024L);
        SensorsDataAPI.sharedInstance().setFlushInterval(5000);

    }

    public static TrackingManager getInstance() {
        return TrackingManager.InstanceHolder.instance;
    }

    public void showToast(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TrackingManager.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
