/*
 * Background startup task (isAsync true) that starts the loop of the AdPopupManager singleton.
 */
package app.startup;

import android.app.Application;

import app.download.tracker.AdPopupManager;

public class AppRuntime implements Placeholder {
    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void init(Application application) {
        AdPopupManager.getInstance().startLoop();
    }
}
