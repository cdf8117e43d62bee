/*
 * Keeps a rolling in-memory log of ad reports. Each reporting method formats its arguments into
 * one text line and passes it to add. add writes the line to Logger and appends it to a shared
 * list capped at KEPT entries. Only some of the arguments of each method appear in the line.
 */
package app.jad.core.report;

import android.content.Context;

import app.jad.core.track.CacheStore;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/** The JAD ad reports: each is logged and the last ones are kept, newest last. */
public class AdReporter {
    public static final String LOAD_PHASE = "load";
    public static final String REQUEST_PHASE = "request";
    /**
     * This is the cap on the list. When an add makes the size 51, the entry at index 0 is dropped,
     * so after add returns the list never holds more than 50.
     */
    public static final int KEPT = 50;

    /**
     * The list runs oldest first. In this class it is changed only inside add, which holds the
     * class lock.
     */
    public static final List<String> reports = new ArrayList<>();

    /**
     * The method is synchronized on the class so that concurrent reporters cannot interleave the
     * append and the trim.
     */
    public static synchronized void add(String report) {
        Logger.info("[report] " + report);
        reports.add(report);
        // One removal per call is enough because each call adds exactly one line.
        if (reports.size() > KEPT) {
            reports.remove(0);
        }
    }

    public static void reportBid(Context context, String placementId, CacheStore.AdNetwork network, CacheStore.AdFormat format, int slotId,
                                 long requestId, int count, int ecpm, long loadLatency, long responseLatency, int code, int percent, String bidToken) {
        // The bid line puts the format, placement, slot, ecpm, the two latencies and the token
        // first, and the network and request id last.
        add("bid " + format + " " + placementId + " " + slotId + " ecpm=" + ecpm + " load=" + loadLatency + " response=" + responseLatency
                + " token=" + bidToken + " " + network + " " + requestId);
    }

    public static void reportEvent(Context context, String placementId, CacheStore.AdNetwork network, CacheStore.AdFormat format, int slotId,
                                   CacheStore.AdEvent2 event, long requestId, int count, int index, long loadLatency, long responseLatency,
                                   long displayLatency, int code, int percent) {
        add("event " + event + " " + format + " " + placementId + " " + slotId + " index=" + index + " load=" + loadLatency
                + " response=" + responseLatency + " display=" + displayLatency + " " + network + " " + requestId);
    }

    public static void reportError(Context context, String phase, int code, long requestId, String placementId, CacheStore.AdNetwork network,
                                   CacheStore.AdFormat format, int width, int height, int slotId) {
        add("error " + phase + " " + code + " " + format + " " + placementId + " " + slotId + " " + width + "x" + height + " " + network + " " + requestId);
    }

    public static void logError(long time, String phase, int code, String message) {
        // This overload writes the time at the end of the line.
        add("error " + phase + " " + code + " " + message + " " + time);
    }

    public static void logError(Context context, String phase, int code, String message) {
        // The line is stamped with the current wall-clock time.
        logError(System.currentTimeMillis(), phase, code, message);
    }
}
