/*
 * Main-thread startup task (isAsync false) that passes the application to AdHolderManager.init.
 */
package app.startup;

import android.app.Application;

import sdk.ads.holder.core.AdHolderManager;

public class AdHolder implements Placeholder {
    @Override
    public boolean isAsync() {
        return false;
    }

    @Override
    public void init(Application application) {
        AdHolderManager.init(application);
    }
}
