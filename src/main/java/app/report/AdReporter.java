package app.report;

import app.util.Logger;

/**
 * Reports an error of the device layer (module, event, code, message) to the log.
 */
public final class AdReporter {
    public static String module = "device";
    public static String event = "error";

    public static void report(String module, String event, int code, String message) {
        Logger.error(module, event + " " + code + ": " + message);
    }
}
