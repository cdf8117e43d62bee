/*
 * Sends the page-time report through EventTracker and builds the status/enc/once_id map. It also
 * remembers the last event type and its time, both in memory and in MmkvStore, so loadState can
 * bring them back after a restart. handleEvent and loadState are synchronized, so the two fields
 * always change together.
 */
package app.device.info;

import app.assets.payload.MmkvStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The event store's own reports (time on the ad pages, status) and its last event.
 */
public class EventReporter {
    public static final String EVENT_PAGE_TIME = "page_time";
    public static final String KEY_LAST_EVENT = "last_event";
    public static final String KEY_LAST_EVENT_TIME = "last_event_time";

    public static EventReporter instance;
    public String lastEvent = "";
    public long lastEventTime;

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    /** Reports how long the ad pages were shown, in milliseconds. */
    public void sendReport(int interval) {
        HashMap<String, Object> data = new HashMap<>();
        // Stored under "duration" as the raw int given, with no unit conversion.
        data.put("duration", interval);
        EventTracker.getInstance().reportEvent(EVENT_PAGE_TIME, data);
    }

    public synchronized void handleEvent(String eventType, Map<String, Object> data) {
        lastEvent = eventType;
        // The time recorded is the wall clock when handleEvent runs. The data map is not read at
        // all.
        lastEventTime = System.currentTimeMillis();
        MmkvStore.putString(KEY_LAST_EVENT, lastEvent);
        MmkvStore.putLong(KEY_LAST_EVENT_TIME, lastEventTime);
    }

    public synchronized void loadState() {
        // When nothing was stored yet, loadState falls back to an empty event name and time 0.
        lastEvent = MmkvStore.getString(KEY_LAST_EVENT, "");
        lastEventTime = MmkvStore.getLong(KEY_LAST_EVENT_TIME, 0);
    }

    /**
     * Each call builds a new map with the three keys. A null enc or onceId is stored as null.
     */
    public HashMap<String, Object> buildEventMap(int status, String enc, String onceId) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("status", status);
        data.put("enc", enc);
        data.put("once_id", onceId);
        return data;
    }
}
