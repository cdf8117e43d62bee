package com.miui.zeus.mimo.sdk;

import app.util.AppContext;

/** The ad SDK's public switches. */
public class MimoSdk {

    public static void setDebugOn(boolean debug) {
        AppContext.setDebug(debug);
    }
}
