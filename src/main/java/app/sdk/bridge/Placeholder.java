package app.sdk.bridge;

import org.json.JSONObject;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.TextDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

/** An ad event for the game (posted on EventBus): the ad's values (under the keys SdkBridge's own ad events use), and the token of an interaction result. */
public class Placeholder {
    public final Map<String, Object> values;
    public String token;

    public Placeholder(Map<String, Object> values) {
        this.values = values;
    }

    public Placeholder(String key, String placement, String title, String url, String type, String action,
                       int kind, int event, String priority, String extra, boolean fullscreen) {
        this(new LinkedHashMap<String, Object>());
        values.put(StringDecoder.decode(new byte[]{}, 201), key);
        values.put(TextDecoder.decode(new byte[]{}, 73), placement);
        values.put(StringDecoder.decode(new byte[]{}, 142), title);
        values.put(StringDecoder.decode(new byte[]{}, 170), url);
        values.put(StringDecoder.decode(new byte[]{}, 203), type);
        values.put(TextDecoder.decode(new byte[]{}, 186), action);
        values.put(StringDecoder.decode(new byte[]{}, 151), kind);
        values.put(TextDecoder.decode(new byte[]{}, 244), event);
        values.put(StringDecoder.decode(new byte[]{}, 162), priority);
        values.put(TextDecoder.decode(new byte[]{}, 81), extra);
        values.put(TextDecoder.decode(new byte[]{}, 180), fullscreen ? 0 : 1);
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        Map<String, Object> all = new LinkedHashMap<>(values);
        if (token != null) {
            all.put("token", token);
        }
        return new JSONObject(all).toString();
    }
}
