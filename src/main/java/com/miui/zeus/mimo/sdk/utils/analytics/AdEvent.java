/*
 * Lists the ad life events the trackers report; value gives each name in lower case, e.g.
 * VIDEO_START becomes video_start.
 */
package com.miui.zeus.mimo.sdk.utils.analytics;

import java.util.Locale;

/** Events of an ad's life that the trackers report. */
public enum AdEvent {
    VIEW, CLICK, CLOSE, SKIP, VIDEO_START, VIDEO_PAUSE, VIDEO_FINISH,
    APP_START_DOWNLOAD, APP_DOWNLOAD_SUCCESS, APP_DOWNLOAD_FAIL, APP_DOWNLOAD_CANCEL,
    APP_INSTALL_START, APP_INSTALL_SUCCESS, APP_INSTALL_FAIL, APP_H5_LAUNCH_START,
    APP_LAUNCH_START_PACKAGENAME, APP_LAUNCH_SUCCESS_PACKAGENAME, APP_LAUNCH_FAIL_PACKAGENAME,
    APP_LAUNCH_SUCCESS_DEEPLINK, APP_LAUNCH_FAIL_DEEPLINK;

    /**
     * Locale.ROOT keeps the result the same whatever the device language.
     */
    public String value() {
        return name().toLowerCase(Locale.ROOT);
    }
}
