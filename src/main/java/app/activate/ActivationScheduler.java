package app.activate;

import android.content.Context;

/**
 * The validated launch of an ad's app: the ad service that checks an ad's validation info is not
 * part of this program, so tryLaunch takes over no launch and answers false; the caller then
 * launches the deeplink or package itself (same role as app.ad.click.DeeplinkValidator).
 */
public class ActivationScheduler {
    public final Context context;

    public ActivationScheduler(Context context) {
        this.context = context;
    }

    public boolean tryLaunch(String validationInfo, String packageName, String deeplink) {
        return false;
    }
}
