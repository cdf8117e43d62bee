package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** What a click on an area of an ad does. */
public enum ClickEventType {
    /** Not a click on the ad (its countdown or skip button). */
    CLICK_DISABLE,
    /** The button of an app download ad: downloads the app. */
    CLICK_AUTO_DOWNLOAD,
    /** Another area of an app download ad: opens its page, no download. */
    CLICK_NO_AUTO_DOWNLOAD,
    /** Any area of another ad. */
    DEFAULT;

    public static ClickEventType typeOf(ClickAreaType areaType, BaseAdInfo adInfo) {
        if (adInfo == null || areaType == ClickAreaType.TYPE_COUNTDOWN) {
            return CLICK_DISABLE;
        }
        if (!adInfo.isAppDownloadAd()) {
            return DEFAULT;
        }
        return areaType == ClickAreaType.TYPE_BUTTON ? CLICK_AUTO_DOWNLOAD : CLICK_NO_AUTO_DOWNLOAD;
    }
}
