/*
 * A read-only view of a loaded native ad, handed to onAdLoadSuccess. The host reads its texts,
 * icon, images and video URL to build its own layout.
 */
package com.miui.zeus.mimo.sdk;

import java.util.List;

/** What a native ad gives the host to draw. */
public interface NativeAdData {
    String getAdMark();

    int getAdStyle();

    int getAdType();

    String getAppDeveloper();

    String getAppName();

    String getAppPermission();

    String getAppPrivacy();

    String getAppVersion();

    String getButtonText();

    String getDesc();

    String getIconUrl();

    List<String> getImageList();

    String getTitle();

    String getVideoUrl();
}
