package com.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import app.config.remote.SplashConfig;
import app.util.text.codec.decoder.ByteStringDecoder;
import app.util.AppContext;

import java.util.UUID;

/**
 * App and device values the game asks for: the game's ids from its config (SplashConfig values
 * appid, appkey, prjid, lsn, buy_channel, buy_userid, and the channel) and values read from the device.
 */
public final class DeviceInfo {
    public static String androidId;
    public static String deviceKey;
    public static String uuid;

    public static Context context() {
        return AppContext.getContext();
    }

    public static String getProcessId() {
        return SplashConfig.getInstance().getExtra("appid");
    }

    public static String getAppKey() {
        return SplashConfig.getInstance().getExtra("appkey");
    }

    /** The release channel of the game, the setting QuotaManager reads as the channel. */
    public static String getDeviceId() {
        return SplashConfig.getInstance().getExtra(ByteStringDecoder.decode(new byte[]{}, 185));
    }

    public static String getCachedPackageId() {
        return SplashConfig.getInstance().getExtra("prjid");
    }

    public static String getCachedNumericId() {
        return SplashConfig.getInstance().getExtra("lsn");
    }

    public static String getStoredOaid() {
        return SplashConfig.getInstance().getExtra("buy_channel");
    }

    public static String getStoredHost() {
        return SplashConfig.getInstance().getExtra("buy_userid");
    }

    public static String getCachedMacAddress() {
        if (androidId == null) {
            androidId = app.deviceid.DeviceInfo.getAndroidId(context());
        }
        return androidId;
    }

    public static String getCachedDeviceKey() {
        if (deviceKey == null) {
            deviceKey = app.deviceid.DeviceInfo.getDeviceUniqueId(context());
        }
        return deviceKey;
    }

    public static String getAppName() {
        Context context = context();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppVersionName() {
        return app.deviceid.DeviceInfo.getOwnVersionName(context());
    }

    /** How the device is charging (BatteryManager.BATTERY_PLUGGED_*), 0 when it is not. */
    public static int getChargingType() {
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    /** A random id made on first use and kept in the app's prefs. */
    public static synchronized String getOrCreateUuid() {
        if (uuid == null) {
            SharedPreferences prefs = context().getSharedPreferences("device_info", Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }

    /** The SSID of the connected Wi-Fi network, "" without one. */
    @SuppressWarnings("MissingPermission")
    public static String getWifiSsid() {
        try {
            WifiManager manager = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }
}
