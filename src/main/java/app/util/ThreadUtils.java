/*
 * Provides one shared cached thread pool, reachable under two field names that point to the same
 * instance. Also runs a task inline when already on the main thread, or posts it to the main
 * handler otherwise.
 */
package app.util;

import app.deviceid.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final ExecutorService executor = EXECUTOR;

    static {
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Null runnables are dropped. Posting uses AppContext's main handler, which is created
     * statically and so exists even before init.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (DeviceInfo.isMainThread()) {
            runnable.run();
        } else {
            AppContext.getMainHandler().post(runnable);
        }
    }

}
