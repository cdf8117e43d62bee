package app.sdk.core.common.services.impl;

import android.app.Activity;

/** Service (ServiceRegistry.webGlService): the web game page. */
public interface WebGlService {
    void open(Activity activity, String url);
}
