/*
 * Drives the display of a banner ad inside a host container, from loading the ad info to showing,
 * rotating, click handling and closing. loadAd and renderContent build a BannerAdView on the main
 * thread with this presenter as its listener. The view then calls back into onShown or
 * onLoadFailed, and onShown attaches the view, swaps in a fresh overlay and creates an exposure
 * checker that ends in trackAdView. The fields are shared across these main-thread callbacks, and
 * destroy clears the container and the current view.
 */
package ads.mimo.banner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.analytics.events.AdMonitorTracker;
import ad.analytics.events.AdTrackingParams;
import ad.banner.BannerAdView;
import ad.overlay.AdOverlayView;
import app.ad.click.AdClickHandler;
import app.ad.overlay.ExposureChecker;
import app.analytics2.AnalyticsTracker;
import app.deviceid.DeviceInfo;
import app.text.ByteStringDecoder;
import app.text.StringDecoder;
import app.util.Logger;
import app.util.ViewUtils;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

/**
 * Serves as the listener for each BannerAdView it builds and for the overlay it adds to the
 * container, so render, click, close, resume and pause events from both arrive here.
 */
public class BannerAdPresenter implements BannerAdView.BannerViewListener, AdOverlayView.OnShownListener {
    /**
     * Bound to the main looper, so view creation, exposure checks and their removal all run on the
     * UI thread.
     */
    public Handler mainHandler;
    /**
     * Holds the application context rather than the launching Activity, which reaches the ad only
     * through setLaunchActivity.
     */
    public Context context;
    /**
     * Cleared after an error or a dismiss, so later callbacks to the host are skipped from then
     * on.
     */
    public BannerAd.BannerInteractionListener listener;
    public ViewGroup container;
    public BaseAdInfo adInfo;
    public BannerAdView contentView;
    public ExposureChecker exposureChecker;
    /**
     * Raw value from the caller, clamped by attachContent before it is applied to the banner root.
     */
    public float scale;
    /**
     * Starts false, so the first attach places the view without animation; renderContent sets it
     * to true and nothing here resets it.
     */
    public boolean slideIn;

    public AdOverlayView overlayView;


    /**
     * Set when loadAd starts and passed to each analytics event as the start time of the load.
     */
    public long loadStartTime = 0;
    public AdMonitorTracker<BaseAdInfo> eventTracker;
    public AdClickHandler<BaseAdInfo> clickTracker;


    /**
     * Creates the click handler from the same tracker, so click and monitor events go to one
     * tracker.
     */
    public BannerAdPresenter(Context context, AdMonitorTracker<BaseAdInfo> tracker) {
        this.context = context.getApplicationContext();
        eventTracker = tracker;
        mainHandler = new Handler(Looper.getMainLooper());
        clickTracker = new AdClickHandler<>(this.context, tracker);
    }

