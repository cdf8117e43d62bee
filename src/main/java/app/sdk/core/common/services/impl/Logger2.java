package app.sdk.core.common.services.impl;

import android.content.Context;

/** Service (ServiceRegistry.logger2Service): the web kernel the game may load. */
public interface Logger2 {
    void init(Context context);
}
