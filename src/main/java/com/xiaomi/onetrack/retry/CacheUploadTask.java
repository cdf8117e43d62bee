/*
 * Replays cached event entries through a callback on a worker thread. It reads today's cache
 * entries, hands two string fields of each one to the callback, and then deletes every cache file.
 * The uploading flag, which uploadEntries sets before scheduling this task, is cleared at the end
 * whatever happened, so a later call can schedule a new task.
 */
package com.xiaomi.onetrack.retry;

import strings.runtime.core.decoding.support.StringDecoder;

import com.xiaomi.onetrack.api.EntryCallback;
import com.xiaomi.onetrack.util.Logger;

import java.util.List;

import org.json.JSONObject;

public final class CacheUploadTask implements Runnable {
    public final EntryCallback callback;

    public CacheUploadTask(EntryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> entries = EventFileCache.readEntries();
            if (entries != null && entries.size() > 0) {
                for (JSONObject entry : entries) {
                    this.callback.onEntry(entry.optString(StringDecoder.decode(new byte[]{}, 85)), entry.optString(StringDecoder.decode(new byte[]{}, 90)));
                }
            }
            // Reached only when reading and every callback succeed; if anything throws, the files
            // are kept for a later attempt.
            EventFileCache.clearCache(true);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 79), String.valueOf(new StringBuffer().append(StringDecoder.decode(new byte[]{}, 245)).append(e.toString()).toString()));
        }
        EventFileCache.setUploading(false);
    }
}
