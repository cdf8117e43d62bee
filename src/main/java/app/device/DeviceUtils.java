package app.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.util.AppContext;
import app.util.Logger;
import app.util.Md5Util;

/**
 * Device reads of the ad network part: screen, location, IMEI and device id.
 */
public final class DeviceUtils {

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Latitude and longitude of the newest last-known location of any provider, {0, 0} without one. */
    @SuppressWarnings("MissingPermission")
    public static double[] readLocation(Context context) {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (Exception e) {
            Logger.e("DeviceUtils", "readLocation: " + e.getMessage());
        }
        return best == null ? new double[]{0, 0} : new double[]{best.getLatitude(), best.getLongitude()};
    }

    /** The MD5 of an identifier, as device ids are reported; empty stays empty. */
    public static String encode(String value) {
        return TextUtils.isEmpty(value) ? "" : Md5Util.md5Text(value);
    }

    public static String readImei(Context context) {
        return encode(ImeiUtils.getImei(context));
    }

    public static String readDeviceId() {
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
