package app.jad.core.wrapper;

import app.jad.core.api.AdEventListener;
import app.jad.core.api.AdInteractionListener;

/** Ties a loaded ad's view to the ad object that hears its callbacks. */
public interface AdBinding {
    void attach(AdInteractionListener.AdInteractionCallback callback);

    int getType();

    void setListener(AdEventListener listener);
}
