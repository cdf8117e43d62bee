/** Stand-in for the outside JAD ad network SDK: its statistics uploader (README: Stand-ins). */
package app.jad.sdk.core.report;

import android.app.Application;

public class AdStatsManager {
    public static final AdStatsManager INSTANCE = new AdStatsManager();
    public Application application;

    public static AdStatsManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
