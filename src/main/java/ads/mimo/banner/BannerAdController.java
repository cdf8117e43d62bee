/*
 * Loads one banner ad through the shared AdLoader, makes sure its image is in the media cache, and
 * reports readiness to the host's load listener. showAd then draws the loaded ad with one of two
 * presenters, chosen by whether SizeResolver knows the ad's template type. After each show,
 * RefreshTask is posted on the handler. While the refresh count and interval stay positive and the
 * rendered container passes the visibility check, it requests a new ad, whose image is fetched and
 * rendered into the existing view. Lifecycle callbacks, registered on the first show, pause this
 * loop, resume it and tear everything down, following the host activity's class.
 */
package ads.mimo.banner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadCallback;
import app.cache.MediaCache;
import app.cache.ResourceCacheManager;
import app.ads.listener.AdLoader;
import app.ads.model.AdRequest;
import ad.analytics.events.AdMonitorTracker;
import app.util.AppContext;
import app.util.Logger;
import app.util.SizeResolver;
import app.util.ThreadUtils;
import app.util.ViewUtils;
import app.util.error.AdErrorInfo;
import guard.text.codec.runtime.impl.ByteStringDecoder;
import guard.text.codec.runtime.impl.StringDecoder;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class BannerAdController {

    /**
     * Set by loadAd. It receives success from onAdReady and failure from notifyLoadFailed, and
     * sendDspWeight also uses it as the target of a reflective call.
     */
    public BannerAd.BannerLoadListener loadListener;
    public String adId;
    public Handler mainHandler;
    /**
     * The ad whose load was reported or whose render succeeded. showAd, renderAd and
     * checkRefreshChance read its template type, so they need a successful load first.
     */
    public BaseAdInfo adInfo;
    /**
     * The latest ad handed to renderAd. It is copied into adInfo only when the presenter reports
     * onRenderSuccess.
     */
    public BaseAdInfo currentAd;
    public RefreshTask refreshTask;
    public ResourceCacheManager imageCache;
    /**
     * Set to null by ImageLoadCallback once the callback has handled its own URL.
     */
    public ImageLoadCallback imageLoadCallback;
    /**
     * False between a pause and a resume of the host activity. RefreshTask reposts itself only
     * while this is true.
     */
    public boolean refreshEnabled = true;
    /**
     * The number of refresh requests left. It is seeded from getCirculationMaxTime on the first
     * show and lowered only when a request is actually sent.
     */
    public int refreshCount;
    /**
     * The delay passed to postDelayed, so it is in milliseconds. Zero or a negative value stops
     * scheduleRefresh and RefreshTask from posting.
     */
    public long refreshDelay;

    /**
     * The first onAdShow seeds both the count and the delay. Later shows update only the delay, so
     * the count keeps falling across refreshes.
     */
    public boolean firstShow = true;
    /**
     * Makes registration happen once per controller. It is set before the Application null check,
     * so a missing Application is not tried again.
     */
    public boolean lifecycleRegistered = false;

    public AdMonitorTracker<BaseAdInfo> eventTracker;
    public Activity activity;               // current host activity
    public ViewGroup container;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public InteractionListenerWrapper interactionListener; // wrapper we hand to renderer
    public BannerAdPresenter defaultRenderer;
    public MimoBannerAdPresenter templateRenderer;

    /**
     * Both presenters share one event tracker. A single RefreshTask instance is reused for every
     * post, so removeCallbacks can cancel it by identity.
     */
    public BannerAdController() {
        Context context = AppContext.getContext();
        eventTracker = new AdMonitorTracker<>(context, ByteStringDecoder.decode(new byte[]{}, 52));
        defaultRenderer = new BannerAdPresenter(context, eventTracker);
        templateRenderer = new MimoBannerAdPresenter(context, eventTracker);
        imageCache = MediaCache.getInstance();
        mainHandler = AppContext.getBackgroundHandler();
        refreshTask = new RefreshTask();
    }

    /**
     * Load ad material only, not render ad view.
     */
    public void loadAd(String adId, final BannerAd.BannerLoadListener loadListener) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 64), ByteStringDecoder.decode(new byte[]{}, 75));
        // The stored adId is later reused by requestAds as the placement, so loadAd must run
        // before any refresh.
        this.loadListener = loadListener;
        this.adId = adId;
        AdRequest request = new AdRequest();
        request.type = 1;
        request.placement = this.adId;
        // requestAds leaves this field unset and only copies the placement.
        request.adId = String.valueOf(0);
        // Success goes to loadAds, which moves onto the executor. Failure reaches notifyLoadFailed
        // directly, on whatever thread the loader calls back.
        request.loadCallback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                loadAds(ads);
            }

            @Override
            public void onLoadFailed(AdErrorInfo errorInfo) {
                notifyLoadFailed(errorInfo);
            }
        };
        AdLoader.getInstance().onLoad(request);
    }

    /**
     * Request ads to start circulation.
     */
    public final void requestAds() {
        // Refresh request. Its result is rendered into the existing view through
        // loadImageForRender rather than reported as a new load. Only the first ad of the list is
        // used, an empty or null list is ignored, and a failure is only logged, so the current
        // banner stays.
        Logger.debug(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 43));
        AdRequest request = new AdRequest();
        request.type = 1;
        request.placement = adId;
        request.loadCallback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> ads) {
                ThreadUtils.EXECUTOR.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (ads == null || ads.size() == 0) {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 108));
                            return;
                        }
                        BaseAdInfo baseAdInfo = ads.get(0);
                        loadImageForRender(baseAdInfo);
                    }
                });
            }

            @Override
            public void onLoadFailed(AdErrorInfo errorInfo) {
                Object[] args = new Object[0];
                Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 62), args);
            }
        };
        AdLoader.getInstance().onLoad(request);
    }

    /**
     * 生成广告view，并显示到界面上
     * Render ad view and show on the container
     */
    public void showAd(Activity activity, ViewGroup container, float scale, BannerAd.BannerInteractionListener listener) {
        // The ad must already be loaded, because the presenter choice below reads this.adInfo's
        // template type.
        if (container == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 31), ByteStringDecoder.decode(new byte[]{}, 33));
        }
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 224), ByteStringDecoder.decode(new byte[]{}, 123));
        this.activity = activity;
        this.container = container;
        // wrap listener to auto-manage refresh
        interactionListener = new InteractionListenerWrapper(listener);

        // A known aspect goes to templateRenderer.showAd, any other type to
        // defaultRenderer.loadAd. renderAd and checkRefreshChance make the same test, so they
        // reach the same presenter.
        if (SizeResolver.isKnownAspect(this.adInfo.getTemplateType())) {
            templateRenderer.showAd(activity, this.adInfo, this.container, scale, interactionListener);
        } else {
            defaultRenderer.loadAd(activity, this.adInfo, this.container, scale, interactionListener);
        }
        // Registration happens after rendering has started. Later showAd calls skip it because
        // lifecycleRegistered stays true.
        registerLifecycleCallbacks();
    }

    /**
     * On a cache hit the ad renders at once. On a miss, a one-off URL listener is added before the
     * download is enqueued, so a fast completion is not missed. On failure nothing is rendered and
     * the current banner stays.
     */
    public final void loadImageForRender(final BaseAdInfo baseAdInfo) {
        final String imgUrl = baseAdInfo.getAssetImageUrl();
        String imgLocalPath = this.imageCache.getPath(imgUrl, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imgLocalPath)) {
            Object[] args = new Object[0];
            Logger.debugAll(StringDecoder.decode(new byte[]{}, 39), args);
            baseAdInfo.setImgLocalPath(imgLocalPath);
            this.renderAd(baseAdInfo);
        } else {

            Object[] args = new Object[0];
            Logger.debugAll(StringDecoder.decode(new byte[]{}, 200), args);
            this.imageCache.addListener(new ResourceCacheManager.Listener() {
                @Override
                public void onFailed(String url) {
                    Object[] args = new Object[0];
                    Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 222), args);
                    // The cache reports every URL to every listener. Only the matching URL removes
                    // this listener; other URLs leave it registered.
                    if (TextUtils.equals(imgUrl, url)) {
                        imageCache.removeListener(this);
                    }
                }

                @Override
                public void onStored(String url) {
                    // The local path is looked up again with the same cache flag that was used for
                    // the enqueue.
                    if (TextUtils.equals(imgUrl, url)) {
                        String imgLocalPath = imageCache.getPath(url, baseAdInfo.isUseMsaDiskLruCache());
                        baseAdInfo.setImgLocalPath(imgLocalPath);
                        renderAd(baseAdInfo);
                        imageCache.removeListener(this);
                    }
                }
            });
            this.imageCache.enqueue(imgUrl, baseAdInfo.isUseMsaDiskLruCache());
        }
    }


    /**
     * Records the ad as currentAd, then updates the content in place. The branch reads adInfo, the
     * ad on screen, not the new ad, so the presenter that built the view is the one that gets the
     * new content.
     */
    public final void renderAd(final BaseAdInfo baseAdInfo) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 120), ByteStringDecoder.decode(new byte[]{}, 173));
        currentAd = baseAdInfo;
        if (SizeResolver.isKnownAspect(adInfo.getTemplateType())) {
            templateRenderer.renderTemplate(baseAdInfo);
        } else {
            defaultRenderer.renderContent(baseAdInfo);
        }
    }

    /**
     * Registers activity callbacks once, tied to the class of the activity passed to the last
     * showAd.
     */
    public final void registerLifecycleCallbacks() {
        if (lifecycleRegistered) {
            return;
        }
        lifecycleRegistered = true;

        Application application = AppContext.getApplication();
        if (application == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 179), ByteStringDecoder.decode(new byte[]{}, 89));
            return;
        }

        // do activity match

        final String canonicalName = activity.getClass().getCanonicalName();

        // The callbacks object is built once and reused, so unregisterLifecycleCallbacks can
        // remove the same instance.
        if (this.lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (TextUtils.equals(
                            canonicalName, activity.getClass().getCanonicalName())) {
                        String message = canonicalName + ByteStringDecoder.decode(new byte[]{}, 133);
                        Logger.debug(StringDecoder.decode(new byte[]{}, 104), message);
                        // A resume turns refreshing back on. scheduleRefresh still does nothing
                        // without a loaded ad, a positive count and a positive delay.
                        refreshEnabled = true;
                        scheduleRefresh();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (TextUtils.equals(
                            canonicalName, activity.getClass().getCanonicalName())) {
                        String message = canonicalName + StringDecoder.decode(new byte[]{}, 56);
                        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 56), message);
                        // Together with removing the pending task, this stops the loop: a run
                        // already in progress will not repost itself.
                        refreshEnabled = false;
                        mainHandler.removeCallbacks(refreshTask);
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
                    if (TextUtils.equals(
                            canonicalName, activity.getClass().getCanonicalName())) {
                        // Destroying the matching activity releases both presenters, unregisters
                        // these callbacks and cancels refresh.
                        destroy();
                    }
                }
            };
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * lifecycleRegistered is left true, so a later showAd on the same controller does not register
     * again.
     */
    public void unregisterLifecycleCallbacks() {
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 157), ByteStringDecoder.decode(new byte[]{}, 84));
            return;
        }
        Application.ActivityLifecycleCallbacks callbacks = this.lifecycleCallbacks;
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    /**
     * Tears down both presenters whichever one was used, stops lifecycle tracking and removes any
     * pending refresh.
     */
    public void destroy() {
        defaultRenderer.destroy();
        templateRenderer.destroy();
        unregisterLifecycleCallbacks();
        mainHandler.removeCallbacks(refreshTask);
    }

    /**
     * The initial-load path. A cached image goes straight to onAdReady; otherwise
     * ImageLoadCallback later reports either success or ERROR_3000.
     */
    public final void loadImageForDisplay(final BaseAdInfo baseAdInfo) {
        final String imgUrl = baseAdInfo.getAssetImageUrl();
        String imgLocalPath = this.imageCache.getPath(imgUrl, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imgLocalPath)) {
            Object[] args = new Object[0];
            Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 10), args);
            baseAdInfo.setImgLocalPath(imgLocalPath);
            this.onAdReady(baseAdInfo);
        } else {
            Object[] args = new Object[0];
            Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 149), args);
            ImageLoadCallback callback = new ImageLoadCallback(baseAdInfo);
            this.imageCache.addListener(callback);
            this.imageCache.enqueue(imgUrl, baseAdInfo.isUseMsaDiskLruCache());
        }

    }

    /**
     * Runs on the shared executor and uses only the first ad. A null list, an empty list or a null
     * first element all give ERROR_2001, through notifyLoadFailed on the executor thread.
     */
    public final void loadAds(final List<BaseAdInfo> ads) {
        ThreadUtils.EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(StringDecoder.decode(new byte[]{}, 245), ByteStringDecoder.decode(new byte[]{}, 161));
                if (ads != null && ads.size() > 0) {
                    BaseAdInfo baseAdInfo = ads.get(0);
                    if (baseAdInfo == null) {
                        notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                    } else {
                        // DSP weights are sent before the image fetch, so the listener gets them
                        // even if the image later fails.
                        sendDspWeight(baseAdInfo);
                        loadImageForDisplay(baseAdInfo);
                    }
                } else {
                    notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    public final void dispatchError(final AdErrorInfo errorInfo) {
        // Moves failure reporting to the main thread. This is the path used for image download
        // failures.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(errorInfo);
            }
        });
    }

    /**
     * adInfo is stored on the calling thread before success is posted to the main thread. A showAd
     * called from the success callback can therefore read it.
     */
    public final void onAdReady(BaseAdInfo baseAdInfo) {
        adInfo = baseAdInfo;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onBannerAdLoadSuccess();
                }
            }
        });
    }

    /**
     * Posts one refresh after refreshDelay if an ad is loaded and both the count and the delay are
     * positive. For example, a count of 3 and a delay of 30000 post once; RefreshTask then keeps
     * the loop going.
     */
    public final void scheduleRefresh() {
        if (adInfo == null) {
            return;
        }
        if (this.refreshCount <= 0) {
            return;
        }
        if (this.refreshDelay <= 0) {
            return;
        }

        // Earlier posts are not removed here. Duplicates are collapsed because each RefreshTask
        // run first removes pending copies of itself.
        this.mainHandler.postDelayed(refreshTask, refreshDelay);

    }

    /**
     * Logs the code and message, then forwards both to the load listener on the caller's thread,
     * if a listener is set.
     */
    public final void notifyLoadFailed(AdErrorInfo errorInfo) {
        String message = StringDecoder.decode(new byte[]{}, 51) + errorInfo.getErrorCode() + ByteStringDecoder.decode(new byte[]{}, 32) + errorInfo.getErrorMessage();
        Logger.error(StringDecoder.decode(new byte[]{}, 127), message);
        BannerAd.BannerLoadListener listener = loadListener;
        if (listener != null) {
            listener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
        }
    }

    // decides whether to auto trigger ad update (re-request)
    public final boolean checkRefreshChance() {
        // Takes the container of the same presenter that showAd chose and passes it to
        // ViewUtils.isViewVisible with a threshold of 0.20f. RefreshTask requests a new ad only
        // when this returns true.
        View view;
        if (SizeResolver.isKnownAspect(adInfo.getTemplateType())) {
            view = templateRenderer.getContainer();
        } else {
            view = defaultRenderer.getContainer();
        }
        return ViewUtils.isViewVisible(view, 0.20f);
    }

    // hands the DSP weights to a method looked up by reflection on the listener
    public final void sendDspWeight(BaseAdInfo baseAdInfo) {
        // Ads without DSP weights skip the reflective call entirely.
        if (baseAdInfo.getDspWeight() == null) {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 212), ByteStringDecoder.decode(new byte[]{}, 231));
        } else {
            try {
                // The call is made only when the listener's class string contains the decoded
                // text. The class and a method taking one JSONArray are then looked up and invoked
                // with the weights.
                if (loadListener.getClass().toString().contains(ByteStringDecoder.decode(new byte[]{}, 78))) {
                    Class<?> listenerClass = Class.forName(StringDecoder.decode(new byte[]{}, 44));
                    Method method = listenerClass.getMethod(StringDecoder.decode(new byte[]{}, 221), JSONArray.class);
                    method.setAccessible(true);
                    method.invoke(loadListener, baseAdInfo.getDspWeight());
                }
            } catch (Exception e) {
                Logger.debugThrowable(ByteStringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 197), e);
            }
        }

    }

    /**
     * Wraps the host's interaction listener so the controller can update its state before each
     * event is forwarded. A null delegate is allowed; events are then only logged.
     */
    public class InteractionListenerWrapper implements BannerAd.BannerInteractionListener {

        public BannerAd.BannerInteractionListener delegate;

        public InteractionListenerWrapper(BannerAd.BannerInteractionListener listener) {
            delegate = listener;
        }

        @Override
        public void onRenderSuccess() {
            Logger.debug(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 28));
            // Only a successful render promotes the new ad. On onRenderFail, adInfo keeps the
            // previous ad and later checks still use it.
            if (currentAd != null) {
                adInfo = currentAd;
            }
            BannerAd.BannerInteractionListener listener = this.delegate;
            if (listener != null) {
                listener.onRenderSuccess();
            }
        }

        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            String message = StringDecoder.decode(new byte[]{}, 213) + errorCode + StringDecoder.decode(new byte[]{}, 10) + errorMsg;
            Logger.error(StringDecoder.decode(new byte[]{}, 25), message);
            BannerAd.BannerInteractionListener listener = this.delegate;
            if (listener != null) {
                listener.onRenderFail(errorCode, errorMsg);
            }
        }

        @Override
        public void onAdShow() {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 151), ByteStringDecoder.decode(new byte[]{}, 195));
            BannerAd.BannerInteractionListener listener = this.delegate;
            if (listener != null) {
                listener.onAdShow();
            }

            // For example, a first show with a circulation max of 5 and an interval of 30000 sets
            // the count to 5 and the delay to 30000. Each refreshed ad then refreshes only the
            // delay from currentAd, while the count keeps falling 5, 4, 3.
            if (firstShow) {
                // first show: take the refresh settings from the loaded ad
                firstShow = false;
                if (adInfo != null) {
                    refreshCount = adInfo.getCirculationMaxTime();
                    refreshDelay = adInfo.getRefreshInterval();
                }
            } else {
                if (currentAd != null) {
                    refreshDelay = currentAd.getRefreshInterval();
                }
            }
            // This runs on every show, including shows of refreshed ads. Extra posts are merged
            // when RefreshTask removes pending copies of itself.
            scheduleRefresh();
        }

        @Override
        public void onAdDismiss() {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 57), ByteStringDecoder.decode(new byte[]{}, 205));
            BannerAd.BannerInteractionListener listener = this.delegate;
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdClick() {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 199));
            BannerAd.BannerInteractionListener listener = this.delegate;
            if (listener != null) {
                listener.onAdClick();
            }
        }
    }

    /**
     * Listener for the initial load's image, tied to one ad. It ignores events for other URLs and
     * removes itself after the first matching success or failure.
     */
    public class ImageLoadCallback implements ResourceCacheManager.Listener {

        public BaseAdInfo adInfo;

        public ImageLoadCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onFailed(String url) {
            String message = ByteStringDecoder.decode(new byte[]{}, 115) + url;
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 236), message);
            if (this.adInfo != null && TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
                // The error goes through dispatchError, so the host hears of the failure on the
                // main thread.
                dispatchError(new AdErrorInfo(MimoAdError.ERROR_3000));
                imageCache.removeListener(this);
                imageLoadCallback = null;
            }


        }

        @Override
        public void onStored(String url) {
            Object[] args = new Object[0];
            Logger.debugAll(StringDecoder.decode(new byte[]{}, 98), args);
            if (this.adInfo != null && TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
                String imgLocalPath = imageCache.getPath(url, this.adInfo.isUseMsaDiskLruCache());
                this.adInfo.setImgLocalPath(imgLocalPath);
                // onAdReady stores the ad on the cache's callback thread and posts success to the
                // main thread.
                onAdReady(this.adInfo);
                imageCache.removeListener(this);
                imageLoadCallback = null;
            }
        }
    }

    /**
     * One refresh step, reposted on the handler until the count runs out, the delay is not
     * positive or refreshing is disabled.
     */
    public class RefreshTask implements Runnable {

        public RefreshTask() {
        }

        @Override
        public void run() {
            try {
                // drop any pending copy of this task
                mainHandler.removeCallbacks(this);
                // A hidden banner skips its request without lowering the count, so hidden time
                // does not use up refreshes. With a count of 2 and a delay of 30000: a visible run
                // sends a request and the count becomes 1, a hidden run skips, the next visible
                // run brings the count to 0, and the run after that neither requests nor reposts.
                if (refreshCount > 0 && refreshDelay > 0) {
                    if (checkRefreshChance()) {
                        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 1));
                        requestAds();
                        refreshCount--;
                    } else {
                        Logger.debug(StringDecoder.decode(new byte[]{}, 138), ByteStringDecoder.decode(new byte[]{}, 6));
                    }
                    // A pause clears this flag, so the loop stops until onActivityResumed
                    // schedules it again.
                    if (refreshEnabled) {
                        mainHandler.postDelayed(refreshTask, refreshDelay);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
