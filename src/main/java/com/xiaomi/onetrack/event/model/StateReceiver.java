/*
 * Logs an info message when a broadcast with one of two accepted actions arrives and ignores every
 * other action. The message text is chosen by comparing the action with a third decoded constant,
 * separate from the two accepted ones, so either message can be logged for an accepted action.
 */
package com.xiaomi.onetrack.event.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger;

import guard.text.runtime.codec.decoder.ByteStringDecoder;
import guard.text.runtime.codec.decoder.StringDecoder;

public final class StateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ByteStringDecoder.decode(new byte[]{}, 26))
            || action.equals(StringDecoder.decode(new byte[]{}, 79))) {
            String log;
            // Matching this constant selects one message; any other accepted action logs the
            // second message.
            if (action.equals(StringDecoder.decode(new byte[]{}, 235))) {
                log = ByteStringDecoder.decode(new byte[]{}, 241);
            } else {
                log = ByteStringDecoder.decode(new byte[]{}, 72);
            }
            Logger.info(ByteStringDecoder.decode(new byte[]{}, 25), log);
        }
    }
}
