/** Stand-in for the outside JAD ad network SDK: its event reports, logged and kept in memory (README: Stand-ins). */
package app.jad.sdk.core.report;

import app.util.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdReporter {
    public static final String LOAD = "load";
    public static final String SIZE_ERROR = "size_error";
    public static final String PLACEMENT_ERROR = "placement_error";
    public static final String REQUEST_ERROR = "request_error";
    public static final String INIT = "init";

    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public static void report(String requestId, String type, int code, String message) {
        String line = type + " " + code + " " + message + " " + requestId;
        Logger.info("[report] " + line);
        sent.add(line);
    }

    public static void reportWithRequestId(String requestId, String type, int code, String message, String slotId) {
        report(requestId, type, code, message + " " + slotId);
    }

    public static void reportInitDuration(long durationMs) {
        report("", INIT, 0, String.valueOf(durationMs));
    }
}
