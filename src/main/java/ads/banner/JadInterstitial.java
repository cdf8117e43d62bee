/*
 * Wraps an interstitial ad for the AN network. loadAd checks the slot size and hands the request
 * to AdLoader, and setAdData wraps the delivered AdHost in an AdWrapper held in adImpl.
 * prepareAdView then builds the view, puts it in a container and binds callbacks. The bid, show,
 * click, close and error callbacks report timings and tracking URLs through AdReporter and
 * AdStatsManager, then forward to base-class notify methods. A destroyed flag turns most callbacks
 * into no-ops, and destroy releases adImpl and clears it.
 */
package ads.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.Logger;
import app.jad.core.AdTimer.AdHost;
import app.jad.core.api.AdErrorListener;
import app.jad.core.api.AdEventListener;
import app.jad.core.api.AdInteractionListener;
import app.jad.core.report.AdReporter;

public class JadInterstitial extends BaseAd implements AdInteractionListener.AdInteractionCallback, AdErrorListener.AdErrorCallback {
    /**
     * Null until setAdData runs and again after destroy; while null the URL getters return null
     * and showAd and prepareAdView throw.
     */
    public app.jad.core.wrapper.AdWrapper adImpl;

    public JadInterstitial(Context context, app.jad.core.config.AdConfig config, app.jad.core.params.AdParams params) {
        super(context, config, params);
    }

    /**
     * Both latencies are measured back from the current time, and no timer field is updated. For
     * example, load at 1000, request at 1200 and now 1500 give 500 and 300.
     */
    public void reportBidSuccess(app.jad.core.model.AdResult adResult, int ecpm) {
        long loadLatency = timer.now() - timer.getLoadTime();
        long responseLatency = timer.now() - timer.getRequestTime();
        app.jad.core.report.AdReporter.reportBid(context, placementId, app.jad.core.track.CacheStore.AdNetwork.AN, app.jad.core.track.CacheStore.AdFormat.INTERSTITIAL, getSlotId(),
                timer.getTimeOffset(), 1, ecpm, loadLatency, responseLatency, 0, 100, adResult.getBidToken());
    }

    public final int getSlotId() {
        return slotId;
    }

    public final String[] getImpressionUrls() {
        return adImpl == null ? null : adImpl.getImpressionUrls();
    }

    /**
     * Stamps the show time, reports the AD event with the index stored by onAdShown, then fires
     * the impression tracking URLs.
     */
    public void reportImpression() {
        timer.setShowTime(System.currentTimeMillis());
        long loadLatency = timer.currentTime() - timer.getLoadTime();
        long responseLatency = timer.currentTime() - timer.getRequestTime();
        long displayLatency = timer.currentTime() - timer.getFailTime();
        app.jad.core.report.AdReporter.reportEvent(context, placementId, app.jad.core.track.CacheStore.AdNetwork.AN, app.jad.core.track.CacheStore.AdFormat.INTERSTITIAL, getSlotId(),
                app.jad.core.track.CacheStore.AdEvent2.AD, timer.getTimeOffset(), 1, showIndex, loadLatency, responseLatency, displayLatency, 0, 100);

        app.jad.core.report.AdStatsManager.getInstance().track(getImpressionUrls());
    }

    public void reportBidFailure(app.jad.core.model.AdResult adResult, int ecpm) {
        // Unlike a winning bid, the fail time is stamped first and both latencies are measured
        // from that stamp.
        timer.setFailTime(System.currentTimeMillis());
        long loadLatency = timer.getFailTime() - timer.getLoadTime();
        long responseLatency = timer.getFailTime() - timer.getRequestTime();
        app.jad.core.report.AdReporter.reportBid(context, placementId, app.jad.core.track.CacheStore.AdNetwork.AN, app.jad.core.track.CacheStore.AdFormat.INTERSTITIAL, getSlotId(),
                timer.getTimeOffset(), 1, ecpm, loadLatency, responseLatency, 0, 100, adResult.getBidToken());
    }

