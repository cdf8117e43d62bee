package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.event.model.AppContext;

import java.util.Locale;

/** Switches of the tracking code and the system values its requests and event headers carry. */
public class SystemInfo {
    private static volatile boolean disabled = false;
    private static volatile boolean networkAccessEnabled = false;
    private static volatile boolean testMode = false;

    public static void setDisabled(boolean disable) {
        disabled = disable;
    }

    public static void setNetworkAccessEnabled(boolean enable) {
        networkAccessEnabled = enable;
    }

    public static void setTestMode(boolean enable) {
        testMode = enable;
    }

    /** True when tracking is switched off or network access is not allowed: no request is made. */
    public static boolean isDisabled(String tag) {
        boolean off = disabled || !networkAccessEnabled;
        if (off) {
            Logger.debug(tag, "disabled: " + disabled + ", network access: " + networkAccessEnabled);
        }
        return off;
    }

    /** True in test mode: the upload keys are not fetched, so events stay on the device. */
    public static boolean isEnabled(String tag) {
        if (testMode) {
            Logger.debug(tag, "test mode");
        }
        return testMode;
    }

    /** The SDK keeps no region flag apart from its configuration's. */
    public static boolean hasInternationalFlag() {
        return false;
    }

    public static boolean isInternational() {
        Configuration configuration = AppContext.getConfiguration();
        return configuration != null && configuration.isInternational();
    }

    public static String getOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getSnInfo() {
        return DeviceUtil.getSerialHash1(AppContext.getContext());
    }

    public static String getCarrier() {
        Context context = AppContext.getContext();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getSimOperatorName();
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getHardwareSoftwareVersion() {
        return Build.getRadioVersion();
    }

    public static String getHardwareSerialNumber() {
        return DeviceUtil.getSerial(AppContext.getContext());
    }

    /** Nothing in the tree tells what this header field holds; it is sent empty. */
    public static String getESrf() {
        return "";
    }
}
