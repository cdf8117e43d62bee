/** Stand-in for the outside analytics SDK's entry (README: Stand-ins): keeps each tracked action in order, sends nothing. */
package com.xiaomi.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Analytics {
    /** Every tracked action in order: tracker name, config key, action, id type. */
    public static final List<List<Object>> tracked = new ArrayList<>();
    public static Analytics instance;

    public boolean debugOn;
    public final HashMap<String, Tracker> trackers = new HashMap<>();

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void setDebugOn(boolean on) {
        debugOn = on;
    }

    public synchronized Tracker getTracker(String name) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker(name);
            trackers.put(name, tracker);
        }
        return tracker;
    }

    static void record(Object... entry) {
        synchronized (tracked) {
            tracked.add(Arrays.asList(entry));
        }
    }
}
