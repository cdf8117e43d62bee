/** Stand-in for the outside ad service that checks an ad's validation info and launches its app (README: Stand-ins): it takes over no launch, so tryLaunch answers false and the caller launches the deeplink or package itself. */
package app.activate;

import android.content.Context;

public class ActivationScheduler {
    public final Context context;

    public ActivationScheduler(Context context) {
        this.context = context;
    }

    public boolean tryLaunch(String validationInfo, String packageName, String deeplink) {
        return false;
    }
}
