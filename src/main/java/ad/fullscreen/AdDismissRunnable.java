package ad.fullscreen;

import ad.manager.AdManager;

public class AdDismissRunnable implements Runnable {
    public final AdInteractionListener listener;

    public AdDismissRunnable(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdManager.getInstance().reportEvent(listener.ad.getEventName());
        listener.ad.close();
    }
}
