/** Stand-in for the outside landing-page SDK: its entry point, keeping what init and setDebugOn are given (README: Stand-ins). */
package com.miui.zeus.landingpage.sdk;

import android.app.Application;

public class LandingPageSDK {
    public static Application application;
    public static boolean debugOn;

    public static void init(Application app) {
        application = app;
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
