/*
 * Queues download-ad records that ask for an activation popup and shows them one at a time once
 * the advertised package is installed. enqueueItem debounces arrivals through a main-thread
 * Handler, which calls flushItems; that moves the batch into DownloadRecordStore and starts
 * runLoop on a background executor. The loop waits for spacing between popups and for a suitable
 * foreground activity, then posts showPopup to the main thread. The processing, waiting and queued
 * flags are shared between the loop and the dialog callbacks and pace the loop: waiting holds it
 * while a dialog is up, and queued restarts it after a new flush.
 */
package app.download.tracker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.popup.activate.PopupController;
import app.analytics2.AnalyticsTracker;
import app.deviceid.DeviceInfo;
import app.util.AppContext;
import app.util.ThreadUtils;
import app.util.Logger;
import app.lifecycle.ActivityTracker;
import app.activate.ActivationScheduler;
import app.intent.launch.IntentLauncherFactory;
import codec.StringDecoder;
import codec.TextDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 弹窗加载
 */
public class AdPopupManager {

    private static final int MSG_FLUSH_QUEUE = 1001;
    /**
     * Serves both as the debounce delay before a flush and as the polling step of the worker
     * loop's sleeps.
     */
    private static final long FLUSH_INTERVAL_MS = 300;

    /**
     * Bound to the main looper, so flushItems is triggered from the main thread, and the loop
     * itself then runs on the executor.
     */
    public final PopupHandler handler = new PopupHandler(Looper.getMainLooper(), this);
    /**
     * Keyed by package name, so a later ad for the same package replaces the earlier one; entries
     * are added by cacheInfo and taken out by removeInfo.
     */
    public final Map<String, BaseAdInfo> infoByPackage = new HashMap<>();
    /**
     * Pending records gathered between flushes, keyed by ad id, so enqueuing the same ad twice
     * keeps only the newer record.
     */
    public final Map<Long, DownloadAdRecord> itemsById = new HashMap<>();
    public ActivationScheduler scheduler = new ActivationScheduler(AppContext.getAppContext());

    /**
     * Set while a runLoop worker is draining the store, so a second runLoop call only runs its
     * callback and returns.
     */
    public boolean processing;
    /**
     * True from when a popup is posted until its dialog reports onDismissed; while set, the loop
     * just sleeps and re-checks.
     */
    public boolean waiting;
    /**
     * Set by a flush that stored new records; a running loop sees it, clears it and restarts from
     * the store's first record.
     */
    public boolean queued;

    /**
     * The dialog currently on screen, or null; replaced in showPopup and cleared on dismissal.
     */
    public PopupController dialog;

    public AdPopupManager() {
    }

    public static class SingletonHolder {
        public static final AdPopupManager INSTANCE = new AdPopupManager();

        public static AdPopupManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The holder class is initialised on first access, so the single instance is created lazily
     * and only once by the JVM.
     */
    public static AdPopupManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Ignores null info and infos without a package name, so every key in infoByPackage is a
     * non-empty package name.
     */
    public void cacheInfo(BaseAdInfo info) {
        if (info == null) {
            return;
        }
        String packageName = info.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        infoByPackage.put(packageName, info);
    }

    public BaseAdInfo removeInfo(String packageName) {
        return infoByPackage.remove(packageName);
    }

    /**
     * Only ads flagged for popup activation are kept. Each call cancels the pending flush and
     * schedules a new one, e.g. three calls 100 ms apart give one flush 300 ms after the last.
     */
    public void enqueueItem(BaseAdInfo item, long recordTime) {
        if (item == null || !item.isPopupActivate()) {
            return;
        }
        DownloadAdRecord entity = DownloadAdRecord.fromAdInfo(item, recordTime);
        itemsById.put(entity.getAdId(), entity);
        handler.removeMessages(MSG_FLUSH_QUEUE);
        handler.sendEmptyMessageDelayed(MSG_FLUSH_QUEUE, FLUSH_INTERVAL_MS);
    }

    public void startLoop() {
        runLoop(null);
    }

