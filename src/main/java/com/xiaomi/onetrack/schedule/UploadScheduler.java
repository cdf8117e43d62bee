/*
 * Process-wide singleton that owns a dedicated HandlerThread with a SchedulerHandler on its
 * looper, and registers a NetworkReceiver with the application context when constructed. Upload
 * requests are message 0: scheduleUpload posts it after the interval from ConfigUtil unless one is
 * already pending, and handling any message other than MSG_CHECK runs EventUploader.uploadEvents
 * on that thread. A MSG_CHECK message tests connectivity and, when connected, posts message 0
 * after one second. Since every message runs on one looper, uploads started through this handler
 * never overlap.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.onetrack.config.ConfigUtil;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

import protect.strings.runtime.codec.impl.StringDecoder;
import protect.strings.runtime.codec.impl.ByteStringDecoder;

public class UploadScheduler {
    private static final String TAG = null;
    /**
     * Volatile is required for the double-checked locking in getInstance, so other threads see a
     * fully built instance.
     */
    private static volatile UploadScheduler instance;
    private SchedulerHandler handler;
    private static final int MSG_CHECK = 10;
    private BroadcastReceiver receiver;

    private UploadScheduler() {
        this.receiver = new NetworkReceiver(this);
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[] {}, 34));
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());
        // With a null context no receiver is registered, but scheduleUpload still works.
        Context context = AppContext.getContext();
        registerNetworkReceiver(context);
    }

    public static final class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        /**
         * A request is dropped while the same message is pending, so repeated calls never push the
         * deadline back; with a 60000 ms interval, a second call at 30 s still leaves the upload
         * due at 60 s.
         */
        public void schedule(int what) {
            if (!hasMessages(what)) {
                long interval = ConfigUtil.getInterval(what);
                Logger.debug(ByteStringDecoder.decode(new byte[] {}, 185), ByteStringDecoder.decode(new byte[] {}, 67) + what + ByteStringDecoder.decode(new byte[] {}, 172) + interval);
                sendDelayed(what, interval);
            } else {
                Logger.debug(ByteStringDecoder.decode(new byte[] {}, 107), StringDecoder.decode(new byte[] {}, 231) + what);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.debug(ByteStringDecoder.decode(new byte[] {}, 229), ByteStringDecoder.decode(new byte[] {}, 21) + msg.what);
            // On a check message, schedule an upload shortly if the network is connected
            if (msg.what == MSG_CHECK) {
                boolean connected = NetworkUtils.isNetworkConnected();
                Logger.debug(StringDecoder.decode(new byte[] {}, 131), StringDecoder.decode(new byte[] {}, 29) + connected);
                if (connected) {
                    // This replaces any pending upload message, moving it to one second from now,
                    // earlier or later than before.
                    sendDelayed(0, 1000L);
                }
                return;
            }
            EventUploader.uploadEvents();
        }

        /**
         * Clears every pending message and callback on this handler; nothing here reschedules them
         * afterwards.
         */
        public void cancelAll() {
            removeCallbacksAndMessages(null);
        }

        private void sendDelayed(int what, long delay) {
            // Removing first keeps at most one pending message per what value.
            removeMessages(what);
            Logger.debug(StringDecoder.decode(new byte[] {}, 99), StringDecoder.decode(new byte[] {}, 170) + what + StringDecoder.decode(new byte[] {}, 104) + delay);
            sendEmptyMessageDelayed(what, delay);
        }
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerNetworkReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ByteStringDecoder.decode(new byte[] {}, 239));
            // A registration failure is only logged, leaving the scheduler running without network
            // callbacks.
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[] {}, 217), StringDecoder.decode(new byte[] {}, 240) + e);
        }
    }

    public void scheduleUpload() {
        handler.schedule(0);
    }

    /**
     * Static accessor that exposes the private handler of the given scheduler.
     */
    public static SchedulerHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }
}
