/*
 * Two load overloads serve two host types. Each sends its request through request; on success it
 * copies the answer's title, request id and tracking URL lists into a new host object for its
 * callback, and on failure it passes the error's code and message on. request wraps the listener
 * and hands the slot, a fresh request id and a format to the shared delegate.
 */
package ads.banner;

import android.content.Context;

import app.jad.core.AdTimer.AdHost;
import app.jad.core.api.AdInteractionListener;
import app.jad.core.model.AdSlot;
import app.jad.core.track.CacheStore;
import app.jad.sdk.core.device.RequestIdGenerator;
import app.jad.sdk.core.listener.nativead.NativeAdListener;
import app.jad.sdk.core.loader.AdSource;
import app.jad.sdk.core.model.JadNativeAd;
import app.jad.sdk.core.model.error.AdError;
import app.jad.sdk.core.wrapper.ListenerWrapper;

/**
 * Loads an interstitial or banner from the JAD ad network (app.jad.sdk) and hands the answer to the
 * ad object as a loaded ad (AdHost), or its error code.
 */
public class AdLoader {

    public static void load(final Context context, final AdSlot slot, final AdInteractionListener.AdInteractionCallback callback,
                            CacheStore.AdFormat format) {
        // This overload requests the INTERSTITIAL format, sized by the slot's width and height.
        request(context, slot.getPlacementId(), slot.getWidth(), slot.getHeight(), app.jad.sdk.core.config.CacheStore.AdFormat.INTERSTITIAL,
                new NativeAdListener() {
                    @Override
                    public void nativeAdDidLoad(JadNativeAd answer) {
                        AdHost ad = new AdHost(context, slot.getPlacementId(), answer.requestId);
                        ad.title = answer.title;
                        // The answer's requestId is used twice: as the host's id in the
                        // constructor and as its bidToken.
                        ad.bidToken = answer.requestId;
                        ad.impressionUrls = answer.impressionUrls;
                        ad.clickUrls = answer.clickUrls;
                        // The callback gets the filled host together with the slot that was asked
                        // for.
                        callback.setAdData(ad, slot);
                    }

                    @Override
                    public void nativeAdDidFail(JadNativeAd answer, AdError error) {
                        // A failed load gives no host, only the error's code and message.
                        callback.onLoadError(error.getCode(), error.getMessage());
                    }
                });
    }

    public static void load(final Context context, final app.ads.sdk.core.model.AdSlot slot,
                            final app.ads.sdk.core.listener.AdInteractionListener.AdInteractionCallback callback,
                            app.ads.sdk.core.constant.type.AdFormat format) {
        // This overload requests the BANNER format and fills the other host type, whose fields are
        // named trackId and showUrls.
        request(context, slot.getPlacementId(), slot.getWidth(), slot.getHeight(), app.jad.sdk.core.config.CacheStore.AdFormat.BANNER,
                new NativeAdListener() {
                    @Override
                    public void nativeAdDidLoad(JadNativeAd answer) {
                        app.ads.sdk.core.host.AdHost ad = new app.ads.sdk.core.host.AdHost(context, slot.getPlacementId(), answer.requestId);
                        ad.title = answer.title;
                        ad.trackId = answer.requestId;
                        ad.showUrls = answer.impressionUrls;
                        ad.clickUrls = answer.clickUrls;
                        // The success call here is onLoadSuccess, where the other overload calls
                        // setAdData.
                        callback.onLoadSuccess(ad, slot);
                    }

                    @Override
                    public void nativeAdDidFail(JadNativeAd answer, AdError error) {
                        callback.onLoadError(error.getCode(), error.getMessage());
                    }
                });
    }

    /**
     * Each call gets a new id from RequestIdGenerator, and the request time is stamped just before
     * the load starts.
     */
    public static void request(Context context, String placementId, float width, float height,
                               app.jad.sdk.core.config.CacheStore.AdFormat format, NativeAdListener listener) {
        app.jad.sdk.core.model.AdSlot request = new app.jad.sdk.core.model.AdSlot(placementId, width, height);
        request.setRequestTime(System.currentTimeMillis());
        // ListenerWrapper sits between the delegate and the listener given here, so the delegate
        // never holds the listener directly.
        AdSource.getInstance().getDelegate().loadAd(context, request, new ListenerWrapper(listener), RequestIdGenerator.generate(), format);
    }
}
