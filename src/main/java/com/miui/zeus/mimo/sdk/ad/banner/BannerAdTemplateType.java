package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.ResIds;

/** The templates a banner ad can name (BaseAdInfo.getTemplateType, by constant name): 1 text beside the image, 2 text over it. */
public enum BannerAdTemplateType {
    TEMPLATE_1("mimo_banner_template_1", Color.DKGRAY, false),
    TEMPLATE_2("mimo_banner_template_2", Color.WHITE, true);

    private final String layout;
    private final int fiveElementsTextColor;
    private final boolean fiveElementsShadow;

    BannerAdTemplateType(String layout, int fiveElementsTextColor, boolean fiveElementsShadow) {
        this.layout = layout;
        this.fiveElementsTextColor = fiveElementsTextColor;
        this.fiveElementsShadow = fiveElementsShadow;
    }

    /** The template's layout; its five-elements view shows only for an ad that uses app elements. */
    public int getLayoutId(boolean useAppElements) {
        return ResIds.getLayoutId(layout);
    }

    public int getFiveElementsTextColor() {
        return fiveElementsTextColor;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return fiveElementsShadow;
    }

    /** The template the ad names, TEMPLATE_1 for an ad that names none of them. */
    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        for (BannerAdTemplateType type : values()) {
            if (adInfo != null && type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return TEMPLATE_1;
    }
}
