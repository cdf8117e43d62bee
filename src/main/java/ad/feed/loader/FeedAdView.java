/*
 * Shows a video feed ad inside a host container, reports its exposure, clicks and closing, and
 * ties video playback to the host activity's lifecycle. bindAd stores the activity, container, ad
 * and listener, registers lifecycle callbacks and posts an ExposureChecker whose onAdShow leads to
 * reportShow. renderAd stores the ad, builds and starts the video view through initVideoView, and
 * tracks a VIEW event, sending any failure to reportRenderFail. Video callbacks are forwarded to
 * interactionListener, and clicks pass through clickHandler before a CLICK is tracked. close and
 * the host activity's destruction both end in release, which cancels the exposure task, click
 * receivers and lifecycle callbacks.
 */
package ad.feed.loader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import textguard.runtime.codec.strings.StringDecoder;
import textguard.runtime.codec.strings.extra.AltStringDecoder;
import app.ad.overlay.ExposureChecker;
import ad.analytics.events.AdMonitorTracker;
import app.ad.click.AdClickHandler;
import app.lifecycle.ActivityTracker;
import app.util.AppContext;
import app.util.ResIds;
import app.util.ViewUtils;
import app.util.Logger;
import app.analytics2.AnalyticsTracker;

public class FeedAdView {
    public Activity activity;
    public AdMonitorTracker<BaseAdInfo> eventReporter = new AdMonitorTracker<>(
            AppContext.getContext(), StringDecoder.decode(new byte[]{}, 162));
    public EventRecordFrameLayout eventRecordLayout; //点击区域统计
    public Handler mainHandler;
    public AdClickHandler<BaseAdInfo> clickHandler;
    public boolean lifecycleRegistered = false;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public ExposureChecker showTask;
    public ViewGroup adContainer;
    public BaseAdInfo adInfo;
    public View adView;
    public FeedVideoView videoView;
    /**
     * Kept apart from the view so that a setVideoMute call made before rendering still applies
     * when initVideoView creates the player.
     */
    public boolean videoMute = true;
    public FeedAd.FeedInteractionListener interactionListener;

    public FeedAdView() {
        // Field initializers run before the constructor body, so eventReporter already exists here
        // and the click handler shares the same reporter that trackEvent uses.
        clickHandler = new AdClickHandler<>(
                AppContext.getContext(), eventReporter);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * activity must be non-null whenever registration gets past its early returns, because its
     * class name is read when the callbacks are built.
     */
    public void bindAd(Activity activity, ViewGroup adContainer, BaseAdInfo adInfo, FeedAd.FeedInteractionListener interactionListener) {
        Logger.debugAll(AltStringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 156),
                adInfo == null ? "" : adInfo.getUpId());
        this.adInfo = adInfo;
        this.activity = activity;
        this.adContainer = adContainer;
        this.interactionListener = interactionListener;
        // Runs after the fields are assigned because registration reads both adInfo and activity.
        registerLifecycleCallbacks();
        showTask = new ExposureChecker(mainHandler, adContainer, new ExposureChecker.ExposureListener() {
            @Override
            public void onAdShow() {
                reportShow();
            }
        });
        mainHandler.removeCallbacks(showTask);
        // Runs the exposure check on the main looper; reportShow fires only when the checker calls
        // onAdShow.
        mainHandler.post(showTask);
    }

