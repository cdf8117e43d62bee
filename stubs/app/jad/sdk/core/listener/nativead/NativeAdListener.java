/** Stand-in for the outside JAD ad network SDK: the native ad load listener (README: Stand-ins). */
package app.jad.sdk.core.listener.nativead;

import app.jad.sdk.core.model.JadNativeAd;
import app.jad.sdk.core.model.error.AdError;

public interface NativeAdListener {
    void nativeAdDidLoad(JadNativeAd ad);

    void nativeAdDidFail(JadNativeAd ad, AdError error);
}
