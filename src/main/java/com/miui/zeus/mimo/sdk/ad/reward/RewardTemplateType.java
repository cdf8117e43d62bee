package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** The templates a reward video ad can name (BaseAdInfo.getTemplateType, by constant name): template 6 ends on the app's screenshots. */
public enum RewardTemplateType {
    TEMPLATE_DEFAULT(false), TEMPLATE_6(true), TEMPLATE_6_HORIZONTAL(true);

    private final boolean needAppIcon;

    RewardTemplateType(boolean needAppIcon) {
        this.needAppIcon = needAppIcon;
    }

    /** Whether the template shows the app's icon, so that it is downloaded with the ad. */
    public boolean isNeedDownloadAppIconResource() {
        return needAppIcon;
    }

    /** The template the ad names, TEMPLATE_DEFAULT for an ad that names none of them. */
    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        for (RewardTemplateType type : values()) {
            if (adInfo != null && type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_DEFAULT;
    }
}
