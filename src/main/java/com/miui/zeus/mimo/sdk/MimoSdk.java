/*
 * Sets debug mode by changing both the shared flag and the logger's switch together.
 */
package com.miui.zeus.mimo.sdk;

import app.util.AppContext;
import app.util.Logger;

/** The ad SDK's public switches. */
public class MimoSdk {

    public static void setDebugOn(boolean debug) {
        AppContext.sdkDebug = debug;
        Logger.setDebugEnabled(debug);
    }
}
