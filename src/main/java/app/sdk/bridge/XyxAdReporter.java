/*
 * Reports a mini-game ad click or exposure to EventTracker as a single event, with the ad id under
 * the key "ad".
 */
package app.sdk.bridge;

import com.milevio.tracker.EventTracker;

import app.bootstrap.SdkManager;

import java.util.HashMap;

/** Reports the game's mini-game ad clicks and exposures as analytics events. */
public class XyxAdReporter {
    public static final XyxAdReporter instance = new XyxAdReporter();

    public static XyxAdReporter getInstance() {
        return instance;
    }

    /**
     * true sends xyx_ad_click and false sends xyx_ad_exposure; the context comes from SdkManager.
     */
    public void reportClickExposure(boolean click, String adId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ad", adId);
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), click ? "xyx_ad_click" : "xyx_ad_exposure", params);
    }
}
