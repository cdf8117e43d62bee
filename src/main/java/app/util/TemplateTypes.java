package app.util;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import core.strings.StringDecoder;

/**
 * Tells interstitial template kinds apart by the ad's template type. The template names are
 * hidden strings, as in SizeResolver.
 */
public class TemplateTypes {

    /** A template whose video plays on with no countdown or skip button. */
    public static boolean isSupportedTemplate(BaseAdInfo adInfo) {
        return isTemplate(adInfo, StringDecoder.decode(new byte[]{}, 0));
    }

    /** A template that shows the video's last frame as its cover. */
    public static boolean isCdTemplate(BaseAdInfo adInfo) {
        return isTemplate(adInfo, StringDecoder.decode(new byte[]{}, 1));
    }

    private static boolean isTemplate(BaseAdInfo adInfo, String name) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getTemplateType())) return false;
        return adInfo.getTemplateType().equals(name);
    }
}
