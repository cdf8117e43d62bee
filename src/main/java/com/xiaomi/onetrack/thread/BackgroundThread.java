/*
 * Runs posted Runnables one at a time, in posting order, on one HandlerThread shared across the
 * process; the thread starts lazily on the first post and is never stopped.
 */
package com.xiaomi.onetrack.thread;

import android.os.Handler;
import android.os.HandlerThread;

import protect.strings.runtime.codec.impl.StringDecoder;
import protect.strings.runtime.codec.impl.ByteStringDecoder;

public class BackgroundThread {
    private static final String label = ByteStringDecoder.decode(new byte[] {}, 135);
    private static String threadName = StringDecoder.decode(new byte[] {}, 227);
    private static Handler handler;

    /**
     * The synchronized re-check ensures racing first posts create only one thread and handler.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundThread.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable run) {
        ensureHandler();
        handler.post(run);
    }
}
