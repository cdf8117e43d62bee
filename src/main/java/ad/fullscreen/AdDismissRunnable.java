/*
 * Runnable run on the main thread when a template ad is dismissed: it reports the ad's event name
 * through AdSdk, then closes the ad.
 */
package ad.fullscreen;

import adsdk.core.ads.manager.AdSdk;

public class AdDismissRunnable implements Runnable {
    public final AdInteractionListener listener;

    public AdDismissRunnable(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdSdk.getInstance().reportEvent(listener.ad.getEventName());
        listener.ad.close();
    }
}
