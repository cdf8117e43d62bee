/*
 * Thin wrapper over android.util.Log that prefixes tags and gates debug and info output on one
 * volatile flag. The short and alternate names d and log forward to debug, and e, logError and
 * logException forward to error, so a change of policy belongs in debug, info and error.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * Log output of the tracking code. Debug and info lines are written in debug mode only
 * (OneTrack.setDebugMode); warnings and errors always.
 */
public class Logger {
    /**
     * buildTag prepends this, so the name AppContext becomes the tag Track-AppContext.
     */
    private static final String TAG_PREFIX = "Track-";

    /** Debug mode: verbose logs, events marked as debug, no upload delay. */
    public static volatile boolean debugEnabled = false;

    public static String buildTag(String name) {
        return TAG_PREFIX + name;
    }

    public static void debug(String tag, String msg) {
        // The flag is read on every call, so toggling it takes effect on the next log line from
        // any thread.
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.d(tag, msg, t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.i(tag, msg, t);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
