/*
 * Drains the event store in rounds once canUpload confirms uploading is enabled, the network is
 * connected and the store holds events. Each round purges expired entries, queries a batch, checks
 * each record's id URL with HttpClient.isUrlReachable, then deletes the reachable records and
 * updates the status of the rest, keyed by the value from getType. Rounds stop when a query
 * returns nothing, when the result is flagged finished, or after the round limit. Every exception
 * is caught and logged, so callers never see a failure.
 */
package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SystemInfo;

import protect.strings.runtime.codec.impl.StringDecoder;
import protect.strings.runtime.codec.impl.ByteStringDecoder;

import java.util.ArrayList;

public class EventUploader {
    private static final String LOG_TAG = null;
    /**
     * Because the loop uses <=, this allows 21 rounds, i from 0 through 20.
     */
    private static final int MAX_BATCH_UPLOAD = 20;

    public static void uploadEvents() {
        try {
            if (canUpload()) {
                Logger.debug(StringDecoder.decode(new byte[] {}, 211), ByteStringDecoder.decode(new byte[] {}, 51));
                for (int i = 0; i <= MAX_BATCH_UPLOAD; i++) {
                    // Expired entries are purged before every query so they are never included in
                    // a batch.
                    EventStore.getInstance().deleteExpired();
                    QueryResult result = EventStore.getInstance().queryEvents();
                    if (result != null && result.records != null && result.records.size() > 0) {
                        // Sent records are deleted, failed ones get their status updated
                        ArrayList<Integer> deleteIds = new ArrayList<>();
                        ArrayList<Integer> updateIds = new ArrayList<>();
                        for (EventRecord record : result.records) {
                            // One blocking network check per record, run in sequence on the
                            // calling thread.
                            boolean reachable = HttpClient.isUrlReachable(record.getId());
                            int id = record.getType();
                            if (reachable) {
                                deleteIds.add(id);
                            } else {
                                updateIds.add(id);
                            }
                        }
                        // The size checks keep empty id lists from ever reaching the store.
                        if (deleteIds.size() > 0) {
                            EventStore.getInstance().deleteByIds(deleteIds);
                        }
                        if (updateIds.size() > 0) {
                            EventStore.getInstance().updateStatus(updateIds);
                        }
                        if (result.finished) {
                            Logger.debug(StringDecoder.decode(new byte[] { -110, -3, -111, -3, -108, -6, -99, -56, -72, -44, -69, -38, -66, -37, -87 }, 194), ByteStringDecoder.decode(new byte[] {}, 111));
                            return;
                        }
                    } else {
                        Logger.debug(StringDecoder.decode(new byte[] { 108, 3, 111, 3, 106, 4, 99, 54, 70, 42, 69, 36, 64, 37, 87 }, 60), StringDecoder.decode(new byte[] {}, 108));
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.debug(StringDecoder.decode(new byte[] {}, 157), ByteStringDecoder.decode(new byte[] {}, 42) + e.getMessage());
        }
    }

    /**
     * Checks run in order (disabled flag, connectivity, store count), and the first one that fails
     * logs and returns false without evaluating the rest.
     */
    private static boolean canUpload() {
        if (SystemInfo.isDisabled(ByteStringDecoder.decode(new byte[] {}, 74))) {
            Logger.debug(StringDecoder.decode(new byte[] {}, 114), ByteStringDecoder.decode(new byte[] {}, 121));
            return false;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.debug(ByteStringDecoder.decode(new byte[] {}, 125), StringDecoder.decode(new byte[] {}, 235));
            return false;
        }
        if (EventStore.getInstance().count() == 0) {
            Logger.debug(StringDecoder.decode(new byte[] {}, 134), StringDecoder.decode(new byte[] {}, 115));
            return false;
        }
        return true;
    }
}