    /**
     * The callback's onStart moves every non-null pending record into the store before the
     * processing check. New records are therefore saved even when another loop is already running,
     * and queued tells that loop to restart.
     */
    public final void flushItems() {
        runLoop(new PopupCallback() {

            @Override
            public void onStart() {
                List<DownloadAdRecord> items = new ArrayList<>();
                for (Map.Entry<Long, DownloadAdRecord> entry : itemsById.entrySet()) {
                    DownloadAdRecord entity = entry.getValue();
                    if (entity == null) {
                        continue;
                    }
                    items.add(entity);
                }
                itemsById.clear();
                queued = !items.isEmpty();
                DownloadRecordStore.saveRecords(items, true);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The callback's onStart always runs, but onFinished runs either right away, when a loop is
     * active, or after the store has been drained.
     */
    public void runLoop(final PopupCallback callback) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }

                if (processing) {
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }

                processing = true;

                // Each pass either sleeps, shows the first record or removes it, so the loop ends
                // only when the store is empty.
                while (!DownloadRecordStore.isEmpty()) {
                    // 防止弹窗在第二条记录弹出前，立即弹出第二条记录
                    if (waiting) {
                        try {
                            Thread.sleep(FLUSH_INTERVAL_MS);
                        } catch (Exception e) {
                            Logger.error(StringDecoder.decode(new byte[]{}, 100), e.getMessage());
                        }
                        continue;
                    }

                    final DownloadAdRecord entity = DownloadRecordStore.getFirstRecord();
                    if (entity == null) {
                        // A null first record on a non-empty store is treated as a broken store
                        // and everything is cleared.
                        DownloadRecordStore.clearRecords();
                        continue;
                    }

                    long now = System.currentTimeMillis();
                    if (isItemShowable(entity, now)) {
                        long exposedInterval = entity.getPopExposedIntervalTime();
                        long sinceLastPopup = now - DownloadRecordStore.getLastTime();

                        // Proceeds if the gap since the last popup has passed, or if the record
                        // will still be showable after waiting out a full interval; otherwise the
                        // record is dropped below.
                        if (sinceLastPopup >= exposedInterval || isItemShowable(entity, now + exposedInterval)) {
                            if (sinceLastPopup < exposedInterval) {
                                try {
                                    // Sleeps the remaining gap, e.g. interval 5000 and 2000 ms
                                    // since the last popup gives a 3000 ms sleep; lastTime can lie
                                    // in the future (see onShown), which makes the sleep longer.
                                    Thread.sleep(exposedInterval - sinceLastPopup);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Polls until isSuppressed holds for a focused top activity, or until
                            // a flush sets queued.
                            while (!queued) {
                                Activity topActivity = ActivityTracker.getInstance().getTopActivity();
                                if (topActivity != null && topActivity.hasWindowFocus() && isSuppressed(entity)) {
                                    break;
                                }

                                try {
                                    Thread.sleep(FLUSH_INTERVAL_MS);
                                } catch (InterruptedException e) {
                                    Logger.error(StringDecoder.decode(new byte[]{}, 151), e.getMessage());
                                }
                            }

                            // New records arrived while waiting, so the loop starts again without
                            // showing or removing this record.
                            if (queued) {
                                queued = false;
                                continue;
                            }

                            // Re-checked because the waits above may have let the record's time
                            // run out.
                            if (isItemShowable(entity, System.currentTimeMillis())) {
                                waiting = true;
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    public void run() {
                                        AdPopupManager.this.showPopup(entity, ActivatePopupStyleType.typeOf(entity.getPopStyle()), System.currentTimeMillis());
                                    }
                                });

                                // The record stays in the store and is removed in onShown, while
                                // waiting keeps the loop from picking it up again.
                                continue;
                            }
                        }
                    }

                    DownloadRecordStore.removeRecord(entity);
                }

                processing = false;

                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * Records an analytics event, closes any open dialog, then shows a new one built for the given
     * style. Its callbacks clear waiting, remove the record and store the time used to space the
     * next popup.
     */
    public final void showPopup(final DownloadAdRecord item, ActivatePopupStyleType style, final long recordTime) {
        AnalyticsTracker.trackEvent(item.getUpId(), TextDecoder.decode(new byte[]{}, 7),
                isTargetActivity(item) ? TextDecoder.decode(new byte[]{}, 100) : StringDecoder.decode(new byte[]{}, 106),
                recordTime, "");

        dismissDialog();
        this.dialog = style.create();
        this.dialog.show(item, new PopupController.Callback() {
            @Override
            public void onDismissed() {
                // Clearing waiting lets the background loop go on to the next record.
                waiting = false;
                dialog = null;
                AnalyticsTracker.trackEvent(item.getUpId(), StringDecoder.decode(new byte[]{}, 39),
                        StringDecoder.decode(new byte[]{}, 245), recordTime, "");
                ThreadUtils.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        DownloadRecordStore.saveLastTime(System.currentTimeMillis());
                    }
                });
            }

            @Override
            public void onShown() {
                AnalyticsTracker.trackEvent(item.getUpId(), StringDecoder.decode(new byte[]{}, 47),
                        style == ActivatePopupStyleType.POPUP_A ? StringDecoder.decode(new byte[]{}, 108) : TextDecoder.decode(new byte[]{}, 230),
                        recordTime, "");
                ThreadUtils.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        DownloadRecordStore.removeRecord(item);
                        //保存本次弹出时间+显示间隔，达到保障弹出间隔的交互效果
                        long nextPopUpTime = System.currentTimeMillis() + item.getPopExposedTime();
                        // E.g. with an exposed time of 10000 ms, a popup checked 1000 ms after
                        // showing sees sinceLastPopup = -9000, so a 5000 ms interval means a 14000
                        // ms sleep.
                        DownloadRecordStore.saveLastTime(nextPopUpTime);
                    }
                });
            }

