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
            List<JSONObject> readEntries = EventFileCache.readEntries();
            if (readEntries != null && readEntries.size() > 0) {
                for (JSONObject jSONObject : readEntries) {
                    this.callback.onEntry(jSONObject.optString(StringDecoder.decode(new byte[]{}, 85)), jSONObject.optString(StringDecoder.decode(new byte[]{}, 90)));
                }
            }
            EventFileCache.clearCache(true);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 79), String.valueOf(new StringBuffer().append(StringDecoder.decode(new byte[]{}, 245)).append(e.toString()).toString()));
        }
        EventFileCache.setUploading(false);
    }
}
