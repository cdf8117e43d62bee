/*
 * Static setup for the SDK. init records the Application, debug flags, app id and optional
 * session, and saves the config. It then restores the location, bootstraps, loads and refreshes
 * string codes, sets up stats and the cache app id, and registers a connectivity receiver. Finally
 * it reports how many milliseconds this took, and getters read the stored state afterwards.
 */
package app.jad.core;

import android.app.Application;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.util.AppContext;
import app.device.DebugConfig;
import app.device.DeviceInfoCache;
import app.util.Logger;
import app.jad.sdk.core.device.NetworkReceiver;
import app.jad.sdk.core.device.StringCodeMapper;
import app.jad.sdk.core.controller.Session;
import app.jad.sdk.core.store.ConfigStore;
import app.jad.sdk.core.bootstrap.SdkBootstrap;
import app.jad.sdk.core.config.CacheConfig;
import app.jad.sdk.core.config.CacheStore;
import app.jad.sdk.core.report.AdReporter;
import app.jad.sdk.core.report.AdStatsManager;
import app.jad.sdk.core.prefs.SingletonBase;

public class JadSdk {

    /**
     * Empty until init runs; getAppId then falls back to the value stored under "AppId".
     */
    public static String appId = "";
    /**
     * Volatile, so threads reading it through getCustomController see the value set by init.
     */
    public static volatile Session customController = null;
    public static NetworkReceiver networkReceiver = new NetworkReceiver();

    public static Session getCustomController() {
        return customController;
    }

    public static String getAppId() {
        if (!TextUtils.isEmpty(appId)) return appId;
        return SingletonBase.getInstance().getString("AppId");
    }


    public static void init(Application context, JadSdkConfig config) {
        if (context == null || config == null) {
            // Debug logging is forced on so this error is printed whatever the config holds.
            Logger.setDebug(true);
            Logger.error("ERROR FOR INIT JAD SDK, Please check input parameters Application or JadYunSdkConfig is null");
            return;
        }

        long start = System.currentTimeMillis();
        AppContext.appContext = context;
        Logger.setDebug(config.isDebug());
        DebugConfig.setDebug(config.isDebug());
        appId = config.getAppId();

        // A config with no session keeps the session set by an earlier init.
        if (config.getController() != null) {
            customController = config.getController();
        }

        ConfigStore.save(config);

        DeviceInfoCache.restoreLocation();
        SdkBootstrap.init(context);
        startBackgroundTasks();

        AdStatsManager.getInstance().init(context);
        CacheConfig.setAppId(config.getAppId());
        registerNetworkReceiver(context);
        // For example, a start of 1000 and an end of 1042 reports 42.
        long duration = System.currentTimeMillis() - start;
        AdReporter.reportInitDuration(duration);
    }

    public static void startBackgroundTasks() {
        StringCodeMapper.getInstance().load();
        StringCodeMapper.getInstance().refresh();
    }



    public static void registerNetworkReceiver(Application context) {
        // Failures are only logged, and init still goes on to report its duration.
        try {
            Logger.info("[net] register");
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public static String getSdkVersion() {
        return CacheStore.VERSION;
    }

}
