/*
 * Runs work on the main looper. It posts through AppContext's main Handler, or uses ThreadUtils
 * for runOnUiThread.
 */
package app.assets.payload;

import android.os.Handler;

import app.util.AppContext;
import app.util.ThreadUtils;

/** Posts work to the main looper through the shared main Handler of app.util.AppContext. */
public final class MainThreadUtils {

    public static Handler getHandler() {
        return AppContext.getMainHandler();
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    /**
     * Same as post. It adds no behaviour of its own.
     */
    public static void post2(Runnable runnable) {
        post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Same as postDelayed. It adds no behaviour of its own.
     */
    public static void postDelayed2(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnMainThread(runnable);
    }
}
