/*
 * Sends an event with only the common parameters and an optional passback, with no tracking
 * numbers or monitor URLs.
 */
package ad.analytics.events;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.util.ThreadUtils;

public class BasicAdTracker extends AdTrackerBase {

    public BasicAdTracker(Context context, String trackerName) {
        super(context, trackerName);
    }

    /**
     * Returns at once; the action is built and sent later on the executor thread.
     */
    public void trackEvent(final AdEvent event, final String passBack) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                AdAction action = buildAction(appKey, event, null, passBack);
                track(action);
            }
        });
    }
}
