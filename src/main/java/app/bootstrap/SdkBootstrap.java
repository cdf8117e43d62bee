package app.bootstrap;

import android.content.Context;

import app.device.info.EventTracker;

/** Starts the SDK's event store with the bridge's request config (once; a start that came first stays). */
public class SdkBootstrap {
    public static RequestConfig config;

    public static void initWithConfig(Context context, RequestConfig requestConfig) {
        config = requestConfig;
        if (EventTracker.getInstance().context == null) {
            EventTracker.getInstance().init(context);
        }
    }
}
