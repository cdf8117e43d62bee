/*
 * Shared state and notifications for two ad kinds that load differently: a subclass loads its ad,
 * then calls startLoad or initAdView, and the notify methods pass the result on to the app's
 * listener. A load timeout runs on the main looper: startTimeout posts it, and notifyAdLoaded,
 * notifyLoadError or destroy removes it. Aliases such as scheduleTimeout, reportError,
 * notifyShown, prepareClick and finishClose each forward to one method, so either name behaves the
 * same.
 */
package ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.jad.core.AdTimer;
import app.jad.core.api.AdSizeKey;
import app.util.Logger;

/**
 * Base of the JAD interstitial (JadInterstitial) and banner (BannerAd2): their ids, timer, load
 * timeout and the app's listener. A load calls loadAd (interstitial) or loadBannerAd (banner); the
 * loaded ad is shown with showAd. Some steps go by two names, as each subclass calls them.
 */
public abstract class BaseAd {
    /**
     * Five seconds after startTimeout, timeoutTask reports a load failure with LOAD_TIMEOUT_CODE,
     * unless the ad has loaded or been destroyed by then.
     */
    public static final long LOAD_TIMEOUT_MS = 5000;
    public static final int LOAD_TIMEOUT_CODE = -1;

    public Context context;
    public AdTimer timer = new AdTimer();
    public String placementId;
    public String pid;
    public int slotId;
    public int slotIndex;
    public int showIndex;
    public int clickPosition;
    /**
     * Set by destroy and read by timeoutTask and startLoad, so a destroyed ad reports neither a
     * timeout nor a successful load.
     */
    public volatile boolean destroyed;
    /**
     * Set only by notifyAdLoaded; a failed load leaves it false.
     */
    public boolean loaded;
    public AdLoader adLoader = new AdLoader();
    public AdListener listener;
    public AdContainer adContainer;
    public AdSizeKey binding;
    public app.ads.sdk.core.listener.AdSizes adSize;
    public final Stats stats = new Stats();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!loaded && !destroyed) {
                notifyLoadError(LOAD_TIMEOUT_CODE, "load timeout");
            }
        }
    };

    /** What the app hears of its ad. */
    public interface AdListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);

        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onAdError(int code, String message);
    }

    /**
     * Both config constructors hand the config's placement id and slot number to the
     * three-argument constructor.
     */
    public BaseAd(Context context, app.jad.core.config.AdConfig config, app.jad.core.params.AdParams params) {
        this(context, config.placementId, config.slotId);
    }

    public BaseAd(Context context, app.ads.sdk.core.config.AdConfig config, app.ads.sdk.core.params.AdParams params) {
        this(context, config.placementId, config.slotIndex);
    }

    /**
     * pid mirrors placementId and slotIndex mirrors slotId, so subclasses may read either name.
     */
    public BaseAd(Context context, String placementId, int slotId) {
        this.context = context;
        this.placementId = placementId;
        this.pid = placementId;
        this.slotId = slotId;
        this.slotIndex = slotId;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Both default loads throw UnsupportedOperationException, so each subclass must override the
     * one its ad kind uses.
     */
    public void loadAd(Context context, app.jad.core.model.AdSlot slot) throws Throwable {
        throw new UnsupportedOperationException();
    }

    public void loadBannerAd(Context context, app.ads.sdk.core.model.AdSlot slot) throws Throwable {
        throw new UnsupportedOperationException();
    }

    public abstract void showAd(Context context, ViewGroup container) throws Throwable;

    /** Builds the loaded interstitial's view (initAdView). */
    public void prepareAdView(Context context) throws Throwable {
    }

    /** Builds and starts the loaded banner's view (startLoad). */
    public void loadAd(Context context) throws Throwable {
    }

    public app.jad.core.track.CacheStore.AdFormat getAdType() {
        return null;
    }

    public app.ads.sdk.core.constant.type.AdFormat getAdFormat() {
        return null;
    }

    /**
     * Any Throwable from prepareAdView becomes a load error with code 20042 and the Throwable's
     * message, which is the text "null" when it has none.
     */
    public final void initAdView() {
        try {
            prepareAdView(context);
        } catch (Throwable t) {
            notifyLoadError(20042, String.valueOf(t.getMessage()));
        }
    }

    /**
     * onAdLoaded follows only when loadAd returns without throwing and the ad was not destroyed in
     * the meantime; a throw reports code 20042 instead.
     */
    public final void startLoad() {
        try {
            loadAd(context);
            if (!destroyed) {
                notifyAdLoaded();
            }
        } catch (Throwable t) {
            notifyLoadError(20042, String.valueOf(t.getMessage()));
        }
    }

    /**
     * Nothing is posted once the ad has loaded; if it is posted twice, one removeCallbacks clears
     * both.
     */
    public final void startTimeout() {
        if (!loaded) {
            handler.postDelayed(timeoutTask, LOAD_TIMEOUT_MS);
        }
    }

    public final void scheduleTimeout() {
        startTimeout();
    }

    public void startViewTimer() {
        timer.startViewTimer();
    }

    /**
     * The container is created on first request and reused after that.
     */
    public AdContainer getAdContainer() {
        if (adContainer == null) {
            adContainer = new AdContainer(context);
        }
        return adContainer;
    }

    public Stats getStats() {
        return stats;
    }

    public void setBinding(AdSizeKey binding) {
        this.binding = binding;
    }

    public void setAdSize(app.ads.sdk.core.listener.AdSizes adSize) {
        this.adSize = adSize;
    }

    public void notifyAdLoaded() {
        loaded = true;
        handler.removeCallbacks(timeoutTask);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Logs the pid with the code and message, cancels the pending timeout and tells the listener;
     * loaded is left unchanged.
     */
    public void notifyLoadError(int code, String message) {
        Logger.error("[load] " + pid + " error " + code + " " + message);
        handler.removeCallbacks(timeoutTask);
        if (listener != null) {
            listener.onAdLoadFailed(code, message);
        }
    }

    public void notifyError(int code, String message) {
        if (listener != null) {
            listener.onAdError(code, message);
        }
    }

    public void reportError(int code, String message) {
        notifyError(code, message);
    }

    public void afterShown() {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    public void notifyShown(View view) {
        afterShown();
    }

    public void handleClick(View view) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /**
     * Passes a null view, which the base handleClick ignores.
     */
    public void prepareClick() {
        handleClick(null);
    }

    /** The ad was closed: the app hears it and the ad object ends. */
    public void onClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
        // destroy runs after onAdClosed, so destroyed is still false while the listener handles
        // the close.
        destroy();
    }

    public void finishClose() {
        onClosed();
    }

    /**
     * Marks the ad destroyed, cancels the timeout and removes the container from its parent, if it
     * has one.
     */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(timeoutTask);
        if (adContainer != null && adContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
    }

    /** Holds the ad's view until it is wrapped for showing. */
    public static class AdContainer extends FrameLayout {
        public AdContainer(Context context) {
            super(context);
        }

        /**
         * A view still attached elsewhere is detached first, because Android's addView throws for
         * a child that already has a parent; a null view just empties the container.
         */
        public void setView(View view) {
            removeAllViews();
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view);
            }
        }
    }

    /**
     * Carries the stats key that a caller sets.
     */
    public static class Stats {
        public String statsKey;

        public void setStatsKey(String statsKey) {
            this.statsKey = statsKey;
        }
    }
}