    /**
     * Any exception from inflation, view lookup or the casts propagates to renderAd, which turns
     * it into a render failure.
     */
    public final void initVideoView() {
        adView = ViewUtils.inflate(AppContext.getContext(), ResIds.getLayoutId(StringDecoder.decode(new byte[]{}, 168)));
        eventRecordLayout = (EventRecordFrameLayout) ViewUtils.findView(adView, ResIds.getId(StringDecoder.decode(new byte[]{}, 84)));
        videoView = (FeedVideoView) ViewUtils.findView(adView, ResIds.getId(AltStringDecoder.decode(new byte[]{}, 95)));
        // Mute is applied before play so playback starts in the chosen mute state.
        videoView.setMute(videoMute);
        videoView.play(adInfo);
        videoView.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void onVideoStart() {
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }

            @Override
            public void a() {
                // This callback closes the ad, so the listener hears onAdClosed and the container
                // is emptied.
                close();
            }

            @Override
            public void a(View view) {
                ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);
                // If the handler refuses the click area, nothing is tracked and the listener is
                // not told.
                if (!clickHandler.canHandleClick(adInfo, clickAreaType)) {
                    return;
                }
                Logger.debug(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 52));
                clickHandler.onAdClick(adInfo, clickAreaType);
                // The CLICK event is tracked after the click handler has acted, and it carries the
                // view event info from eventRecordLayout.
                trackEvent(AdEvent.CLICK);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }
        });
    }

    public final void reportShow() {
        Logger.debug(AltStringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 16));

        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        // Reads adInfo directly, so an ad must already be stored when the exposure checker fires.
        // The listener is notified before the analytics event.
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, AltStringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 42), System.currentTimeMillis(), "");
    }

    public final void reportRenderFail() {
        Logger.error(AltStringDecoder.decode(new byte[]{}, 235), AltStringDecoder.decode(new byte[]{}, 194));
        if (interactionListener != null) {
            // The same fixed error code and message are reported for a null ad and for an
            // exception during rendering.
            interactionListener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }


    /**
     * Returns null for a null ad. On an exception it still returns adView, so a failure after
     * inflation, for example in the lookup at the video view, returns the inflated layout even
     * though no video is playing.
     */
    public View renderAd(final BaseAdInfo adInfo) {
        if (adInfo == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 2));
            reportRenderFail();
            return null;
        }

        try {
            this.adInfo = adInfo;
            // Stores the activity that ActivityTracker reports as current on the ad info.
            this.adInfo.setLaunchActivity(ActivityTracker.getInstance().getCurrentActivity());
            initVideoView();
            // VIEW is tracked only when the video view was built without throwing.
            trackEvent(AdEvent.VIEW);
        } catch (Exception e) {
            Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 10), e);
            reportRenderFail();
        }

        return adView;
    }


    public void setVideoMute(boolean videoMute) {
        if (videoView != null) {
            videoView.setMute(videoMute);
        }
        this.videoMute = videoMute;
    }

    /**
     * Called both from close and from the destroy callback. It clears activity but keeps adInfo,
     * adView and videoView.
     */
    public void release() {
        if (clickHandler != null) {
            clickHandler.unregisterReceivers();
        }
        if (showTask != null) {
            mainHandler.removeCallbacks(showTask);
        }
        unregisterLifecycleCallbacks();
        activity = null;
    }

    public final void trackEvent(AdEvent event) {
        Logger.debugAll(AltStringDecoder.decode(new byte[]{}, 22), AltStringDecoder.decode(new byte[]{}, 103), event.name(), AltStringDecoder.decode(new byte[]{}, 147), event.value());

        if (event == AdEvent.CLICK) {
            // A CLICK needs eventRecordLayout, so it relies on initVideoView having run. Every
            // other event goes through onEvent without view info.
            eventReporter.trackAsync(event, adInfo, eventRecordLayout.getViewEventInfo());
        } else {
            eventReporter.onEvent(event, adInfo);
        }

    }

    public final void registerLifecycleCallbacks() {
        if (lifecycleRegistered) {
            return;
        }
        // A non-video ad skips registration, but a null adInfo still registers.
        if (adInfo != null && !adInfo.isVideoAd()) {
            return;
        }
        // The flag is set before the application check, so once one attempt has been made, later
        // calls return at once even if registration did not happen.
        lifecycleRegistered = true;
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger.error(AltStringDecoder.decode(new byte[]{}, 202), AltStringDecoder.decode(new byte[]{}, 39));
            return;
        }
        // Callbacks match activities by canonical class name, so any instance of the host
        // activity's class pauses, resumes or releases this ad.
        final String activityClassName = activity.getClass().getCanonicalName();
        // Existing callbacks are reused, and they keep the class name captured when they were
        // first built.
        if (lifecycleCallbacks == null) {
            // Follows the host activity: pauses/resumes the video and releases the ad when it is destroyed
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // adInfo is read when the callback fires, so the check uses the ad stored most
                    // recently.
                    if (videoView != null && adInfo.isVideoAd() && TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                        videoView.resume();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (videoView != null && adInfo.isVideoAd() && TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                        videoView.pause();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                        // release unregisters these same callbacks from inside the callback.
                        release();
                    }
                }
            };
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregisterLifecycleCallbacks() {
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 41));
            return;
        }
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // Clearing the reference lets a later registration build fresh callbacks, but
            // lifecycleRegistered stays true, so registerLifecycleCallbacks returns early on this
            // instance.
            lifecycleCallbacks = null;
        }
    }

    /**
     * Reached from the video view's a() callback. The listener is told first, then the container
     * is emptied and CLOSE is tracked, and release comes last.
     */
    public final void close() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 246));
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }

        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        trackEvent(AdEvent.CLOSE);
        release();
    }

}
