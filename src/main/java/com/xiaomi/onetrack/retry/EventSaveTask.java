/*
 * Persists one event on a worker thread, publishes it through the EventStore singleton, logs its
 * time and parameters, and asks UploadManager to schedule an upload at the event's own priority.
 * The steps run in that order inside one try block, so a failure while saving skips the post and
 * the upload request. Every exception is logged and swallowed.
 */
package com.xiaomi.onetrack.retry;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.event.model.EventData;
import com.xiaomi.onetrack.util.Logger;

import strings.runtime.core.decoding.support.SecondaryStringDecoder;
import strings.runtime.core.decoding.support.StringDecoder;

public class EventSaveTask implements Runnable{
    public final EventCache store;
    public final EventData event;

    public EventSaveTask(EventCache eventCache, EventData eventData) {
        this.store = eventCache;
        this.event = eventData;
    }

    @Override
    public void run() {
        try {
            EventCache.saveEvent(this.store, this.event);
            EventStore.getInstance().post(this.event);
            Logger.debug(StringDecoder.decode(new byte[]{}, 132), String.valueOf(new StringBuffer().append(StringDecoder.decode(new byte[]{}, 227)).append(this.event.getTime()).append(SecondaryStringDecoder.decode(new byte[]{}, 39)).append(this.event.getParams().toString()).toString()));
            int priority = this.event.getPriority();
            UploadManager.getInstance().scheduleUpload(priority, false);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 200), SecondaryStringDecoder.decode(new byte[]{}, 73), e);
        }
    }
}
