/*
 * Lazily starts one background HandlerThread and queues runnables onto its looper, which runs them
 * one at a time in posting order. ensureHandler creates the thread under a class lock with a
 * second null check, and post calls it first so the handler exists before use. Both creation and
 * each post log the calling thread's id.
 */
package com.xiaomi.onetrack.retry;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2;
import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii;

public class LoggingWorker {

    private static Handler handler;
    private static String threadName = iIII1Ii.iIII1Ii(new byte[]{}, 224);
    private static final String tag = i1iIi1Ii_2.iIII1Ii(new byte[]{}, 181);

    public static void ensureHandler() {
        if (handler == null) {
            synchronized (LoggingWorker.class) {
                if (handler == null) {
                    Log.d(iIII1Ii.iIII1Ii(new byte[]{}, 254), i1iIi1Ii_2.iIII1Ii(new byte[]{}, 62) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    // The handler is bound to the new thread's looper; nothing here quits that
                    // thread.
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(iIII1Ii.iIII1Ii(new byte[]{}, 47), i1iIi1Ii_2.iIII1Ii(new byte[]{}, 142) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}
