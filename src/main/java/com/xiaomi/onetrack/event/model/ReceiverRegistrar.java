/*
 * Registers the shared StateReceiver for two broadcast actions. init creates the single instance
 * on first call, and its constructor hands RegisterReceiverTask to TaskExecutor with the
 * application context. register instead registers directly on the calling thread. Every
 * registration uses the same static StateReceiver, so both paths route broadcasts to one handler.
 */
package com.xiaomi.onetrack.event.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import guard.text.runtime.codec.decoder.ByteStringDecoder;
import guard.text.runtime.codec.decoder.StringDecoder;

public class ReceiverRegistrar {
    private static final String LOG_ACTION = ByteStringDecoder.decode(new byte[]{}, 241);
    /**
     * Set by the first init call; later init calls see it non-null and do nothing.
     */
    private static ReceiverRegistrar instance;
    private static BroadcastReceiver receiver = new StateReceiver();

    private ReceiverRegistrar(Context context) {
        // Switching to the application context keeps the queued task from holding on to a
        // shorter-lived context such as an Activity.
        final Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new RegisterReceiverTask(this, appContext));
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    /**
     * The filter holds exactly two actions, each a decoded constant, and the receiver is
     * registered on whatever context is passed.
     */
    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 47));
        filter.addAction(ByteStringDecoder.decode(new byte[]{}, 103));
        context.registerReceiver(receiver, filter);
    }
}
