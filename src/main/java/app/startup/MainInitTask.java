/*
 * Background startup task that initialises the SdkManager singleton and then IdentityHelper, one
 * after the other in a single executor task.
 */
package app.startup;

import android.app.Application;

import app.bootstrap.SdkManager;
import sdk.identity.api.IdentityHelper;

public class MainInitTask implements Placeholder {
    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void init(Application application) {
        SdkManager.getInstance().init(application);
        IdentityHelper.init(application);
    }
}
