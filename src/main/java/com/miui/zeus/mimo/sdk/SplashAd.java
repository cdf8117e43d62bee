package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import ad.splash.controller.SplashAdLoader;

/** A splash ad: loaded for an ad placement and shown in the host's container, with its countdown and skip button. */
public class SplashAd {
    private final SplashAdLoader loader = new SplashAdLoader();

    public void loadAndShow(ViewGroup container, String upId, SplashAdListener listener) {
        loader.loadAd(container, upId, listener);
    }

    public void destroy() {
        loader.destroy();
    }

    public interface SplashAdListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed();
    }
}
