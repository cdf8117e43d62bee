package app.assets.payload;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppContext;

/**
 * The SDK's key-value store (the MMKV role), kept in one SharedPreferences file: the MMKV native
 * library does not load on the JVM.
 */
public final class MmkvStore {

    public static final String FILE = "mmkv.default";
    public static final Store STORE = new Store();

    public static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The store as an object, for callers that write through it. */
    public static Store getMMKV() {
        return STORE;
    }

    public static String getString(String key, String defValue) {
        try {
            return prefs().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue; // a value of another type under the key: MMKV answers the default too
        }
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        try {
            return prefs().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue; // a value of another type under the key: MMKV answers the default too
        }
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        try {
            return prefs().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue; // a value of another type under the key: MMKV answers the default too
        }
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static final class Store {
        public void putString(String key, String value) {
            MmkvStore.putString(key, value);
        }
    }
}
