/** Stand-in for the outside analytics SDK's tracker (README: Stand-ins): hands each action to Analytics.tracked. */
package com.xiaomi.analytics;

public class Tracker {
    public final String name;

    Tracker(String name) {
        this.name = name;
    }

    public void track(String configKey, Action action) {
        track(configKey, action, LogEvent.IdType.TYPE_DEFAULT);
    }

    public void track(String configKey, Action action, LogEvent.IdType idType) {
        Analytics.record(name, configKey, action, idType);
    }
}
