/*
 * Builds three kinds of JSON snapshot: device hardware and build details, a package's ROM type and
 * version, and locale, network and identifier data. Each method fills a fresh JSONObject by
 * pairing keys produced by StringDecoder or AltStringDecoder with values from DeviceInfo,
 * NetworkUtils, EnvironmentInfo and related helpers. EnvironmentInfo.isLegacyFlagSet decides which
 * extra entries appear in the device and system objects. The class has no fields, so the methods
 * share no state and can be called in any order.
 */
package app.device.info2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import app.deviceid.DeviceInfo;
import app.net.NetworkUtils;
import app.util.AppContext;
import app.util.EnvironmentInfo;
import app.util.OaidProvider;

import codec.strings.AltStringDecoder;
import codec.strings.StringDecoder;

import java.util.Locale;

import org.json.JSONObject;

public final class  DeviceInfoCollector {

    /**
     * Collects various hardware and device information.
     * Stops at the first failing entry and returns what was collected so far.
     */
    public static JSONObject getDeviceInfo(Context context) {
        // Created before the try so the catch path can still return it with whatever entries were
        // added before a failure.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, 242), DeviceInfo.getScreenWidth(context));

            jsonObject.put(StringDecoder.decode(new byte[]{}, 62), DeviceInfo.getScreenHeight(context));

            // The cast drops the fractional part of the density rather than rounding it, so 2.75
            // is stored as 2.
            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 231), (int) DeviceInfo.getScreenDensity(context));

            jsonObject.put(StringDecoder.decode(new byte[]{}, 224), Build.MODEL);

            jsonObject.put(StringDecoder.decode(new byte[]{}, 232), Build.DEVICE);

            jsonObject.put(StringDecoder.decode(new byte[]{}, 243), DeviceInfo.getDeviceType(context));

            jsonObject.put(StringDecoder.decode(new byte[]{}, 44), DeviceInfo.getAndroidVersion());

            jsonObject.put(StringDecoder.decode(new byte[]{}, 172), DeviceInfo.getSdkVersion());

            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 120), EnvironmentInfo.getPlatformName());

            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 137), Build.MANUFACTURER.toLowerCase(Locale.US));

            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 183), EnvironmentInfo.isLegacyFlagSet());

            // The value here is itself a decoded constant, not something read from the device.
            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 116), AltStringDecoder.decode(new byte[]{}, 216));
            // The same flag stored just above also gates the two ROM entries, so they appear only
            // when that entry is true and nothing earlier threw.
            if (EnvironmentInfo.isLegacyFlagSet()) {
                jsonObject.put(AltStringDecoder.decode(new byte[]{}, 200), DeviceInfo.getRomVersionCode());
                jsonObject.put(AltStringDecoder.decode(new byte[]{}, 208), DeviceInfo.getRomVersionInfo());
            }
        } catch (Exception e) {
            // Any exception, including a JSONException from put, is logged and swallowed, so
            // callers get no signal that the object is partial.
            app.util.Logger.error(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 39), e);
        }

        return jsonObject;

    }

    public static JSONObject getAppInfo(Context context ,String pkg) {
        // Returns null rather than an empty object when context is null or pkg is null or empty,
        // because TextUtils.isEmpty covers both cases; callers must check for null.
        if(context == null || TextUtils.isEmpty(pkg))return null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 105), DeviceInfo.getRomType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 246), pkg);
            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 117), DeviceInfo.getPackageVersion(context ,pkg));
        } catch (Exception e) {
            // The object returned after a failure may hold the ROM type and package name without
            // the version.
            app.util.Logger.error(AltStringDecoder.decode(new byte[]{}, 38), AltStringDecoder.decode(new byte[]{}, 123), e);
        }
        return jsonObject;
    }

    public static JSONObject getCurrentAppInfo(Context context) {
        // Checking here keeps context.getPackageName from being called on a null context.
        if(context == null)return null;
        return getAppInfo(context ,context.getPackageName());
    }
    /**
     * Collects information related to the device environment and identifiers.
     * Stops at the first failing entry and returns what was collected so far.
     */
    public static JSONObject getSystemInfo(Context context) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, 26), DeviceInfo.getLanguage());

            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 129), DeviceInfo.getCountry());

            jsonObject.put(StringDecoder.decode(new byte[]{}, 213), DeviceInfo.getTimeZone());

            jsonObject.put(StringDecoder.decode(new byte[]{}, 246), DeviceInfo.getRegion());

            jsonObject.put(StringDecoder.decode(new byte[]{}, 76), NetworkUtils.getNetworkType2(context));

            jsonObject.put(StringDecoder.decode(new byte[]{}, 31), NetworkUtils.getNetStateName(context));

            jsonObject.put(StringDecoder.decode(new byte[]{}, 2), NetworkUtils.getMccMnc(context));

            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 199), OaidProvider.getOaid());

            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 138), AppContext.getSessionId());
            // With the flag set, only the advertising ID and the reflective flag are added.
            // Otherwise the device ID, Android ID, MAC address, IP address and three
            // EnvironmentInfo values are added instead, so the two sets never appear together.
            if (EnvironmentInfo.isLegacyFlagSet()) {
                jsonObject.put(AltStringDecoder.decode(new byte[]{}, 64), AdvertisingIdHelper.d().c());

                jsonObject.put(StringDecoder.decode(new byte[]{}, 58), EnvironmentInfo.isReflectiveFlagSet(context));
            } else {
                // Android's JSONObject.put removes the key when the value is null, so any
                // identifier that comes back null is absent from the output rather than stored as
                // null.
                jsonObject.put(StringDecoder.decode(new byte[]{}, 112), DeviceInfo.getDeviceId(context));
                jsonObject.put(StringDecoder.decode(new byte[]{}, 253), DeviceInfo.getAndroidId(context));

                jsonObject.put(AltStringDecoder.decode(new byte[]{}, 9), EnvironmentInfo.getReflectiveString(context));
                jsonObject.put(AltStringDecoder.decode(new byte[]{}, 22), DeviceInfo.getMacAddress(context));
                jsonObject.put(AltStringDecoder.decode(new byte[]{}, 118), NetworkUtils.getIpAddress());
                jsonObject.put(AltStringDecoder.decode(new byte[]{}, 104), EnvironmentInfo.getSecondaryId(context));
                jsonObject.put(AltStringDecoder.decode(new byte[]{}, 82), EnvironmentInfo.getPrimaryId(context));
                jsonObject.put(StringDecoder.decode(new byte[]{}, 74), EnvironmentInfo.getTertiaryId(context));
            }
            // Placed after the branch so both paths carry a timestamp, but it is lost whenever an
            // earlier put throws.
            jsonObject.put(StringDecoder.decode(new byte[]{}, 182), DeviceInfo.getTimestamp());
        } catch (Exception e) {
            app.util.Logger.error(AltStringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 119), e);
        }

        return jsonObject;
    }

}
