/** Stand-in for the outside ad network SDK of the JAD banner: what a banner load answers (README: Stand-ins). */
package app.ads.sdk.core.listener;

import app.ads.sdk.core.host.AdHost;
import app.ads.sdk.core.model.AdSlot;

public interface AdInteractionListener {

    interface AdInteractionCallback {
        void onLoadSuccess(AdHost ad, AdSlot slot);

        void onLoadError(int code, String message);
    }
}
