package app.ads.util.common.display;

import android.content.Context;

import app.deviceid.DeviceInfo;

/**
 * dp to pixels under the name these callers use; DeviceInfo does the work.
 */
public final class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return DeviceInfo.dpToPx(context, dp);
    }
}
