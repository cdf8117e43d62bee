/*
 * Loads ads through one shared AdLoader, which checks connectivity before handing each request to
 * its AdRequestQueue. With the network up, the request is queued even when neither Wi-Fi nor 4G is
 * allowed, and only a warning is logged. With it down, the request's loadCallback gets
 * onLoadFailed with an AdErrorInfo instead.
 */
package app.ads.listener;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import ad.request.queue.AdRequestQueue;
import app.ads.model.AdRequest;
import app.util.AppContext;
import app.util.Logger;
import app.util.error.AdErrorInfo;
import app.net.NetworkUtils;
import codec.strings.ByteStringDecoder;
import codec.strings.StringDecoder;

public class AdLoader implements AdListener {
    public static AdLoader instance;
    public AdRequestQueue requester;

    public AdLoader() {
        this.requester = new AdRequestQueue();
    }

    /**
     * Creates the shared loader lazily; the second null check inside the class lock stops two
     * threads that both saw null from each building a loader.
     */
    public static AdListener getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void onLoad(AdRequest adRequest) {
        Logger.info(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 239));
        try {
            Context context = AppContext.getContext();
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Neither Wi-Fi nor 4G is allowed: warn, but still load
                if (!NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_WIFI.value())
                        && !NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_4G.value())) {
                    Logger.warn(ByteStringDecoder.decode(new byte[]{}, 180), ByteStringDecoder.decode(new byte[]{}, 148));
                }
                Logger.info(ByteStringDecoder.decode(new byte[]{}, 81), ByteStringDecoder.decode(new byte[]{}, 242));
                this.requester.enqueue(adRequest);
                // Returning here keeps the offline failure path below from also running for a
                // request that was queued.
                return;
            }
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 159));
            AdErrorInfo err = new AdErrorInfo();
            err.setErrorMessage(StringDecoder.decode(new byte[]{}, 227));
            // If loadCallback is null, the resulting NullPointerException is caught below, so the
            // failure is logged but no callback runs.
            adRequest.loadCallback.onLoadFailed(err);
        } catch (Exception e) {
            Logger.errorThrowable(ByteStringDecoder.decode(new byte[]{}, 24), ByteStringDecoder.decode(new byte[]{}, 179), e);
        }
    }
}
