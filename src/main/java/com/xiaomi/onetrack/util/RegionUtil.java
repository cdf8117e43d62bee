package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import java.util.Locale;

public class RegionUtil {
    /** The stored region when there is one, else the device's country. */
    public static String getCountry(String region) {
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }
}
