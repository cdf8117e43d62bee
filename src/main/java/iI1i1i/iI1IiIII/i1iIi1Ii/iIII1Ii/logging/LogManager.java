package iI1i1i.iI1IiIII.i1iIi1Ii.iIII1Ii.logging;

import android.util.Log;

/** The one log writer behind app.assets.payload.LogUtils: logcat at the given priority, stack trace appended. */
public final class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void log(int level, String tag, String msg, Throwable tr) {
        Log.println(level, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }
}
