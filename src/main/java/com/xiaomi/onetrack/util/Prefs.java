/*
 * Wraps one private SharedPreferences file, reached through AppContext's context on each call,
 * with typed getters and setters per key. Missing strings read as empty and the refresh time as 0,
 * so callers test for emptiness rather than null. Writes use apply, which updates memory at once
 * and saves to disk in the background.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.event.model.AppContext;

/** Values the tracking code keeps between runs. */
public class Prefs {
    /**
     * Renaming the file or any key below loses values already stored on installed devices; for the
     * local key, StringCodec.getKey would then make a new one.
     */
    private static final String FILE_NAME = "track_prefs";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_NEXT_REFRESH_TIME = "next_refresh_time";
    private static final String KEY_ENCRYPTED_CONFIG = "encrypted_config";
    private static final String KEY_CONFIG_UPDATE_TIME = "config_update_time";
    private static final String KEY_STORE_CONFIG = "store_config";
    private static final String KEY_LOCAL_KEY = "local_key";
    private static final String KEY_REGION = "region";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_TIME = "time";

    private static SharedPreferences prefs() {
        // Requires AppContext.init to have run; before that getContext returns null and this
        // throws.
        return AppContext.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        // Each write opens its own editor, so two setters called in a row are two separate apply
        // calls, not one atomic update.
        prefs().edit().putString(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getConfig() {
        return getString(KEY_CONFIG);
    }

    public static void setConfig(String config) {
        putString(KEY_CONFIG, config);
    }

    public static void setConfigVersion(String version) {
        putString(KEY_CONFIG_VERSION, version);
    }

    public static long getNextRefreshTime() {
        // 0 when never set, which is earlier than any real time.
        return prefs().getLong(KEY_NEXT_REFRESH_TIME, 0L);
    }

    public static void setNextRefreshTime(long time) {
        putLong(KEY_NEXT_REFRESH_TIME, time);
    }

    public static String getEncryptedConfig() {
        return getString(KEY_ENCRYPTED_CONFIG);
    }

    public static void setEncryptedConfig(String config) {
        putString(KEY_ENCRYPTED_CONFIG, config);
    }

    public static void setConfigUpdateTime(long time) {
        putLong(KEY_CONFIG_UPDATE_TIME, time);
    }

    public static String getStoreConfig() {
        return getString(KEY_STORE_CONFIG);
    }

    public static void setStoreConfig(String config) {
        putString(KEY_STORE_CONFIG, config);
    }

    public static String getLocalKey() {
        return getString(KEY_LOCAL_KEY);
    }

    public static void setLocalKey(String key) {
        putString(KEY_LOCAL_KEY, key);
    }

    public static String getRegion() {
        return getString(KEY_REGION);
    }

    public static String getUserId() {
        return getString(KEY_USER_ID);
    }

    public static String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public static void setTime(long time) {
        putLong(KEY_TIME, time);
    }
}
