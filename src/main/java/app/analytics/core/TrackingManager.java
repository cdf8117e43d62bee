/*
 * Forwards the application's and its activities' lifecycle events to three places: the channels of
 * com.milevio's EventTracker, the app.device.info EventTracker store, and UsageManager.
 * Application-level calls go to fullChannels(), while init and the activity calls go to
 * channels(). The only shared state is the context saved by applicationOnCreate, which init hands
 * on, so init must run after applicationOnCreate.
 */
package app.analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.milevio.tracker.EventTracker;

import app.sdk.analytics.Placeholder;

/**
 * Hands the application's and the activities' lifecycle to the analytics channels, the SDK's own
 * event store (page time) and the usage records (play time).
 */
public class TrackingManager {
    public static TrackingManager instance;
    /**
     * Stays null until applicationOnCreate stores the Application here. If init runs before that,
     * every channel is initialised with null.
     */
    public Context context;

    public static synchronized TrackingManager getInstance() {
        if (instance == null) {
            instance = new TrackingManager();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        for (Placeholder channel : EventTracker.getInstance().fullChannels()) {
            channel.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        context = application;
        // The device store is initialised with the application before flushReports runs, so the
        // flush works on the initialised store.
        app.device.info.EventTracker.getInstance().init(application);
        app.device.info.EventTracker.getInstance().flushReports();
        for (Placeholder channel : EventTracker.getInstance().fullChannels()) {
            channel.applicationOnCreate(application);
        }
    }

    /** Starts the channels (after applicationOnCreate) and the play time records. */
    public void init() {
        for (AnalyticsDelegate channel : EventTracker.getInstance().channels()) {
            channel.init(context);
        }
        UsageManager.obtain().init();
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsDelegate channel : EventTracker.getInstance().channels()) {
            channel.onCreate(activity);
        }
        app.device.info.EventTracker.getInstance().onActivityCreated(activity);
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsDelegate channel : EventTracker.getInstance().channels()) {
            channel.onResume(activity);
        }
        app.device.info.EventTracker.getInstance().markResume();
        // UsageManager learns which activity resumed before resumeAll restarts its records. Pause
        // and destroy only call pauseAll and stopAll.
        UsageManager.obtain().onActivityResumed(activity);
        UsageManager.obtain().resumeAll();
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsDelegate channel : EventTracker.getInstance().channels()) {
            channel.onPause(activity);
        }
        app.device.info.EventTracker.getInstance().onActivityPaused(activity);
        UsageManager.obtain().pauseAll();
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsDelegate channel : EventTracker.getInstance().channels()) {
            channel.onDestroy(activity);
        }
        UsageManager.obtain().stopAll();
    }
}
