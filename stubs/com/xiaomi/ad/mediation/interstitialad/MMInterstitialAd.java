/** Stand-in for the outside mediation ad SDK: a loaded interstitial (README: Stand-ins). */
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {
    public boolean destroyed;

    public void onDestroy() {
        destroyed = true;
    }
}
