/*
 * Turns ad events into event-store reports named ad_ plus the event. Each report carries the ad's
 * id, slot id, name and type, and result and reward reports also carry the result's token.
 */
package ad.manager;

import app.config.store.ConfigManager;

import java.util.HashMap;

/** Reports each ad's events (loaded, shown, clicked, closed, finished, result, reward) to the SDK's event store. */
public class AdReporter {
    public static final String EVENT_PREFIX = "ad_";
    public static AdReporter instance;

    /**
     * Created lazily; synchronized so two threads cannot create two reporters.
     */
    public static synchronized AdReporter getInstance() {
        if (instance == null) {
            instance = new AdReporter();
        }
        return instance;
    }

    public void reportLoaded(AdInfo adInfo) {
        report("loaded", adInfo, null);
    }

    public void reportShow(AdInfo adInfo) {
        report("show", adInfo, null);
    }

    public void reportClick(AdInfo adInfo) {
        report("click", adInfo, null);
    }

    public void reportClosed(AdInfo adInfo) {
        report("closed", adInfo, null);
    }

    public void reportFinished(AdInfo adInfo) {
        report("finished", adInfo, null);
    }

    public void reportResult(AdInfo adInfo, AppRuntime result) {
        report("result", adInfo, result);
    }

    public void reportReward(AdInfo adInfo, AppRuntime result) {
        report("reward", adInfo, result);
    }

    public void reportSlotUpdate(String slot) {
        HashMap<String, String> params = new HashMap<>();
        params.put("slot", slot);
        // A slot update carries only the slot and no ad fields.
        ConfigManager.getInstance().reportEvent(EVENT_PREFIX + "slot_update", params);
    }

    public final void report(String event, AdInfo adInfo, AppRuntime result) {
        // A null ad is dropped, and nothing is reported for it.
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> params = adInfo.getTrackingParams();
        params.put(AdInfo.KEY_NAME, adInfo.getKey());
        params.put(AdInfo.KEY_TYPE, adInfo.getType());
        if (result != null) {
            // The token is added only when there is a result, and it may be null if the result was
            // made without one.
            params.put("token", result.getToken());
        }
        ConfigManager.getInstance().reportEvent(EVENT_PREFIX + event, params);
    }
}
