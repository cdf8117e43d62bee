/*
 * Runnable that, when run, calls ReceiverRegistrar.register with the context it was built with, on
 * whatever thread executes it.
 */
package com.xiaomi.onetrack.event.model;

import android.content.Context;

public class RegisterReceiverTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public RegisterReceiverTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
