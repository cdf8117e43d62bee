package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppContext;

/**
 * The settings file of the ad network part (OAID, IMEI marks, last location, AppId); one instance.
 */
public final class PrefsStore {

    public static final String FILE = "jad_sdk_prefs";
    public static final PrefsStore INSTANCE = new PrefsStore();

    public static PrefsStore getInstance() {
        return INSTANCE;
    }

    public SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** The stored string, or null. */
    public String getString(String key) {
        return prefs().getString(key, null);
    }

    /** The stored value when it is of the given type, else null. */
    public <T> T get(String key, Class<T> type) {
        Object value = prefs().getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
