/*
 * Reads a device IMEI and keeps bookkeeping in PrefsStore, where imei_sec holds a saved value and
 * call_imei marks that a device read has happened. getImei tries SIM slot 0, then slot 1. Each
 * slot read needs READ_PHONE_STATE and falls back from the platform API, or a system property on
 * older releases, to a reflective getImei call. Failures are swallowed and yield an empty string.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.prefs.PrefsStore;
import app.util.Logger;

import java.lang.reflect.Method;

/**
 * description: 获取imei工具类
 */
public class ImeiUtils {

    /**
     * Counts reads of the ril.gsm.imei property; the log shows the count from before the
     * increment.
     */
    public static int propertyReadCount;

    public static void markCallImei() {
        PrefsStore.getInstance().putString("call_imei", "yes");
    }

    /**
     * A null and an empty stored value both come back as "", so callers only need to test for
     * emptiness.
     */
    public static String getCallImei() {
        String callImei = PrefsStore.getInstance().get("call_imei", String.class);
        if (TextUtils.isEmpty(callImei)) {
            return "";
        }
        return callImei;
    }

    public static String getImeiSec() {
        String imeiSec = PrefsStore.getInstance().get("imei_sec", String.class);
        if (TextUtils.isEmpty(imeiSec)) {
            return "";
        }
        return imeiSec;
    }


    public static void saveImeiSec(String imei) {
        PrefsStore.getInstance().putString("imei_sec", imei);
    }

    public static String getImei(Context context) {
        String imei = "";
        try {
            String slotImei = getImeiForSlot(context, 0);
            if (TextUtils.isEmpty(slotImei)) {
                slotImei = getImeiForSlot(context, 1);
            }
            // Slot 1 is tried only when slot 0 gives null or empty.
            return slotImei != null ? slotImei : "";


        } catch (Throwable e1) {
        }

        return imei;
    }

    public static String getImeiForSlot(Context context, int slot) {
        String imei = "";
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                return imei;
            }
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context
                    .TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (telephonyManager != null) {
                    imei = telephonyManager.getImei(slot);
                    Logger.d("getImei slot: " + slot + ", imei: " + imei);

                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop up to Oreo the same property is read for every slot, so both slots
                // can return the same value.
                imei = getSystemProperty("ril.gsm.imei");
                Logger.d("getImei slot: " + slot + ", imei: " + imei);

            }
            // Any empty result, including on Oreo and later, falls through to the reflective
            // lookup.
            if (TextUtils.isEmpty(imei)) {
                imei = getImeiReflect(context, slot);
                Logger.d("getImei slot: " + slot + ", imei: " + imei);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return imei;
    }


    /**
     * 反射读取
     */
    public static String getImeiReflect(Context context, int slot) {
        String imei = "";
        try {
            Context appContext = context.getApplicationContext();
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = telephonyManager.getClass().getMethod("getImei", int.class);
            // A null result makes toString throw, and the catch turns that into an empty string.
            return method.invoke(telephonyManager, slot).toString();

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return imei;
    }


    public static String getSystemProperty(String key) {
        try {

            // SystemProperties is hidden from the public SDK, so it is reached by reflection.
            // get(key, "") returns the empty default when the property is unset. Passing the class
            // as the receiver works because get is static.
            Class<?> clazz = Class.forName("android.os.SystemProperties");

            Method getMethod = clazz.getMethod("get", String.class, String.class);
            if ("ril.gsm.imei".equals(key)) {
                Logger.d("AdImeiLog getSystemPropertyByReflect num: " + propertyReadCount++);

            }
            return (String) (getMethod.invoke(clazz, key, ""));

        } catch (Exception e) {

        }

        return "";
    }

}
