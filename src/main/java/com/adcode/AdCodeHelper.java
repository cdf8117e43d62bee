package com.adcode;

import ad.manager.AdInfo;
import adsdk.core.ads.manager.AdSdk;

/** The ad platform of a named ad ("" when the SDK holds no such ad). */
public final class AdCodeHelper {

    public static String getAdSource(String adName) {
        for (AdInfo adInfo : AdSdk.getInstance().ads.values()) {
            if (adInfo.matches(adName)) {
                return adInfo.getPlatform();
            }
        }
        return "";
    }
}
