/*
 * An ad event for the game, kept as an ordered key-value map. toString turns it into a JSON object
 * and appends the token last when one is set.
 */
package app.sdk.bridge;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** An ad event for the game (posted on EventBus): the ad's values, and the token of an interaction result. */
public class Placeholder {
    public final Map<String, Object> values;
    public String token;

    /**
     * The map is stored as given, not copied, so later changes by the caller show up in toString.
     */
    public Placeholder(Map<String, Object> values) {
        this.values = values;
    }

    public Placeholder(String key, String placement, String title, String url, String type, String action,
                       int kind, int event, String priority, String extra, boolean fullscreen) {
        // A LinkedHashMap keeps insertion order, so the JSON keys follow the order of the
        // parameters.
        this(new LinkedHashMap<String, Object>());
        values.put("key", key);
        values.put("placement", placement);
        values.put("title", title);
        values.put("url", url);
        values.put("type", type);
        values.put("action", action);
        values.put("kind", kind);
        values.put("event", event);
        values.put("priority", priority);
        values.put("extra", extra);
        // The stored flag is reversed: fullscreen true stores 0 and false stores 1.
        values.put("fullscreen", fullscreen ? 0 : 1);
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Works on a copy, so the token never enters values; a null token is left out of the JSON.
        Map<String, Object> all = new LinkedHashMap<>(values);
        if (token != null) {
            all.put("token", token);
        }
        return new JSONObject(all).toString();
    }
}
