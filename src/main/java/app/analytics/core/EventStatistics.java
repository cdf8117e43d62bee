package app.analytics.core;

import java.util.HashMap;

/**
 * 事件统计
 */
public final class EventStatistics {
    /** Receives the events EventManager lets through. */
    public interface EventCallback {
        void onEvent(String eventName, HashMap<String, String> params);
    }
}
