package app.bootstrap;

import com.milevio.tracker.EventTracker;

import app.net.sign.RemoteConfig;
import app.util.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Statistics of the SDK's own screens (the consent screen's events go to the game's analytics
 * channels) and the remote-config request of app.net.sign.RemoteConfig.
 */
public class StatsReporter {

    public interface Callback {
        void onResult(String s);
    }

    public static void reportEvent(String event) {
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), event);
    }

    /** Posts the config request body to the config host; the answer's body goes to the callback. */
    public static void requestConfig(final String body, final Callback callback) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(RemoteConfig.loadShared().getHostUrl()).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    for (int n; (n = in.read(chunk)) != -1; ) {
                        buffer.write(chunk, 0, n);
                    }
                    in.close();
                    callback.onResult(buffer.toString("UTF-8"));
                } catch (Exception e) {
                    callback.onResult("");
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
