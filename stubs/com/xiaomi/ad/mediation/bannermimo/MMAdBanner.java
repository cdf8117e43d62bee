/** Stand-in for the outside mediation ad SDK: banner loader (README: Stand-ins). */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public final Activity activity;
    public final String tagId;

    public MMAdBanner(Activity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    /**
     * Gives one banner whatever adCount is, failing only on an empty tag id; the real loader
     * fetches ads online.
     */
    public void load(final MMAdConfig config, final BannerAdListener listener) {
        MMAdView.answer(tagId, new Runnable() {
            @Override
            public void run() {
                List<MMBannerAd> ads = Collections.singletonList(new MMBannerAd(config, tagId));
                listener.onBannerAdLoaded(ads);
            }
        }, new MMAdView.Failure() {
            @Override
            public void onFailed(MMAdError error) {
                listener.onBannerAdLoadError(error);
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
