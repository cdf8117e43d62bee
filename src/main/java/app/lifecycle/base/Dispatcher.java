package app.lifecycle.base;

import ad.manager.AdSource;

/** An ad adapter's start agent: starts the ad network from its source; loads wait until it is enabled. */
public abstract class Dispatcher {
    public boolean enabled;

    public abstract void dispatch(AdSource source, Callback callback);

    /** Told when the start was handed on. */
    public interface Callback {
        default void onDispatched() {
        }
    }
}
