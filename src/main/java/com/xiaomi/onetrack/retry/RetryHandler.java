/*
 * Drives batched uploads on the handler's looper thread: each message's what value is passed to
 * UploadManager.uploadBatch as an event type. A failed upload queues one retry message, whose
 * delay starts at 10 s, doubles after each failed retry up to 20 minutes, and resets to 10 s once
 * a retry upload succeeds. While a retry is queued, scheduleMessage posts nothing, so pending
 * retries hold back normal scheduling. The constructor registers a network receiver that delivers
 * on this handler, and start hands a StartTask to TaskExecutor.
 */
package com.xiaomi.onetrack.retry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import protect.runtime.strings.text.codec.ByteStringDecoder;
import protect.runtime.strings.text.codec.StringDecoder;

import com.xiaomi.onetrack.config.ConfigUtil;
import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {
    private static final String tag = null;
    /**
     * 20 * 60 * 1000 = 1,200,000 ms, the cap used as maxDelay for the backoff.
     */
    private static final int longDelay = 20 * 60 * 1000;
    private static final int mediumDelay = 15000;
    private static final int shortDelay = 5000;

    /**
     * Kept apart from the event types 0 to 2 that RetryTask posts, so handleMessage can tell a
     * retry from an upload request.
     */
    private final int retryMessage = 1000;
    private final int initialDelay = 10000;
    private final int maxDelay = longDelay;
    /**
     * Backoff state, read and written only on paths reached from handleMessage, so it needs no
     * locking.
     */
    private int currentDelay = initialDelay;
    private AtomicBoolean started = new AtomicBoolean(false);
    private BroadcastReceiver networkReceiver;

    public RetryHandler(Looper looper) {
        super(looper);
        networkReceiver = new NetworkReceiver(this);
        // Registering here lets the receiver hold this handler; a null context skips registration
        // without failing.
        registerNetworkReceiver(AppContext.getContext());
    }

    private void scheduleRetry() {
        // A retry always uploads event type 2, whatever type originally failed.
        boolean isBatchSendSuccess = UploadManager.getInstance().uploadBatch(2);
        if (!isBatchSendSuccess) {
            // Clearing first keeps at most one retry queued.
            removeMessages(retryMessage);
            // Example: 10000, 20000, 40000, and so on up to 640000, then 1280000, which is clamped
            // to 1200000; the clamp keeps the value far below int overflow.
            currentDelay = currentDelay * 2;
            if (currentDelay > maxDelay) {
                currentDelay = maxDelay;
            }
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 30) + currentDelay);
            sendEmptyMessageDelayed(retryMessage, currentDelay);
        } else {
            // After a success, the next failure starts again from 10 s.
            currentDelay = initialDelay;
            Logger.log(StringDecoder.decode(new byte[]{}, 90),
                    StringDecoder.decode(new byte[]{}, 172));
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A message rejected here is dropped and not rescheduled.
        if (!ConfigUtil.isReady() || !ConfigUtil.isOpen() || ConfigUtil.getEnabled()) {
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 101),
                    ByteStringDecoder.decode(new byte[]{}, 137) + ConfigUtil.isReady()
                            + StringDecoder.decode(new byte[]{}, 160) + ConfigUtil.isOpen()
                            + StringDecoder.decode(new byte[]{}, 233) + ConfigUtil.getEnabled());
            return;
        }
        int eventType = message.what;
        if (eventType == retryMessage) {
            scheduleRetry();
        } else {
            boolean isSendSuccess = UploadManager.getInstance().uploadBatch(eventType);
            Logger.log(StringDecoder.decode(new byte[]{}, 114),
                    ByteStringDecoder.decode(new byte[]{}, 145) + isSendSuccess + ByteStringDecoder.decode(new byte[]{}, 5) + eventType);
            if (!isSendSuccess) {
                Logger.log(ByteStringDecoder.decode(new byte[]{}, 172),
                        StringDecoder.decode(new byte[]{}, 113));
                // Further failures while a retry is pending neither queue another retry nor change
                // the delay.
                if (!hasMessages(retryMessage)) {
                    sendEmptyMessageDelayed(retryMessage, currentDelay);
                    Logger.log(StringDecoder.decode(new byte[]{}, 8),
                            StringDecoder.decode(new byte[]{}, 83) + currentDelay);
                }
            }
        }
    }

    /*
     * 投递对应事件类型的消息；队列中已有重试消息时不投递
     */
    public void scheduleMessage(final int msgType, final boolean sendImmediately) {
        // The request is dropped, not deferred; the caller must ask again later.
        if (hasMessages(retryMessage)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 144),
                    StringDecoder.decode(new byte[]{}, 9) + msgType);
            return;
        }
        if (sendImmediately) {
            // This turns an already pending delayed message of this type into a zero-delay one.
            removeMessages(msgType);
        }
        if (!hasMessages(msgType)) {
            // Without sendImmediately, an existing pending message is kept, so repeated calls do
            // not push it later.
            long delayInMillis = sendImmediately ? 0 : ConfigUtil.getInterval(msgType);
            Logger.log(StringDecoder.decode(new byte[]{}, 182),
                    StringDecoder.decode(new byte[]{}, 113) + msgType + StringDecoder.decode(new byte[]{}, 172) + delayInMillis);
            scheduleDelayed(msgType, delayInMillis);
        }
    }

    public static AtomicBoolean getStarted(RetryHandler handler) {
        return handler.started;
    }

    private void registerNetworkReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{},
                    1));
            // Passing this handler as the scheduler makes onReceive run on its looper thread; a
            // null permission accepts broadcasts from any sender.
            context.registerReceiver(networkReceiver, intentFilter, null, this);
        } catch (Exception e) {
            // On failure the handler still works, but only without network-triggered scheduling.
            Logger.log(StringDecoder.decode(new byte[]{}, 102),
                    StringDecoder.decode(new byte[]{}, 244) + e);
        }
    }

    private void scheduleDelayed(int what, long delayMillis) {
        // The removal keeps at most one queued message per type, even if the caller skipped its
        // own check.
        removeMessages(what);
        Logger.log(ByteStringDecoder.decode(new byte[]{}, 181),
                ByteStringDecoder.decode(new byte[]{}, 255) + what + ByteStringDecoder.decode(new byte[]{}, 190) + delayMillis);
        sendEmptyMessageDelayed(what, delayMillis);
    }


    public void start() {
        // The StartTask runs asynchronously on TaskExecutor, not on the caller's thread.
        TaskExecutor.execute(new StartTask(this));
    }
}
