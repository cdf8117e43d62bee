/*
 * Receives download and install status broadcasts, checks the action against a decoded constant,
 * and hands the rest of the work to a shared executor. The worker reads a state code, a percent
 * and an error code from the intent, then calls one private handler per state. Each handler logs
 * and notifies every registered DownloadListener in list order. Some handlers also update the
 * per-download RangeState held by the DownloadListenerManager singleton: started, progress, paused
 * and canceled write status 1, 3, 2 and 5 with a percent, and a failed download drops its entry.
 */
package app.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.zeus.landingpage.sdk.DownloadListener;

import app.launch.TaskExecutor;
import app.launch.LogUtil;
import app.download.receiver2.DownloadListenerManager;

import common.strings.ByteStringDecoder;
import common.strings.StringDecoder;

import app.download.receiver2.RangeState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Listeners may be added or removed from any thread, even from inside a callback. Each
     * dispatch loop walks a snapshot of the copy-on-write list, so a change made mid-loop takes
     * effect from the next broadcast.
     */
    public List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action ends the call with no logging and no work.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            // Only broadcasts whose action equals this decoded string are handled; any other
            // action returns before the executor is used.
            if (!StringDecoder.decode(new byte[]{}, 192).equals(action)) {
                return;
            }
            // The id is read on the receiving thread so it can be logged before the work is
            // queued, and it is captured as final for the runnable.
            final String downloadId = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 151));
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 141), (ByteStringDecoder.decode(new byte[]{}, 241) + downloadId));
            TaskExecutor.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // A missing int extra comes back as Integer.MIN_VALUE. A missing state matches
                    // no branch below, so the broadcast is logged and otherwise ignored; percent
                    // and error code are passed on as read, so a handler may receive MIN_VALUE.
                    int state = intent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 70), Integer.MIN_VALUE);
                    int percent = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 31), Integer.MIN_VALUE);
                    int errorCode = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 246), Integer.MIN_VALUE);
                    LogUtil.debugObjects(StringDecoder.decode(new byte[]{}, 172), new Object[0]);
                    // Each state code maps to one handler. For example, state -2 with error code
                    // 404 calls onDownloadFailed(id, 404), which notifies listeners and removes
                    // the tracked entry.
                    if (state == -8) {
                        DownloadReceiver.this.onDownloadCanceled(downloadId, percent);
                    } else if (state == -3) {
                        DownloadReceiver.this.onInstallFailed(downloadId, errorCode);
                    } else if (state == -2) {
                        DownloadReceiver.this.onDownloadFailed(downloadId, errorCode);
                    } else if (state == 1) {
                        DownloadReceiver.this.onDownloadStarted(downloadId);
                    } else if (state == 2) {
                        DownloadReceiver.this.onDownloadFinished(downloadId);
                    } else if (state == 3) {
                        DownloadReceiver.this.onInstallStart(downloadId);
                    } else if (state == 4) {
                        DownloadReceiver.this.onInstallSuccess(downloadId);
                    } else if (state == 5) {
                        // State 5 carries its sub-state in the error-code extra
                        switch (errorCode) {
                            // For example, state 5 with error code -3 and percent 40 pauses the
                            // download and stores RangeState status 2 at 40 percent.
                            case -3:
                                DownloadReceiver.this.onDownloadPaused(downloadId, percent);
                                return;
                            case -2:
                                DownloadReceiver.this.onDownloadProgressUpdated(downloadId, percent);
                            // Any other sub-state, including a missing error code, does nothing.
                            default:
                                return;
                        }
                    }
                }
            });
        }
    }

    private void onDownloadStarted(String downloadId) {
        String message = StringDecoder.decode(new byte[]{}, 10) + (downloadId);
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 149), message);
        for (DownloadListener listener : listeners) {
            listener.onDownloadStarted(downloadId);
        }
        // Restarting a known id reuses its RangeState object, resetting status to 1 and percent to
        // 0, so anyone holding that object sees the reset. An unknown id gets a fresh entry.
        RangeState state = DownloadListenerManager.getInstance().entries.get(downloadId);
        if (state == null) {
            DownloadListenerManager.getInstance().entries.put(downloadId, new RangeState(1, 0));
        } else {
            state.status = 1;
            state.percent = 0;
        }
    }

    private void onDownloadProgressUpdated(String downloadId, int percent) {
        String message = StringDecoder.decode(new byte[]{}, 168) + downloadId + ByteStringDecoder.decode(new byte[]{}, 139) + percent;

        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 72), message);
        for (DownloadListener listener : listeners) {
            listener.onDownloadProgressUpdated(downloadId, percent);
        }
        // An update rewrites the existing entry in place, e.g. a prior status 1 at 0 becomes
        // status 3 at 55 for percent 55.
        RangeState state = DownloadListenerManager.getInstance().entries.get(downloadId);
        if (state == null) {
            DownloadListenerManager.getInstance().entries.put(downloadId, new RangeState(3, percent));
        } else {
            state.status = 3;
            state.percent = percent;
        }
    }

    /**
     * Finishing notifies listeners but leaves the tracked RangeState unchanged, so it keeps the
     * last progress or paused status.
     */
    private void onDownloadFinished(String downloadId) {
        String message = StringDecoder.decode(new byte[]{}, 28) + downloadId;
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 78), message);
        for (DownloadListener listener : listeners) {
            listener.onDownloadFinished(downloadId);
        }
    }

    /**
     * Install start changes no tracked state; only listeners are told.
     */
    private void onInstallStart(String downloadId) {
        String message = ByteStringDecoder.decode(new byte[]{}, 2) + downloadId;
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 147), message);
        for (DownloadListener listener : listeners) {
            listener.onInstallStart(downloadId);
        }
    }

    private void onInstallSuccess(String downloadId) {
        String message = ByteStringDecoder.decode(new byte[]{}, 175) + downloadId;
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 19), message);
        for (DownloadListener listener : listeners) {
            listener.onInstallSuccess(downloadId);
        }

        DownloadListenerManager.getInstance();
        // pendingInstalls is reached statically on the manager. Only success removes the id, since
        // onInstallFailed leaves it in place.
        DownloadListenerManager.pendingInstalls.remove(downloadId);
    }

    /**
     * Install failure notifies listeners and leaves both the RangeState and the pending-install
     * tracking untouched.
     */
    private void onInstallFailed(String downloadId, int errorCode) {
        String message = StringDecoder.decode(new byte[]{}, 54) + downloadId + ByteStringDecoder.decode(new byte[]{}, 149) + errorCode;
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 77), message);
        for (DownloadListener listener : listeners) {
            listener.onInstallFailed(downloadId, errorCode);
        }
    }

    private void onDownloadFailed(String downloadId, int errorCode) {
        String message = StringDecoder.decode(new byte[]{}, 32) + downloadId + StringDecoder.decode(new byte[]{}, 251) + errorCode;
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 88), message);
        for (DownloadListener listener : listeners) {
            listener.onDownloadFailed(downloadId, errorCode);
        }
        // The entry is removed after listeners run, so a listener that queries the manager during
        // onDownloadFailed still finds the last known state.
        DownloadListenerManager.getInstance().entries.remove(downloadId);
    }

    /**
     * Listeners get only the id; the percent is kept solely in the RangeState with status 2.
     */
    private void onDownloadPaused(String downloadId, int percent) {

        String message = StringDecoder.decode(new byte[]{}, 112) + downloadId;
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 102), message);
        for (DownloadListener listener : listeners) {
            listener.onDownloadPaused(downloadId);
        }

        RangeState state = DownloadListenerManager.getInstance().entries.get(downloadId);
        if (state == null) {
            DownloadListenerManager.getInstance().entries.put(downloadId, new RangeState(2, percent));
        } else {
            state.status = 2;
            state.percent = percent;
        }
    }

    /**
     * Unlike a failure, a cancel keeps the entry and records status 5 with the last reported
     * percent.
     */
    private void onDownloadCanceled(String downloadId, int percent) {
        String message = ByteStringDecoder.decode(new byte[]{}, 15) + downloadId;
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 159), message);
        for (DownloadListener listener : listeners) {
            listener.onCancelDownload(downloadId);
        }
        RangeState state = DownloadListenerManager.getInstance().entries.get(downloadId);
        if (state == null) {
            DownloadListenerManager.getInstance().entries.put(downloadId, new RangeState(5, percent));
        } else {
            state.status = 5;
            state.percent = percent;
        }
    }

}
