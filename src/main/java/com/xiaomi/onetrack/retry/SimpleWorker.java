/*
 * Same lazy single-thread pattern as LoggingWorker, without logging: the first post starts a
 * HandlerThread under a class lock, and every runnable is then queued on that thread's looper and
 * runs serially in posting order.
 */
package com.xiaomi.onetrack.retry;

import android.os.Handler;
import android.os.HandlerThread;

import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2;

public class SimpleWorker {



    private static Handler handler;
    private static String threadName = i1iIi1Ii_2.iIII1Ii(new byte[]{}, 83);
    private static final String tag = i1iIi1Ii_2.iIII1Ii(new byte[]{}, 18);

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (SimpleWorker.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }

    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
