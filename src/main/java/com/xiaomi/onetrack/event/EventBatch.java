/*
 * Builds an event from a name, an app key, a tag and a JSON string, then turns the string array
 * stored under a reserved key in the JSON's nested params object into EventRecord objects. Each
 * non-empty entry becomes one record that copies the event's name, tag, creation time and app key
 * and uses the entry, possibly with a random UUID appended, as its id. After parsing, the array is
 * removed from the params object, so the JSON kept through setParams no longer carries it.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.event.model.EventData;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.util.Logger;

import protect.strings.runtime.codec.impl.StringDecoder;
import protect.strings.runtime.codec.impl.ByteStringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventData {
    /**
     * Stays null when the params object lacks the array, the array is empty, or construction or
     * parsing throws, so callers of getRecords must handle null.
     */
    private List<EventRecord> records;

    private static final String TAG_EMPTY = null;

    public EventBatch(String eventName, String appKey, String eventTag, String json) {
        records = null;
        try {
            setEventName(eventName);
            setSessionId(eventTag);
            setAppId(appKey);
            // The creation time in milliseconds is stored through setDuration and later copied
            // into every record's timestamp.
            setDuration(System.currentTimeMillis());
            JSONObject object = new JSONObject(json);
            // getJSONObject throws when the key is missing or not an object, which skips priority
            // and record parsing and only logs.
            JSONObject paramsObject = object.getJSONObject(ByteStringDecoder.decode(new byte[] {}, 158));
            // The full object is stored by reference, so the removal done by removeRecordList
            // below also changes the params held here.
            setParams(object);
            setPriority(ConfigManager2.getInstance().getInt(eventName, eventTag, StringDecoder.decode(new byte[] {}, 217), 0));
            // Parsing must come before removal, since removal deletes the very array that
            // parseRecords reads.
            parseRecords(paramsObject);
            removeRecordList(paramsObject);
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[] {}, 203), StringDecoder.decode(new byte[] {}, 196) + e.toString());
        }
    }

    private void removeRecordList(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.has(EventKeys.KEY_RESERVED_H)) {
            json.remove(EventKeys.KEY_RESERVED_H);
        }
    }

    public List<EventRecord> getRecords() {
        return records;
    }

    /**
     * Public and repeatable: a later call replaces records only when it finds a non-empty array,
     * and the list is assigned only after the loop completes, so a failure midway keeps the
     * previous value.
     */
    public void parseRecords(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            JSONArray array = json.optJSONArray(EventKeys.KEY_RESERVED_H);
            if (array == null || array.length() <= 0) {
                return;
            }
            List<EventRecord> requestUrls = new ArrayList<>();
            // Empty entries are skipped, so the list can be shorter than the array, and an array
            // of only empty strings yields an empty list rather than null.
            for (int i = 0; i < array.length(); i++) {
                String url = array.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    // Append a random UUID to matching URLs
                    if (url.contains(StringDecoder.decode(new byte[] {}, 181))
                            && !url.contains(ByteStringDecoder.decode(new byte[] {}, 171))) {
                        if (url.contains(ByteStringDecoder.decode(new byte[] {}, 171))) {
                            url = url + StringDecoder.decode(new byte[] {}, 126) + UUID.randomUUID().toString();
                        } else {
                            url = url + ByteStringDecoder.decode(new byte[] {}, 130) + UUID.randomUUID().toString();
                        }
                    }
                    // Data gets the event name, tag the session id, key the app id and id the URL,
                    // which are the fields EventRecord.isValid requires.
                    EventRecord record = new EventRecord();
                    record.setData(getEventName());
                    record.setTag(getSessionId());
                    record.setTimestamp(getDuration());
                    record.setKey(getAppId());
                    record.setId(url);
                    requestUrls.add(record);
                }
            }
            records = requestUrls;
        } catch (Throwable e) {
            Logger.debug(StringDecoder.decode(new byte[] {}, 139), ByteStringDecoder.decode(new byte[] {}, 40) + e.getMessage());
        }
    }
}
