/** Stand-in for the outside JAD ad network SDK: gives the loader to use (README: Stand-ins). */
package app.jad.sdk.core.loader;

public class AdSource {
    public static final AdSource INSTANCE = new AdSource();

    public static AdSource getInstance() {
        return INSTANCE;
    }

    public AdInteractionListener getDelegate() {
        return new FeedAdDelegate();
    }
}
