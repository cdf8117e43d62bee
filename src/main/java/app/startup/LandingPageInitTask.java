/*
 * Background startup task that initialises LandingPageSDK with the application, then passes null
 * to addListener on the DownloadListenerManager singleton.
 */
package app.startup;

import android.app.Application;

import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import app.download.receiver2.DownloadListenerManager;

public class LandingPageInitTask implements Placeholder {
    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void init(Application application) {
        LandingPageSDK.init(application);
        DownloadListenerManager.getInstance().addListener(null);
    }
}
