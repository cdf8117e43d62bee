package app.device.info;

import android.text.TextUtils;

import app.assets.payload.MmkvStore;
import app.config.store.ConfigManager;
import app.db.LogCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event rules, kept as JSON under KEY_RULES: {"allowed": [..], "counted": {event: n}, "exempt": [..]}.
 * Allowed: the events let through while the page is normal (none listed: all). Counted: events
 * that are counted, and kept only for their first n times. Exempt: events sent at once.
 */
public class RemoteConfig {
    public static final String KEY_RULES = "event_rules";

    public static RemoteConfig instance;
    public final Set<String> allowed = new HashSet<>();
    public final Map<String, Integer> counted = new HashMap<>();
    public final Set<String> exempt = new HashSet<>();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public synchronized void loadConfig() {
        allowed.clear();
        counted.clear();
        exempt.clear();
        String json = MmkvStore.getString(KEY_RULES, "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject rules = new JSONObject(json);
            addAll(allowed, rules.optJSONArray("allowed"));
            addAll(exempt, rules.optJSONArray("exempt"));
            JSONObject counts = rules.optJSONObject("counted");
            if (counts != null) {
                Iterator<String> keys = counts.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    counted.put(key, counts.optInt(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void addAll(Set<String> set, JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            set.add(array.optString(i));
        }
    }

    public synchronized boolean isAllowed(String eventType) {
        return allowed.isEmpty() || allowed.contains(eventType);
    }

    /** The number of times a counted event is kept, or -1 when it is not counted. */
    public synchronized int listTypeOf(String eventType) {
        Integer times = counted.get(eventType);
        return times == null ? -1 : times;
    }

    public synchronized boolean isExempt(String eventType) {
        return exempt.contains(eventType);
    }

    public void countAndReport(int listType, String eventType, Map<String, Object> data) {
        int count = ConfigManager.getInstance().incrementCounter(KEY_RULES + "_" + eventType, 1);
        if (count <= listType) {
            HashMap<String, Object> values = data == null ? new HashMap<String, Object>() : new HashMap<>(data);
            values.put("count", count);
            LogCache.getInstance().insertRecord(eventType, new JSONObject(values).toString());
        }
    }
}
