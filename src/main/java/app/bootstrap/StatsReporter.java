package app.bootstrap;

import com.milevio.tracker.EventTracker;

import app.dialog.ApiClient;
import app.net.sign.RemoteConfig;
import app.util.ThreadUtils;

/**
 * Statistics of the SDK's own screens (the consent screen's events go to the game's analytics
 * channels) and the remote-config request of app.net.sign.RemoteConfig.
 */
public class StatsReporter {

    public interface Callback {
        void onResult(String answer);
    }

    public static void reportEvent(String event) {
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), event);
    }

    /** Posts the config request body to the config host; the answer's body ("" on failure) goes to the callback. */
    public static void requestConfig(final String body, final Callback callback) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    answer = ApiClient.getInstance().post(RemoteConfig.loadShared().getHostUrl(), body);
                } catch (Exception e) {
                    answer = "";
                }
                callback.onResult(answer);
            }
        });
    }
}
