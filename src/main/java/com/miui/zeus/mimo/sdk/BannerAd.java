/*
 * Passes each call to one BannerAdController that lives as long as this object, so loadAd, showAd
 * and destroy all act on the same controller. The load listener hears of success, or of failure
 * with a code and message. The interaction listener hears of show, click, dismiss and the render
 * outcome.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import ads.mimo.banner.BannerAdController;

/** A banner ad: loaded for an ad placement and shown in the host's container, refreshing itself. */
public class BannerAd {
    private final BannerAdController controller = new BannerAdController();

    public void loadAd(String upId, BannerLoadListener listener) {
        controller.loadAd(upId, listener);
    }

    public void showAd(Activity activity, ViewGroup container, float scale, BannerInteractionListener listener) {
        controller.showAd(activity, container, scale, listener);
    }

    public void destroy() {
        controller.destroy();
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int errorCode, String errorMessage);
    }
}
