/*
 * Debug logging over android.util.Log. Each entry point compares the shared logLevel with its own
 * level, builds a tag from the prefix, caller tag, optional extra and secondary tags and the
 * current thread, then writes the message in chunks or, for throwables, in one call with the stack
 * trace appended.
 */
package app.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import strings.protect.codec.runtime.impl.SecondStringDecoder;
import strings.protect.codec.runtime.impl.StringDecoder;

///////////////////////////////////////////////////////////////////////////
// 调试日志
///////////////////////////////////////////////////////////////////////////
public class Logger {

    public static String logPrefix = StringDecoder.decode(new byte[]{}, 151);
    public volatile static String secondaryTag;
    public static String extraTag = null; // 额外添加的TAG

    private static final int LEVEL_VERBOSE = 4;
    private static final int LEVEL_DEBUG = 3;
    private static final int LEVEL_INFO = 2;
    // warn级别总是输出的
    private static final int LEVEL_WARN = 1;
    private static final int LEVEL_ERROR = 0;
    /**
     * A message is written when logLevel is at least its level, so the default lets only error and
     * warn through; setDebugEnabled(true) raises it to 1000 so every level passes.
     */
    public static int logLevel = LEVEL_WARN;

    private static final int LOG_MAXLENGTH = 3000;
    // 主线程ID，用于在TAG中标记主线程
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();


    public static void error(String tag, String msg) {
        if (logLevel >= LEVEL_ERROR) {
            logChunked(Logger.buildTag(tag), msg, LEVEL_ERROR);
        }
    }

    public static void errorThrowable(String tag, String description, Throwable t) {
        if (logLevel >= LEVEL_ERROR) {
            // Throwable variants bypass logChunked, so a long stack trace goes to Log in a single
            // call and may be cut by the system's own entry size limit.
            Log.e(buildTag(tag), appendStackTrace(description, t));
        }
    }

    public static void warn(String tag, String msg) {
        if (logLevel >= LEVEL_WARN) {
            logChunked(Logger.buildTag(tag), msg, LEVEL_WARN);
        }
    }

    public static void warnThrowable(String tag, String description, Throwable t) {
        if (logLevel >= LEVEL_WARN) {
            Log.w(buildTag(tag), appendStackTrace(description, t));
        }
    }

    public static void info(String tag, String msg) {
        if (logLevel >= LEVEL_INFO) {
            logChunked(buildTag(tag), msg, LEVEL_INFO);
        }
    }

    public static void infoThrowable(String tag, String description, Throwable t) {
        if (logLevel >= LEVEL_INFO) {
            Log.i(buildTag(tag), appendStackTrace(description, t));
        }
    }

    public static void debugAll(String tag, Object... objs) {
        if (logLevel >= LEVEL_DEBUG) {
            // A null varargs array logs nothing; null elements are skipped and the rest are joined
            // without separators, so debugAll("t", "a", null, 1) logs "a1".
            if (objs != null) {
                StringBuilder sb = new StringBuilder();
                for (Object obj : objs) {
                    if (obj != null) {
                        sb.append(obj.toString());
                    }
                }
                debug(tag, sb.toString());
            }
        }
    }

    public static void debug(String tag, String msg) {
        if (logLevel >= LEVEL_DEBUG) {
            logChunked(buildTag(tag), msg, LEVEL_DEBUG);
        }
    }

    public static void debugThrowable(String tag, String description, Throwable t) {
        if (logLevel >= LEVEL_DEBUG) {
            Log.d(buildTag(tag), appendStackTrace(description, t));
        }
    }

    public static String buildTag(String tag) {
        String threadName = "";
        // The thread part of the tag marks the main thread with a fixed label and otherwise uses
        // the thread name, falling back to its numeric id when the name is empty.
        if (mainThreadId == Thread.currentThread().getId()) {
            threadName = StringDecoder.decode(new byte[]{}, 156);
        } else {
            threadName = TextUtils.isEmpty(Thread.currentThread().getName()) ? String.valueOf(Thread.currentThread().getId()) : Thread.currentThread().getName();
        }
        StringBuilder sb = new StringBuilder();
        // Pieces are appended in a fixed order: prefix, caller tag, then extraTag and secondaryTag
        // when non-empty, and the thread part last; the separators are decoded at call time.
        sb.append(logPrefix).append(StringDecoder.decode(new byte[]{}, 6)).append(tag).append(StringDecoder.decode(new byte[]{}, 95));
        if (!TextUtils.isEmpty(extraTag)) {
            sb.append(extraTag).append(SecondStringDecoder.decode(new byte[]{}, 133));
        }
        if (!TextUtils.isEmpty(secondaryTag)) {
            sb.append(StringDecoder.decode(new byte[]{}, 111)).append(secondaryTag).append(SecondStringDecoder.decode(new byte[]{}, 30)).append(SecondStringDecoder.decode(new byte[]{}, 251));
        }
        return sb.append(StringDecoder.decode(new byte[]{}, 9)).append(threadName).append(SecondStringDecoder.decode(new byte[]{}, 137)).toString();
    }

    public static String appendStackTrace(String description, Throwable t) {
        // Any substring matching Patterns.IP_ADDRESS in the stack trace is replaced before
        // logging, and the description is joined to it with a decoded separator.
        String stackTrace = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(t)).replaceAll(SecondStringDecoder.decode(new byte[]{}, 159));
        return description + StringDecoder.decode(new byte[]{}, 227) + stackTrace;
    }

    public static void setDebugEnabled(boolean enabled) {
        logLevel = enabled ? 1000 : LEVEL_WARN;
    }

    /**
     * The level parameter shadows the field and only selects which Log method is used; a value
     * outside the five levels writes nothing, and LEVEL_VERBOSE is reachable only through a direct
     * call.
     */
    public static void logChunked(String tag, String msg, int logLevel) {
        //Handle large data
        if (TextUtils.isEmpty(msg)) return;
        // The loop runs length/3000 + 1 times: for 6500 characters it writes [0,3000), [3000,6000)
        // and [6000,6500); for exactly 6000 the third pass has start equal to end and is skipped.
        for (int i = 0, index = 0; i <= msg.length() / LOG_MAXLENGTH; i++) {
            int start = index;
            int end = Math.min(msg.length(), (i + 1) * LOG_MAXLENGTH);
            index = end;
            if (start >= end) continue;
            String sub = msg.substring(start, end);
            switch (logLevel) {
                case LEVEL_VERBOSE:
                    Log.v(tag, sub);
                    break;
                case LEVEL_DEBUG:
                    Log.d(tag, sub);
                    break;
                case LEVEL_INFO:
                    Log.i(tag, sub);
                    break;
                case LEVEL_WARN:
                    Log.w(tag, sub);
                    break;
                case LEVEL_ERROR:
                    Log.e(tag, sub);
                    break;
            }
        }
    }

    // Other forms the callers use
    public static void d(String msg) { debug("", msg); }

    /**
     * A call d(tag, msg) resolves here rather than to d(String), so the message goes through
     * debugAll's concatenation.
     */
    public static void d(String tag, Object... objs) { debugAll(tag, objs); }

    public static void logFormat(String tag, Object... objs) { debugAll(tag, objs); }

    public static void debug(String msg) { debug("", msg); }

    public static void i(String tag, String msg) { info(tag, msg); }

    public static void info(String msg) { info("", msg); }

    public static void e(String tag, String msg) { error(tag, msg); }

    public static void error(String msg) { error("", msg); }

    public static void error(String tag, String msg, Throwable t) { errorThrowable(tag, msg, t); }

    public static void setDebug(boolean enabled) { setDebugEnabled(enabled); }
}
