package app.assets.payload;

import org.json.JSONObject;

/**
 * Reads of JSON object fields that fall back to a default.
 */
public final class JsonUtils {

    public static String getStringOrDefault(JSONObject object, String key, String defValue) {
        return object.optString(key, defValue);
    }

    public static int getIntOrDefault(JSONObject object, String key, int defValue) {
        return object.optInt(key, defValue);
    }
}
