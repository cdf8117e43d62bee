/*
 * Looks up a system property through reflection, falling back to the given default.
 */
package com.xiaomi.onetrack.util;

import java.lang.reflect.Method;

/** Reads an Android system property (android.os.SystemProperties is not public API). */
public class SystemPropertyUtil {
    public static String get(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            Logger.debug(Logger.buildTag("SystemPropertyUtil"), "get " + key + " failed: " + e);
            return defaultValue;
        }
    }
}
