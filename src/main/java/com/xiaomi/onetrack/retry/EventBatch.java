package com.xiaomi.onetrack.retry;

import org.json.JSONArray;

import java.util.ArrayList;

/** One read of EventCache: the events to post, their row ids, and whether no more rows of the priority wait. */
public class EventBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public EventBatch(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
