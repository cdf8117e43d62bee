/*
 * Fans the host application's startup and activity lifecycle out to up to three modules fetched
 * from AppRuntime's service registry. attachBaseContext looks the modules up and runs their early
 * hooks. init, guarded by the started flag, runs their create and init hooks and registers one
 * ActivityLifecycleCallbacks. Those callbacks forward created, resumed and paused to every present
 * module, and destroyed only to the usage module. The four static fields are the only shared
 * state, and each call skips any module the registry returned as null.
 */
package sdk.ads.holder.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.analytics.base.common.service.lifecycle.StringCodeMapper;
import app.services.AppRuntime;
import app.services.analytics.AnalyticsService;
import app.services.sdk.AdSdk;

/**
 * Hands the application's and the activities' lifecycle to the lifecycle modules the service
 * registry holds (@ServiceImpl: the pay module app.services.sdk.AdSdk, the usage module
 * StringCodeMapper and the statistics module AnalyticsService).
 */
public final class AdHolderManager {

    /**
     * These three fields are set only by attachBaseContext and stay null when the registry has no
     * implementation. When a field is null, every hook for that module is skipped.
     */
    public static AdSdk adModule;
    public static StringCodeMapper usageModule;
    public static AnalyticsService statsModule;
    /**
     * Set once by init and never cleared, so any later init call returns at once and no second set
     * of activity callbacks is registered.
     */
    public static boolean started;

    /** From the host's Application.attachBaseContext. */
    public static synchronized void attachBaseContext(Application application, Context base) {
        // Each call replaces all three references, so calling this again re-runs the early hooks
        // on whatever the registry returns now.
        adModule = AppRuntime.INSTANCE.getServicesRegistry(AdSdk.class);
        usageModule = AppRuntime.INSTANCE.getServicesRegistry(StringCodeMapper.class);
        statsModule = AppRuntime.INSTANCE.getServicesRegistry(AnalyticsService.class);
        if (adModule != null) {
            adModule.onApplicationAttachBaseContext(application, base);
            adModule.ensureInitialized();
        }
        if (usageModule != null) {
            usageModule.attachBaseContext(application, base);
            usageModule.preload();
        }
        if (statsModule != null) {
            statsModule.prepare();
        }
    }

    public static synchronized void init(Application application) {
        if (started) {
            return;
        }
        started = true;
        // If the host never called attachBaseContext, all three fields are still null. The lookup
        // and early hooks then run here with the application's base context, before any create
        // hook. If attachBaseContext ran but found no module at all, the lookup is simply tried
        // again.
        if (adModule == null && usageModule == null && statsModule == null) {
            attachBaseContext(application, application.getBaseContext());
        }
        if (adModule != null) {
            adModule.onApplicationCreate(application);
            adModule.onAppInit(application);
        }
        if (usageModule != null) {
            usageModule.onAppCreate(application);
            usageModule.init(application);
        }
        if (statsModule != null) {
            statsModule.init(application);
        }
        // The callbacks read the static fields at each event rather than copies taken at
        // registration.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (adModule != null) {
                    adModule.onActivityCreated(activity);
                }
                if (usageModule != null) {
                    usageModule.onActivityCreate(activity);
                }
                if (statsModule != null) {
                    statsModule.onCreate(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (adModule != null) {
                    adModule.onActivityResumed(activity);
                }
                if (usageModule != null) {
                    usageModule.onActivityResume(activity);
                }
                if (statsModule != null) {
                    statsModule.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (adModule != null) {
                    adModule.onActivityPaused(activity);
                }
                if (usageModule != null) {
                    usageModule.onActivityPause(activity);
                }
                if (statsModule != null) {
                    statsModule.onPause(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (usageModule != null) {
                    usageModule.onActivityDestroy(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
