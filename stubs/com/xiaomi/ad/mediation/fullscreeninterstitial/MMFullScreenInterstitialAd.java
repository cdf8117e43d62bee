/** Stand-in for the outside mediation ad SDK: a loaded full-screen interstitial (README: Stand-ins). */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdView;

public class MMFullScreenInterstitialAd {
    public final String tagId;
    public FullScreenInterstitialAdInteractionListener listener;
    public MMAdView view;

    public MMFullScreenInterstitialAd(String tagId) {
        this.tagId = tagId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Covers the activity with the ad; its close button ends it. */
    public void showAd(Activity activity) {
        // This stub never calls onAdVideoSkipped, onAdVideoComplete or onAdRenderFail, which the
        // real SDK uses to report video progress and failures.
        view = new MMAdView(activity, tagId, 0xFF37474F, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMFullScreenInterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown(this);
    }

    public void onDestroy() {
        if (view != null) {
            view.remove();
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }
}
