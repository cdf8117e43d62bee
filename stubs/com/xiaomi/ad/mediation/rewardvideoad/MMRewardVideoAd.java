/** Stand-in for the outside mediation ad SDK: a loaded reward video (README: Stand-ins). */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdView;

public class MMRewardVideoAd {
    public final String tagId;
    public final MMAdReward reward;
    public RewardVideoAdInteractionListener listener;
    public MMAdView view;

    public MMRewardVideoAd(String tagId, MMAdReward reward) {
        this.tagId = tagId;
        this.reward = reward;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Covers the activity with the video; the (placeholder) video plays through at once and earns the reward. */
    public void showAd(Activity activity) {
        view = new MMAdView(activity, tagId, 0xFF2E7D32, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMRewardVideoAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown(this);
        // Completion and reward come on the next main-loop pass with no video played, and
        // onAdVideoSkipped and onAdError are never called here, though the real SDK reports skips
        // and playback errors through them.
        MMAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoComplete(MMRewardVideoAd.this);
                listener.onAdReward(MMRewardVideoAd.this, reward);
            }
        });
    }

    public void destroy() {
        if (view != null) {
            view.remove();
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
