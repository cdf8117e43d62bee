/*
 * Keeps one shared table of UsageRecord objects keyed by integer and passes lifecycle signals to
 * every record in it. resumeAll marks a start time, pauseAll makes each record add up its elapsed
 * time, and stopAll and onActivityResumed call the stop and start hooks. Event tracking, task
 * submission and startup go straight to the ConfigManager singleton, and saveCounter writes one
 * integer to MmkvStore.
 */
package app.analytics.core;

import android.app.Activity;
import android.text.TextUtils;

import app.analytics.base.common.singleton.SingletonBase;
import app.assets.payload.LogUtils;
import app.assets.payload.MmkvStore;
import app.config.remote.SplashConfig;
import app.config3.ConfigManager;
import app.graph.validation.TextCallback;
import app.protection.strings.codec.runtime.ByteStringDecoder;

import java.util.HashMap;

public class UsageManager extends SingletonBase {
    public final HashMap<Integer, UsageRecord> records = new HashMap<>();

    public UsageManager() {
        new HashMap<>();
        new HashMap<>();
    }

    /**
     * Returns the shared instance held by SingletonBase; the cast holds because the lookup is
     * keyed by this class.
     */
    public static UsageManager obtain() {
        return (UsageManager) SingletonBase.getInstance(UsageManager.class);
    }

    public void event(String eventName, HashMap<String, String> params) {
        ConfigManager.getInstance().trackEvent(eventName, params);
    }

    public void onActivityResumed(Activity activity) {
        if (activity == null) return;
        // Records are started only when the resumed activity's local class name equals the string
        // SplashConfig returns from getShareUrl; any other activity, or a null one, is ignored.
        if (!TextUtils.equals(activity.getLocalClassName(), SplashConfig.getInstance().getShareUrl())) return;
        if (records.size() > 0) {
            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 18),
                    ByteStringDecoder.decode(new byte[]{}, 8));
            for (UsageRecord record : records.values()) {
                record.onStart();
            }
        }
    }

    public void stopAll() {
        if (records.size() > 0) {
            for (UsageRecord record : records.values()) {
                record.onStop();
            }
        }
    }

    public void resumeAll() {
        if (records.size() > 0) {
            for (UsageRecord record : records.values()) {
                record.markResume();
            }
        }
    }

    public void registerRecord(TextCallback record) {
        ConfigManager.getInstance().submitTask(record);
    }

    public void saveCounter(int value) {
        MmkvStore.putInt(ByteStringDecoder.decode(new byte[]{}, 80), value);
    }

    public void pauseAll() {
        if (records.size() > 0) {
            for (UsageRecord record : records.values()) {
                record.onPause();
            }
        }
    }

    public void init() {
        ConfigManager.getInstance().startUpdate();
    }
}
