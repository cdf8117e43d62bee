package app.assets.payload;

import android.util.Log;

import iI1i1i.iI1IiIII.i1iIi1Ii.iIII1Ii.logging.LogManager;

public final class LogUtils {

    /**
     * Logs a debug message with an associated throwable.
     * @param tag  Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg  The message you would like logged.
     * @param tr   An exception to log
     */
    public static void logDebugWithThrowable(String tag, String msg, Throwable tr) {
        LogManager.getInstance().log(
                Log.DEBUG,
                tag,
                msg,
                tr);
    }

    /**
     * Logs a debug message without an associated throwable.
     * @param tag  Used to identify the source of a log message. It usually identifies the class or activity where the log call occurs.
     * @param msg  The message you would like logged.
     */
    public static void logDebug(String tag, String msg) {
        LogManager.getInstance().log(
                Log.DEBUG,
                tag,
                msg,
                null); // Pass null for the throwable as it's not provided in the parent method
    }

    public static void logDebugMessage(String tag, String msg) {
        LogManager.getInstance().log(
                Log.DEBUG,
                tag,
                msg,
                null); // Pass null for the throwable as it's not provided in the parent method
    }

    public static void logDebugTagged(String tag, String msg) {
        LogManager.getInstance().log(
                Log.DEBUG,
                tag,
                msg,
                null); // Pass null for the throwable as it's not provided in the parent method
    }

    public static void logError(String tag, String msg, Throwable tr) {
        LogManager.getInstance().log(
                Log.ERROR,
                tag,
                msg,
                tr);
    }
}
