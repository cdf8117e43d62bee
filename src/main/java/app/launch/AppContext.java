/*
 * Process-wide static state shared by the launch code; getContext returns the stored context or
 * throws IllegalStateException when none is set, so the context must be assigned before callers
 * use it.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import app.codec.ByteStringDecoder;

public final class AppContext {
    public static Context context;

    public static boolean isReady;

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler workHandler;

    /**
     * Held weakly so this static field does not keep a finished activity in memory.
     */
    public static WeakReference<Activity> activity;

    public static String tag;




    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException(ByteStringDecoder.decode(new byte[]{}, 199));
        }

        return context;
    }


}
