/*
 * Forwards each fullscreen ad step to shared singletons: loading prepares the AdInfo itself,
 * caching, binding and showing go to SplashAdManager, and destroying releases the ad and reports
 * its key to AdController.
 */
package ad.fullscreen;

import ad.manager.ActivityHost;
import ad.manager.AdController;
import ad.manager.AdInfo;

public class InterstitialLoader {

    public void showAd(AdInfo adInfo, ActivityHost host) {
        SplashAdManager.getInstance().bindAdInContext(adInfo, host);
    }

    public void  loadAd(AdInfo adInfo) {
        adInfo.prepare();
    }

    /**
     * Ignores its arguments, whether none, null or any strings, and returns true.
     */
    public boolean alwaysAllow(String... params){
        return true;
    }

    public void cacheAd(AdInfo info) {
        SplashAdManager.getInstance().onAdLoaded(info);
    }

    public void bindAd(AdInfo adInfo) {
        SplashAdManager.getInstance().bindAd(adInfo);
    }

    /**
     * Does nothing on null; otherwise releases the ad first, then marks it as shown.
     */
    public void destroyAd(AdInfo adInfo) {
        if (adInfo != null) {
            adInfo.release();
            AdController.getInstance().markAdShown(adInfo.getKey());
        }
    }


}
