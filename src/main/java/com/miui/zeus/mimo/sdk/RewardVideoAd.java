package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import reward.video.ad.RewardVideoLoader;

/** A reward video ad: loaded for an ad placement with its video and images, then played in its own screen; watching it earns the reward. */
public class RewardVideoAd {
    private final RewardVideoLoader loader = new RewardVideoLoader();

    public void loadAd(String upId, RewardVideoLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        loader.show(activity, listener);
    }

    public void destroy() {
        loader.release();
    }

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);

        void onVideoStart();

        void onVideoComplete();

        void onVideoSkip();

        void onReward();
    }
}
