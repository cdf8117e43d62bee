/*
 * Logs to android.util.Log under a single static level. Each public method compares logLevel with
 * its own level constant and, if it passes, sends the message under a tag built by buildTag.
 * Higher constants mean more detail, from E=0 to V=4. With the default W, error calls log while
 * debug and verbose stay silent. Long messages are split into 3000-character pieces, each its own
 * log call.
 */
package app.launch;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import java.util.regex.Matcher;

import text.codec.strings.util.decode.StringDecoder;
import text.codec.strings.util.decode.StringResourceDecoder;

public class LogUtil {

    /**
     * This is captured when the class loads. buildTag compares the current thread id with it to
     * tell the main thread apart.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();

    public static final int V = 4;

    public static final int D = 3;

    public static final int I = 2;

    public static final int W = 1;

    public static final int E = 0;

    /**
     * A message passes when its level constant is at most logLevel. Setting V enables every
     * method.
     */
    public static int logLevel = W;

    public static String logPrefix = StringResourceDecoder.decode(new byte[]{}, 81);

    // Writes the message in chunks of at most 3000 characters per log call.
    public static void printChunked(String tag, String msg, final int level) {

        if (TextUtils.isEmpty(msg))

            return;

        final int maxLen = 3000;

        // For a 7000-character message, chunkCount is 2 and the loop runs i=0..2, giving [0,3000),
        // [3000,6000) and [6000,7000).
        final int chunkCount = msg.length() / maxLen;

        for (int i = 0; i <= chunkCount; i++) {

            int max = Math.min(msg.length(), maxLen * (i + 1));

            // This check skips the empty last piece when the length is an exact multiple. For 6000
            // characters, i=2 gives max 6000, so nothing is logged for it.
            if (i * maxLen < max) {

                // A level that is not one of the five constants logs nothing.
                switch (level) {

                    case E:

                        Log.e(tag, msg.substring(maxLen * i, max));

                        break;

                    case W:

                        Log.w(tag, msg.substring(maxLen * i, max));

                        break;

                    case I:

                        Log.i(tag, msg.substring(maxLen * i, max));

                        break;

                    case D:

                        Log.d(tag, msg.substring(maxLen * i, max));

                        break;

                    case V:

                        Log.v(tag, msg.substring(maxLen * i, max));

                        break;
                }
            }
        }
    }

    public static void error(String tag, String msg) {

        // E is 0, so errors log unless logLevel is negative.
        if (logLevel >= E) {

            printChunked(buildTag(tag), msg, E);
        }
    }

    /**
     * This overload does not chunk. Its first argument becomes the tag, and the stack trace of e,
     * with IP-address matches replaced, is appended after errMsg.
     */
    public static void error(String msg, String errMsg, Throwable e) {

        if (logLevel >= E) {

            msg = buildTag(msg);

            // Mask IP addresses that appear in the stack trace.
            Matcher matcher = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(e));

            String prettifiedMsg = matcher.replaceAll(StringResourceDecoder.decode(new byte[]{}, 207));

            Log.e(msg, errMsg + StringResourceDecoder.decode(new byte[]{}, 32) + prettifiedMsg);
        }
    }

    public static void debug(final String tag, final String msg) {

        if (logLevel >= D) {

            printChunked(buildTag(tag), msg, D);
        }
    }

    public static void verbose(final String tag, final String msg) {

        if (logLevel >= V) {

            printChunked(buildTag(tag), msg, V);
        }
    }

    public static void debugObjects(final String debugPrefix, final Object... objects) {

        if (logLevel >= D) {

            // Non-null objects are joined by their toString with no separator, and nulls are
            // skipped. The text is built only when debug output is enabled.
            StringBuilder builder = new StringBuilder();

            for (Object object : objects) {

                if (object != null) {

                    builder.append(object.toString());
                }
            }

            debug(debugPrefix, builder.toString());
        }
    }

    public static String buildTag(String classAndMethodName) {

        // Off the main thread the label is the thread's name, or its numeric id when the name is
        // empty. On the main thread it is a fixed string from StringDecoder.
        String threadName = (mainThreadId != Thread.currentThread().getId()) ?
                TextUtils.isEmpty(Thread.currentThread().getName()) ?
                        String.valueOf(Thread.currentThread().getId()) :
                        Thread.currentThread().getName() : StringDecoder.decode(new byte[]{}, 217);

        StringBuilder builder = new StringBuilder();

        {
            // The tag starts with logPrefix, followed by the given name between two separators.
            builder.append(logPrefix);

            builder.append(StringDecoder.decode(new byte[]{}, 187));

            builder.append(classAndMethodName);

            builder.append(StringDecoder.decode(new byte[]{}, 29));
        }

        if (!TextUtils.isEmpty(null)) {
            builder.append((String) null);

            builder.append(StringDecoder.decode(new byte[]{}, 179));
        }

        if (!TextUtils.isEmpty(null)) {

            builder.append(StringResourceDecoder.decode(new byte[]{}, 80));
            builder.append((String) null);
            builder.append(StringDecoder.decode(new byte[]{}, 39));
            builder.append(StringResourceDecoder.decode(new byte[]{}, 95));
        }

        {
            // The thread label goes last, between its own separators.
            builder.append(StringDecoder.decode(new byte[]{}, 102));

            builder.append(threadName);

            builder.append(StringDecoder.decode(new byte[]{}, 175));
        }

        return builder.toString();
    }

}
