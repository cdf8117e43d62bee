package com.miui.zeus.mimo.sdk;

import android.view.View;

import app.nativead.mimo.NativeAdLoader;

/** A native ad: loaded for an ad placement as data (NativeAdData) the host draws itself, then bound to the host's view. */
public class NativeAd {
    private final NativeAdLoader loader = new NativeAdLoader();

    public void load(String upId, NativeAdLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void registerAdView(View view, NativeAdInteractionListener listener) {
        loader.bindAdView(view, listener);
    }

    public void destroy() {
        loader.destroy();
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }
}
