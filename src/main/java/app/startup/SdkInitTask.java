/*
 * Background startup task (isAsync true) that passes the application to MediaCache.init.
 */
package app.startup;

import android.app.Application;

import app.cache.MediaCache;

public final class SdkInitTask implements Placeholder {
    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void init(Application application) {
        MediaCache.init(application);
    }
}
