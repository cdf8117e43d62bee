package com.ads;

import android.text.TextUtils;

import ad.manager.AdInfo;
import adsdk.core.ads.manager.AdSdk;
import app.config.remote.SplashConfig;

/** The game's ad switches: ads started, the video limit and the level an ad opens from (the game's config), the ad types held. */
public final class AdConfig {
    public static boolean initialized;

    public static int getVideoOpenLimit() {
        return SplashConfig.getInstance().getInt("videoOpenLimit", 0);
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static boolean isAdOpenInLevel(String adName, int level) {
        return initialized && level >= SplashConfig.getInstance().getInt(adName + "OpenLevel", 0);
    }

    public static boolean isAdTypeAvailable(String adType) {
        for (AdInfo adInfo : AdSdk.getInstance().ads.values()) {
            if (TextUtils.equals(adInfo.getAdType(), adType)) {
                return true;
            }
        }
        return false;
    }
}
