package app.config;

import java.util.HashMap;
import java.util.UUID;

/**
 * The report fields an ad's events carry: each show gets its own session id and show time in the ad's params;
 * a click on the shown ad adds its click time.
 */
public final class ReportBuilder {
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_SHOW_TIME = "showTime";
    public static final String KEY_CLICK_TIME = "clickTime";

    public static HashMap<String, String> lastReport;

    public static synchronized void buildReport(HashMap<String, String> params) {
        if (params == null) {
            return;
        }
        params.put(KEY_SESSION_ID, UUID.randomUUID().toString());
        params.put(KEY_SHOW_TIME, String.valueOf(System.currentTimeMillis()));
        params.remove(KEY_CLICK_TIME);
        lastReport = params;
    }

    public static synchronized void warmUp() {
        if (lastReport != null) {
            lastReport.put(KEY_CLICK_TIME, String.valueOf(System.currentTimeMillis()));
        }
    }
}
