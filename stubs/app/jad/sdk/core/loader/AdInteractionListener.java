/** Stand-in for the outside JAD ad network SDK: the ad loader interface (README: Stand-ins). */
package app.jad.sdk.core.loader;

import android.content.Context;

import app.jad.sdk.core.config.CacheStore;
import app.jad.sdk.core.model.AdSlot;
import app.jad.sdk.core.wrapper.ListenerWrapper;

public interface AdInteractionListener {
    void loadAd(Context context, AdSlot slot, ListenerWrapper listener, String requestId, CacheStore.AdFormat format);
}
