/*
 * Wraps one InterstitialAdLoader for the life of the ad object. Call loadAd with a placement id
 * first, then show over an activity, then destroy to release the loader. Load progress comes back
 * through InterstitialAdLoadListener, and user and playback events come back through the
 * interaction listener.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import ad.interstitial.loader.InterstitialAdLoader;

/** An interstitial ad: loaded for an ad placement with its image, video and icon, then shown over an activity. */
public class InterstitialAd {
    private final InterstitialAdLoader loader = new InterstitialAdLoader();

    public void loadAd(String upId, InterstitialAdLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        loader.showAd(activity, listener);
    }

    public void destroy() {
        loader.release();
    }

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }
}
