/*
 * Keeps interstitial ads in a SparseArray keyed by the AdInfo id and destroys them on request;
 * alwaysAllow accepts any arguments and returns true.
 */
package ad.fullscreen;

import ad.manager.AdInfo;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

public class InterstitialCache {

    public SparseArray<MMInterstitialAd> ads = new SparseArray<>();

    public void destroyAd(AdInfo adInfo) {
        try {
            int adSlot = adInfo.getId();
            MMInterstitialAd ad = ads.get(adSlot);
            // Removal comes before onDestroy, so the entry is cleared even when the stored ad is
            // null and the call throws.
            ads.remove(adSlot);
            ad.onDestroy();
        }catch (Exception e) {
            // a missing or already destroyed ad is ignored
        }
    }

    public boolean alwaysAllow(String... params){
        return true;
    }

}
