/*
 * A Runnable that inserts each record of an EventBatch into the given EventStore and then asks the
 * UploadScheduler to schedule an upload.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event.model.EventData;
import com.xiaomi.onetrack.schedule.UploadScheduler;

import java.util.List;

/** Stores the monitor urls an event carries (EventBatch records) and schedules their sending. */
public class ListenerTask implements Runnable {
    public final EventStore store;
    public final EventData event;

    public ListenerTask(EventStore store, EventData event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        // Other event types, and batches whose records are null or empty, return early, so no
        // upload is scheduled for them.
        if (!(event instanceof EventBatch)) {
            return;
        }
        List<EventRecord> records = ((EventBatch) event).getRecords();
        if (records == null || records.isEmpty()) {
            return;
        }
        for (EventRecord record : records) {
            EventStore.insertEvent(store, record);
        }
        // Called once per batch, after every record has been inserted, not once per record.
        UploadScheduler.getInstance().scheduleUpload();
    }
}
