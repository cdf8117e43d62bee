package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.lifecycle.ActivityTracker;
import app.net.sign.RemoteConfig;
import app.util.AppContext;

/**
 * App-wide holder of the SDK's Application, the current activity, the app's meta-data and the
 * account/agreement calls the game makes. Started by app.startup.MainInitTask.
 */
public class SdkManager {

    public static final SdkManager instance = new SdkManager();

    public Application application;

    /** The game's own server (registration, real-name check), set by the game through the bridge. */
    public String systemUrl = "";

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application != null ? application : AppContext.getApplication();
    }

    public Context getContext() {
        return getApplication();
    }

    public Context getAppContext() {
        return getApplication();
    }

    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    public Activity getBaseActivity() {
        return getCurrentActivity();
    }

    public void setSystemUrl(String url) {
        systemUrl = url;
    }

    /** The application's manifest meta-data (the app id and keys the SDK is configured with). */
    public Bundle getAppKey() {
        try {
            return getApplication().getPackageManager()
                    .getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isDebugEnabled() {
        return AppContext.isDebug();
    }

    public void openAgreement() {
        RemoteConfig.loadShared().openFallbackPage(getCurrentActivity(), 0);
    }

    public void openPrivacyPolicy() {
        RemoteConfig.loadShared().openDetailPage(getCurrentActivity(), 0);
    }
}