    @Override
    public void onAdBidResult(View view, AdHost ad, boolean bidWin, app.jad.core.model.AdResult adResult, int ecpm) {
        if (destroyed) {
            return;
        }
        // Only a won bid reports success and signals loaded to the base class. A lost bid is
        // reported and nothing else happens.
        if (bidWin) {
            reportBidSuccess(adResult, ecpm);
            notifyAdLoaded();
        } else {
            reportBidFailure(adResult, ecpm);
        }
    }

    @Override
    public void onAdClosed(View view, AdHost ad) {
        // The close event is reported only when the wrapper allows closing, but onClosed runs in
        // every case, with no destroyed check.
        if (adImpl != null && adImpl.isCloseEnabled()) {
            reportClose();
        }
        onClosed();
    }

    @Override
    public void prepareAdView(Context context) throws Throwable {
        Logger.info("[load] JadInterstitial b & w, " + this);
        if (destroyed) {
            return;
        }
        // Logs error 20042 and throws, so the caller sees preparation fail when setAdData has not
        // supplied an ad.
        if (adImpl == null) {
            AdReporter.logError(timer.getErrorTime(), AdReporter.LOAD_PHASE, 20042, "ad is null");
            throw new Throwable("Ad is null");
        }

        bindAdCallback(adImpl);

        View adView = adImpl.createView(context, slotId, timer);
        if (adView != null) {
            // An Android View may have only one parent, so the view is detached before it is added
            // to the new container.
            ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(adView);
            }

            FrameLayout adViewLayout = adImpl.createContainer(context);
            // On a null container the error is notified and logged, and the view stays detached
            // from its old parent.
            if (adViewLayout == null) {
                notifyError(20039, "create ad view failed");
                AdReporter.logError(timer.getErrorTime(), AdReporter.LOAD_PHASE, 20039, "create ad view failed");
                return;
            }

            adViewLayout.addView(adView);

            // The container takes the view's old place only when it had a parent; otherwise it
            // reaches the screen only through attachContainer.
            if (parentViewGroup != null)
                parentViewGroup.addView(adViewLayout);

            adImpl.attachContainer(adViewLayout);
            adImpl.onViewReady(context, timer);
        } else {
            // Reaches here when the wrapper produced no view; error 20023 is notified and logged.
            notifyError(20023, "ad view is null");
            AdReporter.logError(this.context, AdReporter.LOAD_PHASE, 20023, "ad view is null");
        }
    }

    @Override
    public void setAdData(AdHost ad, app.jad.core.model.AdSlot adSlot) {
        if (destroyed) {
            AdReporter.logError(timer.getErrorTime(), AdReporter.LOAD_PHASE, 20041, "This ad object has been destroyed");
            return;
        }

        // Wraps the ad, places its view in the base container, initializes the view, then starts
        // the load timeout, in that order.
        adImpl = new app.jad.core.wrapper.AdWrapper(ad);
        getAdContainer().setView(adImpl.getAdView());
        initAdView();
        startTimeout();
    }

    public final String[] getClickUrls() {
        return adImpl == null ? null : adImpl.getClickUrls();
    }

    @Override
    public void destroy() {
        Logger.info("[load] JadInterstitial destroy ");
        // Base cleanup runs first, then the wrapper is released and the reference dropped.
        super.destroy();
        if (adImpl != null) {
            adImpl.release();
        }
        adImpl = null;
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // Logged before the destroyed check, so errors that arrive after destroy still show in the
        // log.
        Logger.info("[load] JadInterstitial load error, pid: " + placementId + ", code: " + errorCode + ", message: " + errorMessage);
        if (destroyed) {
            return;
        }
        notifyLoadError(errorCode, errorMessage);
    }

    public void reportSizeError(int height, int width) {
        // Reports code -700 in the request phase with the slot's width and height.
        AdReporter.reportError(context, AdReporter.REQUEST_PHASE, -700,
                timer.getTimeOffset(), placementId, app.jad.core.track.CacheStore.AdNetwork.AN, app.jad.core.track.CacheStore.AdFormat.INTERSTITIAL, width, height, slotId);
    }

    public void reportClose() {
        timer.setShowTime(System.currentTimeMillis());
        long loadLatency = timer.currentTime() - timer.getLoadTime();
        long responseLatency = timer.currentTime() - timer.getRequestTime();
        long displayLatency = timer.currentTime() - timer.getFailTime();
        app.jad.core.report.AdReporter.reportEvent(context, placementId, app.jad.core.track.CacheStore.AdNetwork.AN, app.jad.core.track.CacheStore.AdFormat.INTERSTITIAL, getSlotId(),
                app.jad.core.track.CacheStore.AdEvent2.CLOSE, timer.getTimeOffset(), 1, -1, loadLatency, responseLatency, displayLatency, 0, 100);
    }

    @Override
    public void onAdShown(View view, AdHost ad, int index) {
        if (destroyed) {
            return;
        }
        // Stored before reportImpression because that report reads showIndex.
        this.showIndex = index;
        reportImpression();
        afterShown();
    }

    @Override
    public void onAdClicked(View view, AdHost ad) {
        if (destroyed) {
            return;
        }
        // Click URLs are tracked before the base class handles the click.
        app.jad.core.report.AdStatsManager.getInstance().track(getClickUrls());
        handleClick(view);
    }

    @Override
    public app.jad.core.track.CacheStore.AdFormat getAdType() {
        return app.jad.core.track.CacheStore.AdFormat.INTERSTITIAL;
    }

    @Override
    public void onAdError(int errorCode, String errorMessage) {
        if (destroyed) {
            return;
        }
        notifyError(errorCode, errorMessage);
    }

    @Override
    public void showAd(Context context, ViewGroup container) throws Throwable {
        if (adImpl == null) {
            throw new Throwable("Interstitial showAdImpl error");
        }
        adImpl.showIn(context, container);
    }

    /**
     * Attaches this object as the binding's callback. Only bindings of type 4 also get an event
     * listener, which ignores shown events and routes dismissals to onAdClosed.
     */
    public final void bindAdCallback(app.jad.core.wrapper.AdBinding adBinding) {
        adBinding.attach(this);
        switch (adBinding.getType()) {
            case 4:
                adBinding.setListener(new AdEventListener() {
                    @Override
                    public void onAdShown(View view, AdHost ad) {

                    }

                    @Override
                    public void onAdDismissed(View view, AdHost ad) {
                        onAdClosed(view, ad);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void loadAd(Context context, app.jad.core.model.AdSlot adSlot) throws Throwable {
        Logger.info("[load] JadInterstitial load ");
        float width = adSlot.getWidth();
        float height = adSlot.getHeight();
        // Rejects a non-positive side with error -700. Sizes are reported as truncated ints, so a
        // width of 320.7 is reported as 320.
        if (width <= 0 || height <= 0) {
            Logger.error("[load] err JadInterstitial height or width (" + width + " , " + height + ")");
            notifyLoadError(-700, "Jad wrong height or width");
            reportSizeError((int) height, (int) width);
            return;
        }
        // AdSize.of takes height first. An unsupported size comes back as the ILLEGAL_SIZE
        // instance, which is checked by identity.
        app.jad.core.api.AdSize size = app.jad.core.api.AdSize.of(height, width);
        if (app.jad.core.api.AdSize.ILLEGAL_SIZE == size) {
            Logger.error("[load] JadInterstitial Ad Size is illegal");
            notifyLoadError(-700, "Jad wrong height or width");
            reportSizeError((int) height, (int) width);
            return;
        }
        // The slot is stamped with the size's type and name before the binding is set and the
        // request starts.
        adSlot.setType(size.getType());
        adSlot.setName(size.getName());

        setBinding(app.jad.core.api.AdSizeKey.create(height, width));

        AdLoader.load(context, adSlot, this, app.jad.core.track.CacheStore.AdFormat.INTERSTITIAL);
    }
}
