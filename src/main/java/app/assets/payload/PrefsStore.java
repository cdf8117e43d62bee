package app.assets.payload;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.util.AppContext;

/**
 * Values in named SharedPreferences files of the application. The map methods keep a map as one
 * JSON object text in the application's default preferences file.
 */
public final class PrefsStore {

    public static SharedPreferences prefs(String file) {
        return AppContext.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getInt(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    public static void saveInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    /** Like putString, but written to the file before it returns. */
    public static void putString2(String file, String key, String value) {
        prefs(file).edit().putString(key, value).commit();
    }

    /** Stores the map (its values may be JSONObjects) as one JSON object. */
    public static void putMap(String key, HashMap map) {
        PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit()
                .putString(key, new JSONObject(map).toString()).apply();
    }

    /** Reads a map of string maps stored by putMap; null when none is stored or it is not such a map. */
    public static HashMap<String, HashMap<String, String>> getNestedStringMap(String key) {
        String json = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, HashMap<String, String>> result = new HashMap<>();
            Iterator<String> names = object.keys();
            while (names.hasNext()) {
                String name = names.next();
                result.put(name, toStringMap(object.getJSONObject(name)));
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The entries of a JSON object text, each value as a string.
     * @throws IllegalArgumentException when the text is not a JSON object
     */
    public static HashMap<String, String> parseStringMap(String json) {
        try {
            return toStringMap(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static HashMap<String, String> toStringMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> names = object.keys();
        while (names.hasNext()) {
            String name = names.next();
            map.put(name, object.optString(name));
        }
        return map;
    }
}
