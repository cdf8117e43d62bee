package app.sdk.core.common.services.impl;

import android.content.Context;

/** Service (ServiceRegistry.oppoPushService): the push module, started after bridge init. */
public interface OppoPushService {
    void apply(Context context);
}
