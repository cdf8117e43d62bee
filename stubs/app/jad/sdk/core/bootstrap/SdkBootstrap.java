/** Stand-in for the outside JAD ad network SDK: its start-up (README: Stand-ins). */
package app.jad.sdk.core.bootstrap;

import android.app.Application;

public class SdkBootstrap {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
