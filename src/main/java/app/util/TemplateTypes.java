package app.util;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Tells interstitial template kinds apart by the ad's template type (InterstitialTemplateType).
 */
public class TemplateTypes {

    /** An ad drawn with one of the interstitial templates, whose template view (not the video overlay) shows countdown and skip. */
    public static boolean isSupportedTemplate(BaseAdInfo adInfo) {
        return adInfo != null && InterstitialTemplateType.typeOf(adInfo).name().equals(adInfo.getTemplateType());
    }

    /** A template that shows the video's last frame as its cover. */
    public static boolean isCdTemplate(BaseAdInfo adInfo) {
        return InterstitialTemplateType.typeOf(adInfo) == InterstitialTemplateType.TEMPLATE_CD;
    }
}
