package com.adcheck;

import ad.manager.AdInfo;
import adsdk.core.ads.manager.AdSdk;

/** Whether an ad of the given name is on screen now. */
public final class AdStateChecker {

    public static boolean isAdOpen(String adName) {
        for (AdInfo adInfo : AdSdk.getInstance().ads.values()) {
            if (adInfo.matches(adName) && adInfo.isActive()) {
                return true;
            }
        }
        return false;
    }
}
