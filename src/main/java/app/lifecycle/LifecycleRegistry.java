/*
 * Counts started activities and notifies listeners on the 0→1 change (foreground) and the 1→0
 * change (background). The first getInstance call creates the singleton and registers it with the
 * Application from AppContext. Activities started before that first call are not counted.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the app's started activities and tells the registered listeners when the app comes to
 * the foreground (first activity started) or goes to the background (last one stopped).
 */
public class LifecycleRegistry implements Application.ActivityLifecycleCallbacks {
    public static LifecycleRegistry instance;

    /**
     * A CopyOnWriteArrayList lets listeners register during a dispatch; each dispatch iterates a
     * snapshot.
     */
    public final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The count is changed only from lifecycle callbacks.
     */
    public int startedCount;

    public static synchronized LifecycleRegistry getInstance() {
        if (instance == null) {
            instance = new LifecycleRegistry();
            AppContext.getApplication().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void register(ForegroundListener listener) {
        // Null is ignored, and so is a listener already equal to one in the list.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment means only the first start notifies. For example, 0→1 reports true,
        // while 1→2 is silent.
        if (startedCount++ == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onForegroundChanged(true);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero on a stop for an activity started before
        // registration. Only the 1→0 step reports false.
        if (startedCount > 0 && --startedCount == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onForegroundChanged(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
