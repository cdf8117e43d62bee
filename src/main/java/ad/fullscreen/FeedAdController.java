package ad.fullscreen;

import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import ad.nativeview.NativeAdManager;
import app.ad.view.MutableAdData;
import app.bootstrap.SdkManager;

/**
 * Handler of the native formats: their content is the ad's descriptor (title, link), bound to the ad as its native
 * data (which NativeAdManager keeps); NativeAdManager shows, closes and drops their views.
 */
public class FeedAdController {
    public int adCount;

    /** One native ad per request. */
    public boolean updateAdCount(String... params) {
        adCount = 1;
        return true;
    }

    public void loadAdByType(AdInfo adInfo) {
        MutableAdData adData = new MutableAdData(SdkManager.getInstance().getApplication(), adInfo);
        adData.setTitle(adInfo.getTitle());
        adData.setClickUrl(adInfo.getUrl());
        adData.setRequestId(adInfo.getSessionId());
        adData.setAdSource(adInfo.getPlatform());
        adInfo.bindData(adData);
        adInfo.markLoaded();
    }

    public void requestAd(AdInfo adInfo) {
        loadAdByType(adInfo);
    }

    public void onAdStateChanged(AdInfo adInfo, ActivityHost host) {
        NativeAdManager.getInstance().dispatchNativeAd(adInfo, host);
    }

    public void releaseAd(AdInfo adInfo) {
        NativeAdManager.getInstance().closeNativeAdById(adInfo.getId());
    }

    public void removeAdContainer(AdInfo adInfo) {
        NativeAdManager.getInstance().closeNativeAdById(adInfo.getId());
        NativeAdManager.getInstance().removeNativeData(adInfo.getId());
    }
}
