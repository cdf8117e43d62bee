package adsdk.core.ads.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Ad descriptors: a JSON object of string values, read into a key/value map and written back. */
public final class ConfigLoader {

    /** Nothing to prepare: the format needs no tables. */
    public static void init() {
    }

    /** The descriptor's values; empty when it is no JSON object. */
    public static HashMap<String, String> parse(String descriptor) {
        HashMap<String, String> values = new HashMap<>();
        if (TextUtils.isEmpty(descriptor)) {
            return values;
        }
        try {
            JSONObject json = new JSONObject(descriptor);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            values.clear();
        }
        return values;
    }

    public static String toDescriptor(Map<String, String> values) {
        return new JSONObject(values).toString();
    }
}
