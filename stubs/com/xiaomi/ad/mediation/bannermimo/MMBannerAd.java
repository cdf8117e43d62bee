/** Stand-in for the outside mediation ad SDK: a loaded banner (README: Stand-ins). */
package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMBannerAd {
    public final MMAdConfig config;
    public final String tagId;
    public MMAdView view;

    public MMBannerAd(MMAdConfig config, String tagId) {
        this.config = config;
        this.tagId = tagId;
    }

    /** Shows the banner in the config's banner container. */
    public void show(final AdBannerActionListener listener) {
        if (config.bannerContainer == null) {
            listener.onAdRenderFail(MMAdError.ERROR_NO_CONTAINER, "no banner container");
            return;
        }
        view = new MMAdView(config.bannerContainer.getContext(), tagId, 0xFF1565C0, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        config.bannerContainer.addView(view, new android.widget.FrameLayout.LayoutParams(-1, config.viewHeight > 0 ? config.viewHeight : -2));
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int reason, String message);

        void onAdShow();
    }
}
