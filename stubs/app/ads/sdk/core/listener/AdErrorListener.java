/** Stand-in for the outside ad network SDK of the JAD banner: what a rendered banner tells its ad object (README: Stand-ins). */
package app.ads.sdk.core.listener;

import android.view.View;

import app.ads.sdk.core.host.AdHost;
import app.ads.sdk.core.model.AdResult;

public interface AdErrorListener {

    interface AdErrorCallback {
        void onRenderResult(View view, AdHost ad, boolean success, AdResult result, int requestId);

        void onAdShown(View view, AdHost ad);

        void onAdClick(View view, AdHost ad, int requestId);

        void onAdClose(View view, AdHost ad);

        void onAdError(int code, String message);
    }
}
