package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** UploadScheduler's network receiver: queues a connectivity check, which starts an upload when connected. */
public class NetworkReceiver extends BroadcastReceiver {
    private static final int MSG_CHECK = 10;
    public final UploadScheduler scheduler;

    public NetworkReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).schedule(MSG_CHECK);
    }
}
