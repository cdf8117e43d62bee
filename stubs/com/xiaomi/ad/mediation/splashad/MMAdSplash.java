/** Stand-in for the outside mediation ad SDK: splash ad, shown in its container as soon as it loads (README: Stand-ins). */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMAdSplash {
    /** How long the splash stays before it dismisses itself. */
    public static final long SHOW_MILLIS = 5000L;

    public final Activity activity;
    public final String tagId;
    public MMAdView view;

    public MMAdSplash(Activity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdView.answer(tagId, new Runnable() {
            @Override
            public void run() {
                if (config.splashContainer == null) {
                    listener.onError(new MMAdError(MMAdError.ERROR_NO_CONTAINER, "no splash container"));
                    return;
                }
                final Runnable dismiss = new Runnable() {
                    @Override
                    public void run() {
                        if (view.getParent() != null) {
                            view.remove();
                            listener.onAdDismissed();
                        }
                    }
                };
                view = new MMAdView(config.splashContainer.getContext(), tagId, 0xFF6A1B9A, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        MMAdView.MAIN.removeCallbacks(dismiss);
                        listener.onAdSkip();
                    }
                });
                config.splashContainer.addView(view, new android.widget.FrameLayout.LayoutParams(-1, -1));
                listener.onAdShow();
                MMAdView.MAIN.postDelayed(dismiss, SHOW_MILLIS);
            }
        }, new MMAdView.Failure() {
            @Override
            public void onFailed(MMAdError error) {
                listener.onError(error);
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();
    }
}
