/*
 * Loads, renders and reports one banner ad. loadBannerAd checks the slot size, fills in the slot
 * and passes it to adLoader, which calls back onLoadSuccess or onLoadError on this object. On
 * success an AdDelegate wraps the returned host, and loadAd later builds its view, wraps it in a
 * frame layout and starts it. The inner BannerListener turns render, show, click, close and error
 * callbacks into timed reports through AdReporter and AdStatsManager. Most entry points check the
 * inherited destroyed flag, and destroy sets adLoader to null, which loadBannerAd uses directly.
 */
package ads.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.sdk.core.config.AdConfig;
import app.ads.sdk.core.constant.type.AdEvent2;
import app.ads.sdk.core.constant.type.AdFormat;
import app.ads.sdk.core.constant.type.AdNetwork;
import app.ads.sdk.core.delegate.AdDelegate;
import app.ads.sdk.core.host.AdHost;
import app.ads.sdk.core.listener.AdErrorListener;
import app.ads.sdk.core.listener.AdInteractionListener;
import app.ads.sdk.core.listener.AdSize;
import app.ads.sdk.core.listener.AdSizes;
import app.ads.sdk.core.model.AdResult;
import app.ads.sdk.core.model.AdSlot;
import app.ads.sdk.core.params.AdParams;
import app.ads.sdk.core.stats.AdReporter;
import app.ads.sdk.core.stats.AdStatsManager;
import app.util.Logger;
import app.assets.payload.MainThreadUtils;

import java.lang.ref.WeakReference;

public class BannerAd2 extends BaseAd implements AdInteractionListener.AdInteractionCallback {
    /**
     * Upper bound, in milliseconds, for the delayed second load: 1000 * 120 = 120000 ms, two
     * minutes. The field is public, static and mutable, so every instance shares it.
     */
    public static long maxViewableTime = 1000 * 120;
    /**
     * Lower bound for the delayed second load: 1000 * 30 = 30000 ms, thirty seconds.
     */
    public static long minViewableTime = 1000 * 30;
    public View bannerView;
    public AdDelegate adDelegate;

    public BannerAd2(Context context, AdConfig adConfig, AdParams adParams) {
        super(context, adConfig, adParams);
    }

    public static long getMinViewableTime() {
        return minViewableTime;
    }

    public static long getMaxViewableTime() {
        return maxViewableTime;
    }