    /**
     * Reports the failure once, because the listener is nulled right after onRenderFail.
     */
    public final void notifyError(int errorCode, String errorMsg) {
        Logger.error(ByteStringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 241) + errorCode + ByteStringDecoder.decode(new byte[]{}, 244) + errorMsg);
        if (listener != null) {
            listener.onRenderFail(errorCode, errorMsg);
            listener = null;
        }
    }

    /**
     * Stores the callback before the null check, so a missing ad info still reaches the host as
     * error 2001.
     */
    public void loadAd(final Activity launcher, final BaseAdInfo data, ViewGroup adContainer, final float bannerScale, BannerAd.BannerInteractionListener callback) {

        loadStartTime = System.currentTimeMillis();
        Logger.debug(StringDecoder.decode(new byte[]{}, 216), ByteStringDecoder.decode(new byte[]{}, 199));
        adInfo = data;
        listener = callback;
        if (adInfo == null) {
            notifyError(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 151));
            return;
        }
        data.setLaunchActivity(launcher);
        scale = bannerScale;
        this.container = adContainer;

        // The view is built on the main thread, and an exception there becomes a render failure
        // through onLoadFailed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.debug(ByteStringDecoder.decode(new byte[]{}, 138), ByteStringDecoder.decode(new byte[]{}, 2));
                    contentView = new BannerAdView(context);
                    contentView.setViewListener(BannerAdPresenter.this);
                    contentView.setAdInfo(data);
                } catch (Exception e) {
                    Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 180), e);
                    onLoadFailed();
                }
            }
        });
    }


    /**
     * Rotates to another ad in the same container and needs a prior successful loadAd, because it
     * bails out while contentView is still null.
     */
    public void renderContent(final BaseAdInfo nextAdInfo) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 185), ByteStringDecoder.decode(new byte[]{}, 12));
        if (container == null || nextAdInfo == null || contentView == null) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 1), ByteStringDecoder.decode(new byte[]{}, 235) + (container == null) + StringDecoder.decode(new byte[]{}, 183) + (nextAdInfo == null) + StringDecoder.decode(new byte[]{}, 114) + (contentView == null));
            return;
        }
        // Builds a replacement view that slides in once it has rendered
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Makes the coming attachContent animate instead of replacing the view at
                    // once.
                    slideIn = true;
                    BannerAdView rootView = new BannerAdView(context);
                    rootView.setViewListener(BannerAdPresenter.this);
                    rootView.setAdInfo(nextAdInfo);
                    // contentView still points at the old view here and changes only when the
                    // slide animation ends or is cancelled.
                    adInfo = nextAdInfo;
                } catch (Exception e) {
                    Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 69), e);
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * Called by the view once it has rendered: it logs the event, attaches the view, replaces any
     * overlay already in the container with a new one and then reports render success.
     */
    @Override
    public void onShown(BannerAdView view) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 175));
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, ByteStringDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 11), loadStartTime, "");
        if (container != null) {
            attachContent(view);
            // Removing the existing overlay stops overlays from piling up when renderContent
            // rotates ads in the same container.
            overlayView = findOverlayView(container);
            if (overlayView != null) {
                container.removeView(overlayView);
            }

            overlayView = new AdOverlayView(container);
            // The checker runs on mainHandler and calls trackAdView when it reports the ad as
            // shown; onResume, onPause and destroy post or remove it.
            exposureChecker = new ExposureChecker(mainHandler, container, new ExposureChecker.ExposureListener() {
                @Override
                public void onAdShow() {
                    BannerAdPresenter.this.trackAdView();
                }
            });
            overlayView.setOnShownListener(this);
            container.addView(overlayView);
        }
        // Success goes to the listener even when there is no container, though nothing is attached
        // in that case.
        if (listener != null) {
            listener.onRenderSuccess();
        }
    }

    /**
     * Reports error 3000 but keeps the listener, unlike notifyError.
     */
    @Override
    public void onLoadFailed() {
        Logger.error(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 87));
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, ByteStringDecoder.decode(new byte[]{}, 86), ByteStringDecoder.decode(new byte[]{}, 69), loadStartTime, ByteStringDecoder.decode(new byte[]{}, 16));
        if (listener != null) {
            listener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    /**
     * Stops pending exposure checks, empties the container and unregisters the click receivers. It
     * does not clear the listener, so closing depends on notifyDismiss having run first.
     */
    public void destroy() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 3), ByteStringDecoder.decode(new byte[]{}, 51));
        if (exposureChecker != null) {
            mainHandler.removeCallbacks(exposureChecker);
        }
        if (container != null) {
            container.removeAllViews();
        }
        clickTracker.unregisterReceivers();

        // A null view makes renderContent and animateSlideIn return early after destroy.
        contentView = null;
    }

    /**
     * Records a VIEW event for the current adInfo, which after a rotation is the newest ad.
     */
    public final void trackAdView() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 60));
        eventTracker.onEvent(AdEvent.VIEW, adInfo);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Requires an existing contentView to slide out; without one the new view keeps the offset
     * that attachContent gave it.
     */
    public final void animateSlideIn(final BannerAdView nextView) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 165), ByteStringDecoder.decode(new byte[]{}, 180));
        if (contentView == null) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 64), ByteStringDecoder.decode(new byte[]{}, 109));
            return;
        }
        // Old view slides out to the left while the new one slides in from the right
        int offset = DeviceInfo.getScreenMinSide(context);
        // With a shortest screen side of 1080, the old view moves from its current x to -1080
        // while the new one moves from 1080 to 0.
        ObjectAnimator oldViewOut = ObjectAnimator.ofFloat(contentView, ByteStringDecoder.decode(new byte[]{}, 27), contentView.getTranslationX(), (-offset));
        ObjectAnimator newViewIn = ObjectAnimator.ofFloat(nextView, StringDecoder.decode(new byte[]{}, 131), offset, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(oldViewOut, newViewIn);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Stops the old view flipping before nextView becomes the current view.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (contentView != null) {
                    contentView.stopFlipping();
                }
                contentView = nextView;
            }

            // On cancel the view is swapped without stopping the old one.
            @Override
            public void onAnimationCancel(Animator animation) {
                contentView = nextView;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    public final void notifyAdClick() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 22), ByteStringDecoder.decode(new byte[]{}, 255));
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Dismisses once, since the listener is nulled after onAdDismiss.
     */
    public final void notifyDismiss() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 164), ByteStringDecoder.decode(new byte[]{}, 206));
        if (listener != null) {
            listener.onAdDismiss();

            listener = null;
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Replaces every child of the container with nextView at full size, so any overlay is removed
     * too until onShown adds a new one.
     */
    public final void attachContent(final BannerAdView nextView) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 183), ByteStringDecoder.decode(new byte[]{}, 144));
        FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // When sliding, the view is first shifted right by the shortest screen side so it starts
        // off screen.
        if (!slideIn) {
            container.removeAllViews();
            container.addView(nextView, fillParams);
        } else {
            int width = DeviceInfo.getScreenMinSide(context);
            nextView.setTranslationX((float) width);
            container.removeAllViews();
            container.addView(nextView, fillParams);
            animateSlideIn(nextView);
        }
        // Keep the banner scale within range
        BigDecimal scaleValue = BigDecimal.valueOf((double) scale);
        BigDecimal minScale = BigDecimal.valueOf(0.0d);
        BigDecimal maxScale = BigDecimal.valueOf(1.0d);
        // Both checks use the value read before either change: -0.2 becomes 0.01, 1.5 becomes 1.0,
        // and 0.0 and 0.5 stay as they are.
        if (scaleValue.compareTo(minScale) < 0) {
            scale = 0.01f;
        }
        if (scaleValue.compareTo(maxScale) > 0) {
            scale = 1.0f;
        }
        if (nextView.getBannerRoot() != null) {
            nextView.getBannerRoot().setScaleX(scale);
            nextView.getBannerRoot().setScaleY(scale);
        }
    }

    /**
     * Returns the first direct child that is an AdOverlayView, or null; it does not search nested
     * children.
     */
    public AdOverlayView findOverlayView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof AdOverlayView) {
                return (AdOverlayView) view;
            }
        }
        return null;
    }

    /**
     * Tracks CLOSE, notifies the host, then tears down; dismiss comes first because it needs the
     * listener that destroy leaves in place.
     */
    @Override
    public void onCloseClick() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 254), ByteStringDecoder.decode(new byte[]{}, 137));
        eventTracker.trackAsync(AdEvent.CLOSE, adInfo, null);
        notifyDismiss();
        destroy();
    }

    /**
     * Tracking, click handling and the host callback all run only when the click handler accepts
     * the clicked area for this ad.
     */
    @Override
    public void onBannerClick(View clickedView, AdTrackingParams params) {
        ClickAreaType area = ViewUtils.getClickAreaType(clickedView);
        if (!clickTracker.canHandleClick(adInfo, area)) return;
        Logger.debug(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 190));
        eventTracker.trackAsync(AdEvent.CLICK, adInfo, params);
        clickTracker.onAdClick(adInfo, area);

        notifyAdClick();
    }

    /**
     * Removing the checker before posting it keeps only one pending run on the handler.
     */
    @Override
    public void onResume() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 240), ByteStringDecoder.decode(new byte[]{}, 1));
        if (exposureChecker != null) {
            mainHandler.removeCallbacks(exposureChecker);
            mainHandler.post(exposureChecker);
        }
    }

    /**
     * Drops the pending exposure check so nothing is counted while paused; onResume posts it
     * again.
     */
    @Override
    public void onPause() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 124), ByteStringDecoder.decode(new byte[]{}, 91));



        if (exposureChecker != null)
            mainHandler.removeCallbacks(exposureChecker);
    }


}
