package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.config2.AesHelper;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event.model.EventData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rules the onetrack pipeline rests on. */
@RunWith(RobolectricTestRunner.class)
public class OneTrackRulesTest {

    /** Retry timing of stored records: due after the retry's delay, never after the last retry; debug mode sends at once. */
    @Test
    public void retriedRecordIsDueAfterItsDelay_debugModeWaitsNot() {
        EventStore store = EventStore.getInstance();
        long now = System.currentTimeMillis();
        OneTrack.setDebugMode(false);
        assertTrue(store.isExpired(now, now, 0));
        assertFalse(store.isExpired(now, now - 999, 1));
        assertTrue(store.isExpired(now, now - 1000, 1));
        assertFalse(store.isExpired(now, now - 86400000L, 4));
        OneTrack.setDebugMode(true);
        try {
            assertTrue(store.isExpired(now, now, 1));
        } finally {
            OneTrack.setDebugMode(false);
        }
    }

    /** A tracked event's monitor urls become records of their own and leave the body; the url's markers are hidden
     * (""), which every url holds, so no fresh id is appended. */
    @Test
    public void monitorUrlsBecomeRecords() throws Exception {
        String url = "http://127.0.0.1:1/m?ad=7";
        JSONObject body = new JSONObject().put("placement", "p1")
                .put(EventData.EventKeys.KEY_RESERVED_H, new JSONArray().put(url).put(""));
        JSONObject event = new JSONObject().put(OneTrack.KEY_HEADER, new JSONObject()).put(OneTrack.KEY_BODY, body);

        EventBatch batch = new EventBatch("ad_click", "app-1", "app-1", event.toString());

        List<EventRecord> records = batch.getRecords();
        assertEquals(1, records.size());
        EventRecord record = records.get(0);
        assertEquals(url, record.getId());
        assertEquals("ad_click", record.getData());
        assertEquals("app-1", record.getKey());
        assertFalse(batch.getParams().getJSONObject(OneTrack.KEY_BODY).has(EventData.EventKeys.KEY_RESERVED_H));
    }

    /** Text that does not decrypt (a wrong key, or, as here, the cipher's hidden name) answers null. */
    @Test
    public void undecryptableTextAnswersNull() {
        assertNull(AesHelper.decryptBase64("AAAA", "0123456789abcdef"));
        assertNull(AesHelper.decryptHex("00ff", "0123456789abcdef"));
    }
}
