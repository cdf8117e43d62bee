/** Stand-in for the outside JAD ad network SDK: the feed loader; a load answers with a plain native ad for the slot (README: Stand-ins). */
package app.jad.sdk.core.loader;

import android.content.Context;

import app.jad.sdk.core.config.CacheStore;
import app.jad.sdk.core.model.AdSlot;
import app.jad.sdk.core.model.JadNativeAd;
import app.jad.sdk.core.report.AdReporter;
import app.jad.sdk.core.wrapper.ListenerWrapper;

public class FeedAdDelegate implements AdInteractionListener {

    @Override
    public void loadAd(Context context, AdSlot slot, ListenerWrapper listener, String requestId, CacheStore.AdFormat format) {
        AdReporter.report(requestId, AdReporter.LOAD, 0, format + " " + slot.getPlacementId());
        listener.nativeAdDidLoad(new JadNativeAd(requestId, slot));
    }

    public void reportIllegalSize(String requestId, String slotId, String placementId, CacheStore.AdFormat format, int height, int width) {
        AdReporter.report(requestId, AdReporter.SIZE_ERROR, -700, format + " " + placementId + " " + slotId + " " + width + "x" + height);
    }
}
