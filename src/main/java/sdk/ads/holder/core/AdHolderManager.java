package sdk.ads.holder.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.services.AppRuntime;
import app.services.sdk.AdSdk;

/**
 * Starts the registered lifecycle module (app.services.sdk.AdSdk) with the application and hands it
 * the activities' lifecycle from then on.
 */
public final class AdHolderManager {

    public static AdSdk module;

    public static synchronized void init(Application application) {
        if (module != null) {
            return;
        }
        module = AppRuntime.INSTANCE.getServicesRegistry(AdSdk.class);
        if (module == null) {
            return;
        }
        module.onApplicationCreate(application);
        module.onAppInit(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                module.onActivityCreated(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                module.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                module.onActivityPaused(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
