/*
 * Static getters the game calls for device state: battery level, volume, network type, uptime,
 * phone ids, and the game's ids from SplashConfig or DeviceInfo. The IMSI and OAID are kept in
 * static fields after the first read; the IMSI stays fixed even when empty, while an empty OAID is
 * fetched again on the next call. All other values are read from the system or config on each
 * call.
 */
package com.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import app.config.remote.SplashConfig;
import app.device.ImeiUtils;
import app.net.NetworkUtils;
import app.util.OaidProvider;

/**
 * Device values the game asks for: battery, volume, network, phone ids and the game's own ids.
 */
public final class DeviceNative {
    /**
     * Null until first read; afterwards "" means no permission, no SIM or a failed read, and is
     * never retried.
     */
    public static String imsi;
    public static String oaid;

    public static Context context() {
        return DeviceInfo.context();
    }

    /** The battery level in percent, -1 when unknown. */
    public static int getBatteryStatus() {
        // With a null receiver, registerReceiver registers nothing and returns the last sticky
        // battery intent, or null.
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division truncates: level 45 at scale 50 gives 45 * 100 / 50 = 90, and level 1
        // at scale 3 gives 33.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public static String getLibraryVersion() {
        return SplashConfig.getInstance().getExtra("dnid");
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getImei() {
        return ImeiUtils.getImei(context());
    }

    /** The IMSI, "" without READ_PHONE_STATE or a SIM. */
    @SuppressWarnings("MissingPermission")
    public static String getCachedSubscriberKey() {
        if (imsi == null) {
            // Set to "" before the permission check, so a denial or an exception is cached too and
            // the system is not asked again.
            imsi = "";
            Context context = context();
            // Context.checkSelfPermission exists from API 23 on.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String id = manager == null ? null : manager.getSubscriberId();
                    imsi = id == null ? "" : id;
                } catch (Exception ignored) {
                }
            }
        }
        return imsi;
    }

    /** 1 on HarmonyOS (its build class names the OS brand), else 0. */
    public static int checkApiLevel() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            // String.valueOf turns a null brand into "null", which gives 0.
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (Throwable e) {
            // Catching Throwable covers a missing class or method on other devices, giving 0.
            return 0;
        }
    }

    public static String getCachedNumericId() {
        return DeviceInfo.getCachedNumericId();
    }

    /** The music stream volume. */
    public static int getVolume() {
        AudioManager manager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // A raw stream index from 0 to the device's maximum for that stream, not a percentage.
        return manager == null ? 0 : manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getNetworkType() {
        return NetworkUtils.getNetworkType2(context());
    }

    public static String getCachedOsId() {
        // Retried while empty, because OaidProvider returns "" when the identity service is
        // missing, not yet initialised, or asked on the main thread.
        if (oaid == null || oaid.isEmpty()) {
            oaid = OaidProvider.getOaid();
        }
        return oaid;
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getCachedPackageId() {
        return DeviceInfo.getCachedPackageId();
    }
}