    /**
     * Rejects bad sizes before any request is made, then issues a request with status 0 and
     * schedules one more check 500 ms later.
     */
    @Override
    public void loadBannerAd(final Context context, final AdSlot slot) throws Throwable {
        float width = slot.getWidth();
        float height = slot.getHeight();

        // A zero or negative side fails at once with code -700. The int casts drop the fraction in
        // the size report, so 320.7 is reported as 320.
        if (width <= 0 || height <= 0) {
            Logger.error("[load]  JadBanner err height or width (" +
                    width + " , " +
                    height + ")");
            notifyLoadError(-700, "Jad wrong height or width");
            reportSizeError((int) height, (int) width);
            return;
        }

        // AdSize.of takes height before width. Its result is compared by identity against the
        // ILLEGAL_SIZE constant, so only that exact instance counts as rejected.
        final AdSize adSize = AdSize.of(height, width);
        if (AdSize.ILLEGAL_SIZE == adSize) {
            Logger.error("[load] JadBanner Ad Size is illegal");
            notifyLoadError(-700, "Jad wrong height or width");
            reportSizeError((int) height, (int) width);
            return;
        }
        // The slot takes its type and format from the resolved size before it is sent to the
        // loader.
        slot.setType(adSize.getType());
        slot.setFormat(adSize.getFormat());
        setAdSize(AdSizes.of(height, width));
        slot.setStatus(0);
        adLoader.load(context, slot, this, AdFormat.BANNER);
        // Load again with status 1 when the viewable time is within the allowed range
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs once, 500 ms after the first request. A viewable time of 45000
                // passes, while 500 or 150000 fails and nothing more happens. The same slot object
                // is changed, so its status stays 1 afterwards.
                if (timer.getViewableTime() >= getMinViewableTime() &&
                        timer.getViewableTime() <= getMaxViewableTime()) {
                    slot.setStatus(1);
                    adLoader.load(context, slot, BannerAd2.this, AdFormat.BANNER);
                }
            }
        }, 500L);
    }

    /**
     * adLoader calls this after a successful load. A destroyed instance reports code 20041 and
     * drops the host. Otherwise the host is wrapped, its key becomes the stats key, and the
     * inherited load and timeout steps run.
     */
    @Override
    public void onLoadSuccess(final AdHost ad, AdSlot slot) {
        if (destroyed) {
            AdReporter.reportLoadError(timer.getTimestamp(), AdReporter.STAGE_LOAD,
                    20041, "This ad object has been destroyed");
            return;
        }
        adDelegate = new AdDelegate(ad);
        getStats().setStatsKey(AdHost.getHostKey(ad));
        startLoad();
        scheduleTimeout();
    }

    /**
     * Failures after destroy are dropped silently. Otherwise they are logged with the pid and
     * passed to the inherited error notifier.
     */
    @Override
    public void onLoadError(int code, String msg) {
        if (destroyed) {
            return;
        }
        Logger.debug("[load] JadBanner load error, pid: "
                + pid + ", code: " + code + ", message: " + msg);
        notifyLoadError(code, msg);
    }

    @Override
    public AdFormat getAdFormat() {
        return AdFormat.BANNER;
    }

    /**
     * Works only after onLoadSuccess has created the delegate; before that it throws.
     */
    @Override
    public void showAd(Context context, ViewGroup container) throws Throwable {
        if (adDelegate == null) {
            throw new Throwable("Banner showAdImpl error");
        }
        adDelegate.show(context, container);
    }

    /**
     * Needs the delegate from onLoadSuccess. Without it the method reports code 20042 and throws.
     * The listener is attached before the view is created and the delegate started.
     */
    @Override
    public void loadAd(Context context) throws Throwable {
        if (destroyed) {
            return;
        }
        if (adDelegate == null) {
            AdReporter.reportLoadError(timer.getTimestamp(), AdReporter.STAGE_LOAD,
                    20042, "ad is null");
            throw new Throwable("Ad is null");
        }
        adDelegate.setListener(new BannerListener(this));
        View view = adDelegate.createView(context, slotIndex, timer);
        if (view != null) {
            // Android lets a view have only one parent, so the view is detached before it goes
            // into the new frame layout. The layout is then appended to the old parent in its
            // place.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            FrameLayout layout = adDelegate.createLayout(context);
            // If no layout is created, the error is reported both ways and the method returns,
            // leaving the view detached from its old parent.
            if (layout == null) {
                reportError(20039, "create ad view failed");
                AdReporter.reportLoadError(timer.getTimestamp(), AdReporter.STAGE_LOAD,
                        20039, "create ad view failed");
                return;
            }
            layout.addView(view);
            if (parent != null) {
                parent.addView(layout);
            }
            adDelegate.bindLayout(layout);
            adDelegate.start(context, timer);
        } else {
            reportError(20039, "create ad view failed");
            AdReporter.reportLoadError(timer.getTimestamp(), AdReporter.STAGE_LOAD,
                    20039, "create ad view failed");
        }
    }

    /**
     * The base cleanup runs first. The delegate is then released and cleared, so later showAd
     * calls throw and URL lookups return null.
     */
    @Override
    public void destroy() {
        super.destroy();
        Logger.debug("[load] JadBanner destroy ");
        adLoader = null;
        if (adDelegate != null) {
            adDelegate.release();
        }
        adDelegate = null;
    }

    public final int getSlotIndex() {
        return slotIndex;
    }

    /**
     * Returns null when no delegate exists. That result is still passed to AdStatsManager.addUrls
     * by reportShowSuccess.
     */
    public final String[] getShowUrls(AdHost ad) {
        if (adDelegate != null) {
            return adDelegate.getShowUrls(ad);
        }
        return null;
    }

    public final String[] getClickUrls(AdHost ad) {
        if (adDelegate != null) {
            return adDelegate.getClickUrls(ad);
        }
        return null;
    }

    /**
     * Durations are measured from the stamped show time. With start 1000, load 1800 and show 2500,
     * reqDuration is 1500 and loadDuration is 700. The show URLs are queued only on success.
     */
    public void reportShowSuccess(AdHost ad, AdResult adResult, int requestId) {
        timer.markShowTime(System.currentTimeMillis());
        long reqDuration = timer.getShowTime() - timer.getStartTime();
        long loadDuration = timer.getShowTime() - timer.getLoadTime();
        AdReporter.reportShow(context, pid, AdNetwork.AN,
                AdFormat.BANNER, getSlotIndex(), timer.getRequestId(), 1,
                requestId, reqDuration, loadDuration, 0, 100, adResult.getTrackId());
        AdStatsManager.getInstance().addUrls(getShowUrls(ad));
    }

    /**
     * Same report as on success, but measured from the fail time and without queuing URLs.
     */
    public void reportShowFailure(AdHost ad, AdResult adResult, int requestId) {
        timer.markFailTime(System.currentTimeMillis());
        long reqDuration = timer.getFailTime() - timer.getStartTime();
        long loadDuration = timer.getFailTime() - timer.getLoadTime();
        AdReporter.reportShow(context, pid, AdNetwork.AN,
                AdFormat.BANNER, getSlotIndex(), timer.getRequestId(), 1,
                requestId, reqDuration, loadDuration, 0, 100, adResult.getTrackId());
    }

    /**
     * The parameters arrive as height then width, but are passed on as width then height.
     */
    public void reportSizeError(int height, int width) {
        AdReporter.reportError(context, AdReporter.STAGE_SIZE, -700,
                timer.getRequestId(), pid, AdNetwork.AN, AdFormat.BANNER, width, height, slotIndex);
    }

    /**
     * Uses clickPosition, which BannerListener.onAdClick sets just before this call. It measures
     * request, load and show durations up to the click, then queues the click URLs.
     */
    public void reportClick(AdHost ad) {
        timer.markTime(System.currentTimeMillis());
        long reqDuration = timer.getCurrentTime() - timer.getStartTime();
        long loadDuration = timer.getCurrentTime() - timer.getLoadTime();
        long showDuration = timer.getCurrentTime() - timer.getShowTime();
        AdReporter.report(context, pid, AdNetwork.AN,
                AdFormat.BANNER, getSlotIndex(), AdEvent2.AD,
                timer.getRequestId(), 1, clickPosition,
                reqDuration, loadDuration, showDuration, 0, 100);
        AdStatsManager.getInstance().addUrls(getClickUrls(ad));
    }

    /**
     * Same three durations as a click, with -1 where a click position would go.
     */
    public void reportClose() {
        timer.markTime(System.currentTimeMillis());
        long reqDuration = timer.getCurrentTime() - timer.getStartTime();
        long loadDuration = timer.getCurrentTime() - timer.getLoadTime();
        long showDuration = timer.getCurrentTime() - timer.getShowTime();
        AdReporter.report(context, pid, AdNetwork.AN,
                AdFormat.BANNER, getSlotIndex(), AdEvent2.CLOSE,
                timer.getRequestId(), 1, -1,
                reqDuration, loadDuration, showDuration, 0, 100);
    }

    /**
     * Stores the shown view on the given instance and returns it unchanged.
     */
    public static View setBannerView(BannerAd2 ad, View view) {
        ad.bannerView = view;
        return view;
    }

    /**
     * Receives delegate callbacks. Each one first reads the weak reference, returns if it is empty
     * or the ad is destroyed, and otherwise acts on the referenced ad.
     */
    public class BannerListener implements AdErrorListener.AdErrorCallback {
        public WeakReference<BannerAd2> adWeakReference;

        public BannerListener(BannerAd2 ad) {
            adWeakReference = new WeakReference<>(ad);
        }

        @Override
        public void onRenderResult(View view, AdHost ad,
                                   boolean success, AdResult adResult, int requestId) {
            if (adWeakReference == null
                    || adWeakReference.get() == null) {
                return;
            }
            BannerAd2 adImpl = adWeakReference.get();
            if (adImpl.destroyed) {
                return;
            }
            // The view timer starts only after a successful render. A failed render is reported
            // but starts no timer.
            if (success) {
                adImpl.reportShowSuccess(ad, adResult, requestId);
                adImpl.startViewTimer();
            } else {
                adImpl.reportShowFailure(ad, adResult, requestId);
            }
        }

        @Override
        public void onAdShown(View view, AdHost ad) {
            if (adWeakReference == null
                    || adWeakReference.get() == null) {
                return;
            }
            BannerAd2 adImpl = adWeakReference.get();
            if (adImpl.destroyed) {
                return;
            }
            // The view is recorded on the ad before the shown notification goes out.
            BannerAd2.setBannerView(adImpl, view);
            adImpl.notifyShown(view);
        }

        @Override
        public void onAdClick(View view, AdHost ad, int requestId) {
            if (adWeakReference == null
                    || adWeakReference.get() == null) {
                return;
            }
            BannerAd2 adImpl = adWeakReference.get();
            if (adImpl.destroyed) {
                return;
            }
            // The callback's requestId is stored as the enclosing instance's click position before
            // reportClick reads it. loadAd creates the listener with this, so the two objects are
            // the same.
            clickPosition = requestId;
            adImpl.prepareClick();
            adImpl.reportClick(ad);
        }

        @Override
        public void onAdClose(View view, AdHost ad) {
            if (adWeakReference == null
                    || adWeakReference.get() == null) {
                return;
            }
            BannerAd2 adImpl = adWeakReference.get();
            if (adImpl.destroyed) {
                return;
            }
            // The close is reported before the inherited close handling runs.
            adImpl.reportClose();
            adImpl.finishClose();
        }

        @Override
        public void onAdError(int code, String msg) {
            if (adWeakReference == null
                    || adWeakReference.get() == null) {
                return;
            }
            // Only destroyed and reportError are needed here, so the base type is enough.
            BaseAd adImpl = adWeakReference.get();
            if (adImpl.destroyed) {
                return;
            }
            adImpl.reportError(code, msg);
        }
    }
}
