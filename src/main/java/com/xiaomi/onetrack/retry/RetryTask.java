/*
 * Runs on behalf of a NetworkReceiver. It starts that receiver's RetryHandler, and, if the network
 * is connected, posts a message for each of event types 0, 1 and 2 at its configured interval. A
 * type that already has a message queued is skipped. Exceptions from the check or from posting are
 * logged and swallowed.
 */
package com.xiaomi.onetrack.retry;

import protect.runtime.strings.text.codec.StringDecoder;

import com.xiaomi.onetrack.config.ConfigUtil;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class RetryTask implements Runnable {
    public final NetworkReceiver receiver;

    public RetryTask(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // This runs before the connectivity check and outside the try, so it runs even when
        // offline, and any exception it throws propagates.
        receiver.retryHandler.start();
        try {
            /*
             * 有网络连接时，为尚未排队的各事件类型投递消息
             */
            boolean isConnected = NetworkUtils.isNetworkConnected();
            Logger.log(StringDecoder.decode(new byte[]{-37, -85, -57, -88, -55, -83, -7, -112,
                            -3, -104, -22}, 142),
                    StringDecoder.decode(new byte[]{}, 122) + isConnected);
            if (isConnected) {
                int[] eventTypes = {0, 1, 2};
                for (int eventType : eventTypes) {
                    int delayMillis = ConfigUtil.getInterval(eventType);
                    // Unlike scheduleMessage, this does not look for a queued retry, so uploads
                    // are posted even while a retry is waiting.
                    if (!receiver.retryHandler.hasMessages(eventType)) {
                        receiver.retryHandler.sendEmptyMessageDelayed(eventType, delayMillis);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(new byte[]{},
                    3), StringDecoder.decode(new byte[]{}, 49) + e);
        }
    }
}
