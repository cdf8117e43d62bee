/** Stand-in for the outside mediation ad SDK: a loaded template ad, drawn into the config's template container (README: Stand-ins). */
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMTemplateAd {
    public final MMAdConfig config;
    public final String tagId;
    public MMAdView view;

    public MMTemplateAd(MMAdConfig config, String tagId) {
        this.config = config;
        this.tagId = tagId;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        if (config.templateContainer == null) {
            listener.onAdRenderFailed();
            return;
        }
        view = new MMAdView(config.templateContainer.getContext(), tagId, 0xFFEF6C00, new Runnable() {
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
        config.templateContainer.addView(view, new android.widget.FrameLayout.LayoutParams(-1, -1));
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null) {
            view.remove();
        }
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }
}
