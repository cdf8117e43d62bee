package app.ad.sdk.core.internal.tracking;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the ad an ad page is opened for, by its id, before the page (the web page of a click, the reward video
 * screen) is started with that id, so the page finds the ad.
 */
public final class ClickTracker {
    private static final Map<Long, BaseAdInfo> ADS = new ConcurrentHashMap<>();

    public static void track(long id, BaseAdInfo adInfo) {
        if (adInfo != null) {
            ADS.put(id, adInfo);
        }
    }

    /** The ad last tracked under this id, or null. */
    public static BaseAdInfo get(long id) {
        return ADS.get(id);
    }
}
