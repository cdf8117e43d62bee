package app.assets.payload;

import android.content.Context;

import app.deviceid.DeviceInfo;

/**
 * Screen facts of a Context.
 */
public final class DeviceUtils {

    /** Width and height of the screen in pixels. */
    public static IntPair getScreenSize(Context context) {
        return new IntPair(DeviceInfo.getScreenWidth(context), DeviceInfo.getScreenHeight(context));
    }
}
