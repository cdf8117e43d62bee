package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.api.EntryCallback;
import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.config.RemoteConfigManager;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.onetrack.event.model.EventData;
import com.xiaomi.onetrack.event.model.ReceiverRegistrar;
import com.xiaomi.onetrack.event.upload.CachedEvent;
import com.xiaomi.onetrack.retry.EventCache;
import com.xiaomi.onetrack.retry.EventFileCache;
import com.xiaomi.onetrack.retry.UploadManager;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.TaskExecutor;

import org.json.JSONObject;

import java.util.Map;

/**
 * Entry of the tracking code: starts its stores, upload handlers and receivers, and turns each tracked
 * event into a header (EventData.buildEvent) and a body (the caller's properties).
 */
public class OneTrack {
    private static final String TAG = Logger.buildTag("OneTrack");
    // The header and body keys EventData.isValid and EventBatch read.
    static final String KEY_HEADER = guard.text.runtime.codec.decoder.StringDecoder.decode(new byte[]{}, 162);
    static final String KEY_BODY = protect.strings.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 158);

    private final Configuration configuration;
    private final SessionManager sessionManager = new SessionManager();
    private volatile boolean privacyPolicyAccepted = false;

    public enum Mode {
        APP("app"),
        SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** Tells which events are recommendation events, which carry the ad id abroad. */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private OneTrack(Context context, Configuration configuration) {
        this.configuration = configuration;
        AppContext.init(context, configuration);
        EventCache.init(context);
        EventStore.init(context);
        UploadManager.getInstance();
        UploadScheduler.getInstance();
        ReceiverRegistrar.init(context);
        RemoteConfigManager.init();
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(context, configuration);
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        SystemInfo.setNetworkAccessEnabled(enable);
    }

    public static void setDebugMode(boolean debug) {
        Logger.debugEnabled = debug;
    }

    public static void setDisable(boolean disable) {
        SystemInfo.setDisabled(disable);
    }

    public static void setTestMode(boolean testMode) {
        SystemInfo.setTestMode(testMode);
    }

    /**
     * Until the privacy policy is accepted, tracked events wait in the event file cache; on acceptance
     * the cached ones are handed to the event store.
     */
    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyPolicyAccepted = accepted;
        if (accepted) {
            EventFileCache.uploadEntries(new EntryCallback() {
                @Override
                public void onEntry(String tag, String data) {
                    String appId = configuration.getAppId();
                    EventCache.getInstance().enqueue(new CachedEvent(tag, appId, appId, data));
                }
            });
        }
    }

    /** Builds the event off the caller's thread (device ids may wait for a service) and stores it. */
    public void track(final String eventName, final Map<String, Object> properties) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject event = new JSONObject();
                    event.put(KEY_HEADER, EventData.buildEvent(eventName, configuration, null, sessionManager, false, false));
                    event.put(KEY_BODY, properties == null ? new JSONObject() : new JSONObject(properties));
                    if (!privacyPolicyAccepted) {
                        EventFileCache.enqueueEntry(eventName, event.toString());
                        return;
                    }
                    String appId = configuration.getAppId();
                    EventCache.getInstance().enqueue(new EventBatch(eventName, appId, appId, event.toString()));
                } catch (Exception e) {
                    Logger.error(TAG, "track " + eventName + " failed", e);
                }
            }
        });
    }
}
