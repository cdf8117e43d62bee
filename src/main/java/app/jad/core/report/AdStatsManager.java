/*
 * Sends each non-empty tracking URL as its own task on ThreadUtils.EXECUTOR. Each task opens an
 * HttpURLConnection, reads the status code and disconnects, and the outcome is only logged.
 */
package app.jad.core.report;

import android.text.TextUtils;

import app.util.Logger;
import app.util.ThreadUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/** Calls an ad's tracking URLs (impressions, clicks) in the background, once each. */
public class AdStatsManager {
    public static final AdStatsManager INSTANCE = new AdStatsManager();

    public static AdStatsManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null array does nothing, and null or empty entries are skipped. A URL listed twice is
     * requested twice.
     */
    public void track(String[] urls) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ThreadUtils.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getResponseCode sends the request and waits for the status. Any
                        // exception, including a malformed URL, is caught and logged with the URL.
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        Logger.info("[track] " + connection.getResponseCode() + " " + url);
                        connection.disconnect();
                    } catch (Exception e) {
                        Logger.error("[track] failed " + url);
                    }
                }
            });
        }
    }
}
