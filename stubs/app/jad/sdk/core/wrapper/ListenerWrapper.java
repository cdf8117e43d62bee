/** Stand-in for the outside JAD ad network SDK: hands a load's answer to the app's listener on the main thread (README: Stand-ins). */
package app.jad.sdk.core.wrapper;

import android.os.Handler;
import android.os.Looper;

import app.jad.sdk.core.listener.nativead.NativeAdListener;
import app.jad.sdk.core.model.JadNativeAd;
import app.jad.sdk.core.model.error.AdError;

public class ListenerWrapper implements NativeAdListener {
    public final NativeAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ListenerWrapper(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void nativeAdDidLoad(final JadNativeAd ad) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.nativeAdDidLoad(ad);
                }
            });
        }
    }

    @Override
    public void nativeAdDidFail(final JadNativeAd ad, final AdError error) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.nativeAdDidFail(ad, error);
                }
            });
        }
    }
}
