package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.feed.loader.FeedAdLoader;

/** A feed video ad: loaded for an ad placement with its image and video, then shown in the host's container. */
public class FeedAd {
    private final FeedAdLoader loader = new FeedAdLoader();

    public void load(String upId, FeedLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    /** Binds the ad to the activity and container, then puts its view in the container. */
    public void showAd(Activity activity, ViewGroup container, FeedInteractionListener listener) {
        loader.renderAd(activity, container, listener);
        View view = loader.getView();
        if (view != null) {
            container.addView(view);
        }
    }

    public void destroy() {
        loader.releaseView();
    }

    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }
}
