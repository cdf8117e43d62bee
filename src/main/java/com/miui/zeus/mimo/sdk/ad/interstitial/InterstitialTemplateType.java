package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * The templates an interstitial ad can name (BaseAdInfo.getTemplateType, by constant name): GH templates show a
 * blurred first frame of the video behind the ad, CD templates the video's last frame as its cover.
 */
public enum InterstitialTemplateType {
    TEMPLATE_DEFAULT_GH(true), TEMPLATE_GH(true), TEMPLATE_CD(false);

    private final boolean needAppIcon;

    InterstitialTemplateType(boolean needAppIcon) {
        this.needAppIcon = needAppIcon;
    }

    /** Whether the template shows the app's icon, so that it is downloaded with the ad. */
    public boolean isNeedDownloadAppIconResource() {
        return needAppIcon;
    }

    /** The template the ad names, TEMPLATE_DEFAULT_GH for an ad that names none of them. */
    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        for (InterstitialTemplateType type : values()) {
            if (adInfo != null && type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_DEFAULT_GH;
    }
}