            @Override
            public void onOpenClick(View targetView) {
                AnalyticsTracker.trackEvent(item.getUpId(), StringDecoder.decode(new byte[]{}, 222),
                        TextDecoder.decode(new byte[]{}, 241), recordTime, "");
                dismissDialog();
                // Opening the ad runs after the dialog has been dismissed.
                reportItemEvent(item);
            }

            @Override
            public void onCancelClick(View targetView) {
                dismissDialog();
            }
        });
    }

    public final void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * True when the record's scene flag is non-zero or when the foreground activity is the
     * record's start activity; the loop shows a popup only then.
     */
    public final boolean isSuppressed(DownloadAdRecord item) {
        return item.getPopSceneFlag() != 0 || isTargetActivity(item);
    }

    public final boolean isTargetActivity(DownloadAdRecord item) {
        Activity topActivity = ActivityTracker.getInstance().getTopActivity();
        if (topActivity == null) {
            return false;
        }
        return TextUtils.equals(item.getStartActivityClassName(), topActivity.getClass().getName());
    }

    /**
     * Showable while the record's cache time has not run out and its package is installed on the
     * device.
     */
    public final boolean isItemShowable(DownloadAdRecord item, long now) {
        if (isCooldownOver(item, now)) {
            return false;
        }

        return DeviceInfo.isPackageInstalled(AppContext.getContext(), item.getPackageName());
    }

    /**
     * E.g. recordTime 1000 and cacheTime 60000 give true from now = 61000 on, which makes
     * isItemShowable return false.
     */
    public final boolean isCooldownOver(DownloadAdRecord item, long now) {
        long recordTime = item.getRecordTime();
        long cacheTime = item.getInstallCacheTime();
        return now - recordTime >= cacheTime;
    }

    /**
     * Tries the scheduler with the record's validation info first and falls back to an intent
     * launch with the deeplink and package; any Throwable is logged, not thrown.
     */
    public final void reportItemEvent(DownloadAdRecord item) {
        try {
            final String deepLink = item.getDeeplink();
            final String packageName = item.getPackageName();

            String sign = item.getValidationInfo();
            if (!this.scheduler.tryLaunch(sign, packageName, deepLink)) {
                IntentLauncherFactory.create().launch(AppContext.getContext(), deepLink, packageName);
            }
        } catch (Throwable e) {
            Logger.errorThrowable(TextDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 172), e);
        }
    }

    /**
     * Holds its owner weakly and handles only MSG_FLUSH_QUEUE, ignoring messages once the owner is
     * gone.
     */
    public static class PopupHandler extends Handler {
        public WeakReference<AdPopupManager> ownerRef;

        public PopupHandler(Looper looper, AdPopupManager owner) {
            super(looper);
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef == null) {
                return;
            }

            AdPopupManager owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FLUSH_QUEUE:
                    owner.flushItems();
                    break;
            }
        }
    }

    /**
     * onStart runs on the executor before the processing check; onFinished runs when runLoop
     * returns, either right away or after draining.
     */
    public interface PopupCallback {
        void onStart();

        void onFinished();
    }

}
