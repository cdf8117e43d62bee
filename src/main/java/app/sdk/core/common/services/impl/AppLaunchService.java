package app.sdk.core.common.services.impl;

import android.content.Context;

/** Service (ServiceRegistry.appLaunchService): the app-launch module, started at bridge init. */
public interface AppLaunchService {
    void init(Context context);
}
