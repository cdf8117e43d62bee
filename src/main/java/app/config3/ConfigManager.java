package app.config3;

import app.analytics.core.EventManager;
import app.analytics.core.UsageManager;
import app.analytics.core.UsageRecord;
import app.graph.validation.TextCallback;

import java.util.HashMap;

/**
 * Where UsageManager hands its events and usage records.
 */
public class ConfigManager {
    public static ConfigManager instance;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void trackEvent(String eventName, HashMap<String, String> params) {
        EventManager.getInstance().trackEvent(eventName, params);
    }

    /** Takes the record into UsageManager.records, so the screen's lifecycle drives it. */
    public void submitTask(TextCallback record) {
        UsageManager manager = UsageManager.obtain();
        manager.records.put(manager.records.size(), (UsageRecord) record);
    }

    /** Starts measuring play time with a new usage record. */
    public void startUpdate() {
        UsageManager.obtain().registerRecord(new UsageRecord());
    }
}
