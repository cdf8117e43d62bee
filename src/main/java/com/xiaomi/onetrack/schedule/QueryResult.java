package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.List;

/** One read of cache/EventStore: the due records and whether the table was read to its end. */
public class QueryResult {
    public final int count;
    public final List<EventRecord> records;
    public final boolean finished;

    public QueryResult(int count, List<EventRecord> records, boolean finished) {
        this.count = count;
        this.records = records;
        this.finished = finished;
    }
}
