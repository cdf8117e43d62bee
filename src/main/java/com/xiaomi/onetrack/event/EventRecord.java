/*
 * Mutable holder for one queued upload entry: an id, data, key and tag string, a timestamp, an
 * integer type and a retry count. The constructor sets data, key and tag to empty strings but
 * leaves id null, so isValid rejects a new record until id, data and key are all set to non-empty
 * values.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import protect.strings.runtime.codec.impl.StringDecoder;
import protect.strings.runtime.codec.impl.ByteStringDecoder;

public class EventRecord {
    public static final int STATUS_NEW = 0;
    public static final int STATUS_SENT = 2;
    public static final int STATUS_SENDING = 1;

    private static final String NO_VALUE = null;

    /**
     * EventUploader reads this through getType as the store identifier passed to deleteByIds and
     * updateStatus.
     */
    private int type;
    /**
     * When built by EventBatch this holds the target URL that EventUploader checks for
     * reachability.
     */
    private String id;
    private String data;
    private String key;
    private String tag;
    private long timestamp;
    private int retryCount;

    public EventRecord() {
        data = "";
        key = "";
        tag = "";
        retryCount = 0;
    }
    public void setKey(String key) {
        this.key = key;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so either one in id, data or key
     * makes the record invalid.
     */
    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(key);
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[] {}, 195), ByteStringDecoder.decode(new byte[] {}, 75) + e.getMessage());
        }
        return false;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
