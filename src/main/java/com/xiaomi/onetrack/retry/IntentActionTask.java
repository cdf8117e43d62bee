/*
 * Reacts to a broadcast intent on a worker thread. For either of two accepted actions, it logs and
 * asks both UploadManager and UploadScheduler to schedule an upload; any other action does
 * nothing.
 */
package com.xiaomi.onetrack.retry;

import android.content.Intent;

import strings.runtime.core.decoding.support.SecondaryStringDecoder;
import strings.runtime.core.decoding.support.StringDecoder;

import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;

public class IntentActionTask implements Runnable {
    public final Dispatcher owner;
    public final Intent intent;

    public IntentActionTask(Dispatcher owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(SecondaryStringDecoder.decode(new byte[]{}, 47))
                || action.equals(StringDecoder.decode(new byte[]{}, 10))) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 189), SecondaryStringDecoder.decode(new byte[]{}, 184));
            // Priority is 0 when the action equals this constant, and 2 otherwise.
            int priorityByAction = action.equals(StringDecoder.decode(new byte[]{}, 47)) ? 0 : 2;
            UploadManager.getInstance().scheduleUpload(priorityByAction, false);
            UploadScheduler.getInstance().scheduleUpload();
        }
    }
}
