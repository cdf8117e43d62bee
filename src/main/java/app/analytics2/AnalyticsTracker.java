/*
 * Builds custom analytics actions from event fields plus shared device parameters, then submits
 * them to a named tracker on a background executor. buildAction collects the per-event values,
 * measures elapsed time from the caller's start timestamp and appends the common parameters.
 * trackEvent and trackAdEvent feed it and hand the result to trackAsync, each with its own tracker
 * id. The static analytics instance and the enabled flag are shared by all callers, and
 * setEnabled(false) makes trackAsync drop every later event before any work is scheduled.
 */
package app.analytics2;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;

import app.net.NetworkUtils;
import app.task.NamedTask;
import app.util.AppContext;
import app.util.EnvironmentInfo;
import app.util.Logger;
import app.util.ThreadUtils;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

public final class AnalyticsTracker {
    public static Analytics analytics;
    /**
     * Checked only when an event is submitted, so a task already handed to the executor still runs
     * after the flag is cleared.
     */
    public static boolean enabled = true;

    static {
        // Runs once on first use of the class, so the application context must already be
        // available by then.
        analytics = Analytics.getInstance(AppContext.getContext());
        analytics.setDebugOn(AppContext.isDebug());
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    /**
     * Returns nothing, so buildAction sees the added parameters only through the action object it
     * passed in.
     */
    public static void addCommonParams(Context context, Action action) {
        String packageName = context.getPackageName();
        Action withPackage = action.addParam(ByteStringDecoder.decode(new byte[] {}, 193), packageName)
            .addParam(StringDecoder.decode(new byte[] {}, 203),
                ByteStringDecoder.decode(new byte[] {}, 170));
        // The network type is read when the action is built, not when the worker thread later
        // sends it.
        int networkType = NetworkUtils.getNetworkType2(context);
        Action withNetwork = withPackage.addParam(StringDecoder.decode(new byte[] {}, 192), networkType);
        String uniqueId = AppContext.getUniqueId();
        withNetwork.addParam(StringDecoder.decode(new byte[] {}, 155), uniqueId)
            .addParam(ByteStringDecoder.decode(new byte[] {}, 45),
                StringDecoder.decode(new byte[] {}, 39));
    }

    public static LogEvent.IdType getIdType() {
        return resolveIdType();
    }

    // GUID ids are only used when the environment flag is set.
    public static LogEvent.IdType resolveIdType() {
        if (!EnvironmentInfo.isLegacyFlagSet()) {
            return LogEvent.IdType.TYPE_DEFAULT;
        }
        return LogEvent.IdType.TYPE_GUID;
    }

    public static void trackAsync(final String trackerId, final Action trackAction) {
        if (!enabled) return;
        
        // A null action or a null or empty tracker id is logged and dropped instead of being
        // scheduled.
        if (trackAction == null || TextUtils.isEmpty(trackerId)) {
            Logger.error(ByteStringDecoder.decode(new byte[] {}, 11), ByteStringDecoder.decode(new byte[] {}, 23));
            return;
        }

        ThreadUtils.EXECUTOR.execute(new NamedTask(ByteStringDecoder.decode(new byte[] {}, 67),
                ByteStringDecoder.decode(new byte[] {}, 145)) {
            @Override
            public void execute() throws Exception {
                // The analytics instance and the id type are looked up on the worker thread when
                // the task runs, not at submit time.
                getAnalytics().getTracker(trackerId).track(ByteStringDecoder.decode(new byte[] {}, 215),
                    trackAction, getIdType());
            }
        });
    }

    public static Action buildAction(String category, String url, long startTime, Context context, String action,
                                      String label, String customData, String playType) {
        // Example: a startTime of 1000 with a current time of 4500 gives a duration of 3500 ms,
        // while a startTime of 0 yields the whole epoch time.
        long duration = System.currentTimeMillis() - startTime;
        Action trackAction = Actions.newCustomAction()
                .addParam(ByteStringDecoder.decode(new byte[] {}, 250), action)
                .addParam(StringDecoder.decode(new byte[] {}, 225), category)
                .addParam(ByteStringDecoder.decode(new byte[] {}, 1), url)
                .addParam(ByteStringDecoder.decode(new byte[] {}, 98), duration)
                .addParam(StringDecoder.decode(new byte[] {}, 30), label)
                .addParam(ByteStringDecoder.decode(new byte[] {}, 180), customData)
                .addParam(StringDecoder.decode(new byte[] {}, 90), playType);
        addCommonParams(context, trackAction);
        return trackAction;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void trackEvent(String category, String action, String label, long startTime, String playType) {
        // Plain events pass an empty url and empty custom data to buildAction.
        Action trackAction = buildAction(category, "", startTime, AppContext.getContext(), action, label, "", playType);
        trackAsync(ByteStringDecoder.decode(new byte[] {}, 158), trackAction);
    }

    public static void trackAdEvent(String category, BaseAdInfo advertisement, String eventType, String label,
                                    long startTime, String playType) {
        Context context = AppContext.getContext();
        // Ad events use the ad's first asset url and its id as custom data, so advertisement must
        // not be null.
        Action trackAction = buildAction(category, advertisement.getFirstAssetUrl(), startTime, context, eventType,
            label, String.valueOf(advertisement.getId()), playType);
        trackAsync(StringDecoder.decode(new byte[] {}, 169), trackAction);
    }
}
