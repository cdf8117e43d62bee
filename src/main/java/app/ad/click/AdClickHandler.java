/*
 * Turns an ad click into an action and reports each step through the AdMonitorTracker. The action
 * is launching an installed app by deeplink or package name, opening the landing page in
 * WebViewActivity or through an intent, or downloading and installing an app. onAdClick and
 * canHandleClick classify the click area with ClickEventType. dispatchAd throttles repeated clicks
 * and moves the work onto ThreadUtils.EXECUTOR, where handleAdInfo picks the route. handleAdInfo
 * stores the ad in the shared adInfo field, which the download callback, the package receiver and
 * deleteDownloadedFile read later, so a newer click changes the ad they report on. Each of the two
 * receivers is registered at most once and is removed by unregisterReceivers, or by the package
 * receiver itself when a matching broadcast names the ad's package.
 */
package app.ad.click;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ad.analytics.events.AdMonitorTracker;
import app.ads.manager.AdManager;
import app.ads.manager.DownloadListener2;
import app.ads.manager.DownloadTask;
import app.ads.manager.InstallReceiver;
import app.activate.ActivationScheduler;
import app.intent.launch.IntentLauncherFactory;
import app.download.tracker.AdPopupManager;
import app.ad.sdk.core.internal.tracking.ClickTracker;
import app.util.AppContext;
import app.util.Logger;
import app.util.Md5Util;
import app.util.StorageDirs;
import app.util.ThreadUtils;
import app.deviceid.DeviceInfo;
import app.util.io.ApkInstallUtil;

/**
 * One instance holds the state for a single ad slot: the current ad, its download task and the two
 * receivers, all kept in public mutable fields.
 */
public class AdClickHandler<T extends BaseAdInfo> {

    public Context appContext;

    /**
     * The ad of the most recent handleAdInfo call; the download callback and the package receiver
     * read this field when they fire, not when they were set up.
     */
    public T adInfo;

    /**
     * Reused by startDownload to avoid a second download or to reopen a finished APK; null until
     * the first download is obtained.
     */
    public DownloadTask downloadTask;
    /**
     * Wraps no delegate, so this default callback only logs and reports events; it is also the
     * listener handed to InstallReceiver.
     */
    public DownloadListener2 downloadListener = new ReportingDownloadCallback(null);
    /**
     * Non-null only while registered; registerDownloadReceiver uses it as the already-registered
     * flag and the unregister methods reset it.
     */
    public InstallReceiver downloadReceiver;
    /**
     * Non-null only while registered; registerPackageReceiver and PackageReceiver itself both rely
     * on this as the registration flag.
     */
    public PackageReceiver packageReceiver;

    /**
     * Wall-clock time of the last accepted click; starts at 0, so the first click always passes
     * isClickAllowed.
     */
    public long lastClickTime;
    public AdMonitorTracker<T> eventReporter;

    public ActivationScheduler deeplinkValidator;

    /**
     * Only the application context is kept, so the handler does not hold an Activity; every later
     * startActivity call therefore needs FLAG_ACTIVITY_NEW_TASK.
     */
    public AdClickHandler(Context context, AdMonitorTracker<T> reporter) {
        appContext = context.getApplicationContext();
        this.eventReporter = reporter;
        // The validator is built from AppContext.getContext(), not from the context argument.
        deeplinkValidator = new ActivationScheduler(AppContext.getContext());
    }

    /**
     * Entry point for an ad whose click event type has already been set; clicks rejected by the
     * one-second throttle are dropped without any report.
     */
    public void dispatchAd(T mAd) {
        if (!isClickAllowed()) {
            return;
        }
        // handleAdInfo runs on the shared executor, so the adInfo field and the receivers are
        // written off the caller's thread.
        ThreadUtils.EXECUTOR.execute(() -> handleAdInfo(mAd));
    }

    /**
     * Decides from the clicked area whether the click may act, stores the resulting ClickEventType
     * on the ad, and then dispatches it; canHandleClick performs the same checks without side
     * effects.
     */
    public void onAdClick(T mAd, ClickAreaType mClickAreaType) {
        
        if (mAd == null) {
            Logger.error(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 139), 
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 83));
            return;
        }

        // With no area there is nothing to classify, so the ad is dispatched with whatever click
        // event type it already carries.
        if (mClickAreaType == null) {
            Logger.debug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 238), 
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 123));
            dispatchAd(mAd);
            return;
        }

        // The event type depends on both the area and the ad, e.g. whether the ad is an app
        // download ad.
        ClickEventType mClickEventType = ClickEventType.typeOf(mClickAreaType, mAd);

        // A disabled area ends the click here: only a log line is written and no event type is
        // stored.
        if (mClickEventType == ClickEventType.CLICK_DISABLE) {
            String logTag = mAd.isAppDownloadAd() ?
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 48) :
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 217);
            String logMsg = mAd.isAppDownloadAd() ?
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 46) + mClickAreaType.getDescribe() + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 214) :
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 164) + mClickAreaType.getDescribe() + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 75);

            Logger.debug(logTag, logMsg);
            return;
        }

        // The remaining cases differ only in their log message; all of them fall through to the
        // same store-and-dispatch below.
        switch (mClickEventType) {
            case CLICK_AUTO_DOWNLOAD:
                Logger.debug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 5), 
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 252) + mClickAreaType.getDescribe() + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 187));
                break;

            case CLICK_NO_AUTO_DOWNLOAD:
                Logger.debug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 80), 
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 147) + mClickAreaType.getDescribe() + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 159));
                break;

            case DEFAULT:
                Logger.debug(mAd.isAppDownloadAd() ?
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 108) :
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 250), 
                        mAd.isAppDownloadAd() ?
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 182) + mClickAreaType.getDescribe() + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 188) :
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 215) + mClickAreaType.getDescribe() + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 71));
                break;

            default:
                break;
        }

        // Stored before dispatching so that later download handling can read the chosen type from
        // the ad.
        mAd.setClickEventType(mClickEventType);

        dispatchAd(mAd);
    }

    /**
     * Chooses the route for one click. An installed app-download ad is launched and reported. For
     * an uninstalled one, a deeplink to another app is tried or the download starts. Any other ad
     * tries its deeplink. Whatever is left opens the landing page.
     */
    public final void handleAdInfo(T mAd) {
        
        if (mAd == null) {
            Logger.error(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 54), 
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 203));
            return;
        }

        // Must happen before any receiver or callback can fire, since they all read adInfo rather
        // than the argument.
        adInfo = mAd;

        String jumpTargetType = adInfo.getJumpTargetType();
        // isCA is true only when the jump target type equals one fixed value; it later forces the
        // landing page to go through an intent rather than WebViewActivity.
        boolean isCA = TextUtils.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 178), jumpTargetType);

        if (adInfo.isAppDownloadAd()) {

            // Installed: a successful launch is reported as a deeplink or package-name launch; a
            // failed one falls back to launchByPackageName, which reports its own start and
            // result.
            if (DeviceInfo.isPackageInstalled(appContext, adInfo.getPackageName())) {

                if (!launchAppOrDeeplink(adInfo)) {
                    launchByPackageName(adInfo);
                    return;
                }

                // launchAppOrDeeplink returned true, so the report depends only on whether a
                // deeplink was configured.
                if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                    eventReporter.onEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
                } else {
                    eventReporter.onEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                }
                return;

            } else {

                String deeplinkOrDownloadUrl;

                // Float card data, when present, takes precedence over the landing page URL as the
                // link to open.
                if (!TextUtils.isEmpty(adInfo.getFloatCardData())) {
                    deeplinkOrDownloadUrl = adInfo.getFloatCardData();
                } else {
                    deeplinkOrDownloadUrl = adInfo.getLandingPageUrl();
                }

                String logMsg = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 62) + deeplinkOrDownloadUrl + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 182);

                Logger.debug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 254), logMsg);

                // Registered before either branch below, so an install finished through the
                // download or through the deeplink target is seen either way.
                registerPackageReceiver();

                // No link at all: download directly and skip the landing page.
                if (TextUtils.isEmpty(deeplinkOrDownloadUrl)) {
                    startDownload(adInfo);
                    return;
                }

                // With a link, install progress is tracked for this ad's package while the
                // deeplink target handles the download.
                registerDownloadReceiver(adInfo.getPackageName());

                // Only a started deeplink ends here; if openDeeplink returns false, control falls
                // through to openLandingPage.
                if (openDeeplink(deeplinkOrDownloadUrl)) {
                    return;
                }
            }

        } else {
            // The deeplink must be non-empty and launch; otherwise the landing page is opened.
            if (!TextUtils.isEmpty(adInfo.getDeeplink()) && launchAppOrDeeplink(adInfo)) {
                eventReporter.onEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                return;
            }
        }

        openLandingPage(adInfo, isCA);
    }

    /**
     * Returns a JSON round-trip copy, or null for a null ad.
     */
    public final BaseAdInfo cloneAdInfo(BaseAdInfo mAd) {
        if (mAd == null) {
            return null;
        }
        return mAd.cloneByJson();
    }

    /**
     * Nothing is opened or reported when the landing page URL is empty. An http or https URL opens
     * in WebViewActivity unless isCA is set. Any other URL, or any URL when isCA is true, is
     * passed to launchApp with no package, which yields a landing page launched as an intent.
     */
    public final void openLandingPage(T mAd, boolean isCA) {

        String landingPageUrl = mAd.getLandingPageUrl();
        if (TextUtils.isEmpty(landingPageUrl)) {
            return;
        }

        eventReporter.onEvent(AdEvent.APP_H5_LAUNCH_START, mAd);

        if (URLUtil.isNetworkUrl(landingPageUrl) && !isCA) {
            openWebView(appContext, mAd);

        } else {
            launchApp(mAd.getLandingPageUrl(), null);
        }
    }

    /**
     * Delegates to a freshly created launcher; the result is whatever that launcher reports, and a
     * null package name means no package is targeted.
     */
    public final boolean launchApp(String deeplinkOrWebUrl, String packageName) {
        Logger.debugAll(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 234));
        return IntentLauncherFactory.create().launch(appContext, deeplinkOrWebUrl, packageName);
    }

    /**
     * Returns true if either launch path succeeded. The validator is tried first with the ad's
     * validation info, and only a false result falls back to launchApp with the deeplink and
     * package name.
     */
    public final boolean launchAppOrDeeplink(BaseAdInfo mAd) {
        try {
            String deeplink = mAd.getDeeplink();
            if (!deeplinkValidator.tryLaunch(mAd.getValidationInfo(), mAd.getPackageName(), deeplink)) {
                return launchApp(mAd.getDeeplink(), mAd.getPackageName());
            }
            return true;
        } catch (Throwable e) {
            // Any Throwable, including one from the validator, is logged and turns into false so
            // callers take their fallback path.
            Logger.errorThrowable(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 67), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 82), e);
        }
        return false;
    }

    // Ignores clicks that come within one second of the previous accepted one.
    public final boolean isClickAllowed() {
        long curClickTime = System.currentTimeMillis();
        // Strictly greater than 1000 ms: with lastClickTime 5000, a click at 5900 (gap 900) or
        // 6000 (gap 1000) is rejected and leaves lastClickTime unchanged, while 6001 is accepted
        // and becomes the new reference.
        if (curClickTime - lastClickTime > 1000) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }

    /**
     * Side-effect-free check that mirrors onAdClick: false for a null ad or a disabled area, true
     * otherwise, including when the area is null.
     */
    public boolean canHandleClick(T mAd, ClickAreaType mClickAreaType) {
        if (mAd == null) {
            Logger.error(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 89), 
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 157));
            return false;
        }

        if (mClickAreaType == null) {
            return true;
        }

        ClickEventType mClickEventType = ClickEventType.typeOf(mClickAreaType, mAd);

        if (mClickEventType == ClickEventType.CLICK_DISABLE) {
            String logTag = mAd.isAppDownloadAd() ?
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 135) :
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 216);
            String logMsg = mAd.isAppDownloadAd() ?
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 25) + mClickAreaType.getDescribe() + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 16) :
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 15) + mClickAreaType.getDescribe() + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 173);

            Logger.debug(logTag, logMsg);
            return false;
        }

        return true;
    }

    /**
     * Opens the ad in WebViewActivity, passing only identifiers as extras; a null ad or an empty
     * landing page URL does nothing.
     */
    public final void openWebView(Context context, T adInfo) {
        if (adInfo == null) {
            return;
        }

        try {

            if (TextUtils.isEmpty(adInfo.getLandingPageUrl())) {
                return;
            }

            // The click is tracked by ad id before the activity starts, so it is recorded even if
            // startActivity then throws.
            ClickTracker.track(adInfo.getId(), adInfo);

            Intent intent = new Intent(context, WebViewActivity.class);

            // Needed because the context passed in is the application context, which cannot start
            // an activity outside a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 152), adInfo.getId());
            intent.putExtra(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 39), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 78));
            context.startActivity(intent);

            Logger.info(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 126), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 10));

        } catch (Exception e) {
            Logger.errorThrowable(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 18), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 77), e);
        }
    }


    /**
     * Download and install listener that turns callbacks into ad events and forwards some of them
     * to an optional delegate. As an inner class, it reports on the outer adInfo as it stands when
     * each callback fires.
     */
    public class ReportingDownloadCallback implements DownloadListener2 {

        /**
         * May be null; every forwarding call checks it, and the default instance created for
         * downloadListener has none.
         */
        public DownloadListener2 delegate;

        public ReportingDownloadCallback(DownloadListener2 delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onDownloadResume(DownloadTask task) {
            Logger.debug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 143), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 31));
            if (delegate != null) {
                delegate.onDownloadResume(task);
            }
        }

        /**
         * Reports APP_INSTALL_START and is not forwarded to the delegate.
         */
        @Override
        public void onInstallStart() {
            Logger.debug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 196), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 86));

            eventReporter.onEvent(AdEvent.APP_INSTALL_START, adInfo);
        }

        /**
         * Only logs; install success is reported by PackageReceiver instead.
         */
        @Override
        public void onInstallSuccess() {
            Logger.debug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 130), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 57));
        }

        /**
         * Reports APP_DOWNLOAD_CANCEL and is not forwarded.
         */
        @Override
        public void onDownloadPause() {
            Logger.debug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 47), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 155));
            eventReporter.onEvent(AdEvent.APP_DOWNLOAD_CANCEL, adInfo);
        }

        /**
         * Logs the int argument at error level and reports APP_INSTALL_FAIL; it is not forwarded.
         */
        @Override
        public void onProgress(int errorCode) {
            String logMsg = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 195) + errorCode;

            Logger.error(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 126), logMsg);

            eventReporter.onEvent(AdEvent.APP_INSTALL_FAIL, adInfo);
        }

        /**
         * Reports APP_DOWNLOAD_FAIL, then forwards the task and code.
         */
        @Override
        public void onDownloadError(DownloadTask task, int errorCode) {
            Logger.debugAll(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 70));
            eventReporter.onEvent(AdEvent.APP_DOWNLOAD_FAIL, adInfo);
            if (delegate != null) {
                delegate.onDownloadError(task, errorCode);
            }
        }

        /**
         * Reports APP_DOWNLOAD_SUCCESS and forwards, then starts the install only when the path
         * names an APK, reporting APP_INSTALL_START just before handing the file over.
         */
        @Override
        public void onInstallFail(DownloadTask task, String filePath) {
            Logger.debugAll(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 114));
            eventReporter.onEvent(AdEvent.APP_DOWNLOAD_SUCCESS, adInfo);
            if (delegate != null) {
                delegate.onInstallFail(task, filePath);
            }
            if (ApkInstallUtil.isApkFile(filePath)) {
                eventReporter.onEvent(AdEvent.APP_INSTALL_START, adInfo);
                DeviceInfo.installApk(appContext, filePath);
            }
        }

        /**
         * Reports APP_START_DOWNLOAD after caching a copy of the ad with the current time as its
         * download start, then forwards.
         */
        @Override
        public void onDownloadCancel(DownloadTask task) {
            Logger.debug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 43), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 190));
            // A copy is cached so that stamping the start time leaves the shared adInfo untouched;
            // the copy is null when adInfo is null and is still passed on.
            BaseAdInfo adInfoClone = cloneAdInfo(adInfo);
            if (adInfoClone != null) {
                adInfoClone.setDownloadStartTime(System.currentTimeMillis());
            }
            AdPopupManager.getInstance().cacheInfo(adInfoClone);

            eventReporter.onEvent(AdEvent.APP_START_DOWNLOAD, adInfo);

            if (delegate != null) {
                delegate.onDownloadCancel(task);
            }
        }

        @Override
        public void onInstallProgress(DownloadTask task, int progress) {
            Logger.debugAll(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 98));
            if (delegate != null) {
                delegate.onInstallProgress(task, progress);
            }
        }

    }

    /**
     * Starts or resumes the download for an ad, keeping at most one task per handler.
     */
    public final void startDownload(T mAd) {
        // A task already downloading is left alone, so repeated clicks do not start parallel
        // downloads.
        if (downloadTask != null && downloadTask.downloading) {
            return;
        }
        // A finished APK is opened again instead of being downloaded anew; a finished non-APK file
        // gets a new task.
        if (downloadTask != null && downloadTask.status == DownloadManager.STATUS_SUCCESSFUL && ApkInstallUtil.isApkFile(downloadTask.filePath)) {
            downloadTask.openFile();
            return;
        }
        // The returned controller replaces any previous task and reports through downloadListener.
        downloadTask = AdManager.getInstance().obtainController(appContext, mAd, downloadListener);
    }

    /**
     * Always reports the start, then exactly one of fail or success.
     */
    public final void launchByPackageName(T mAd) {
        eventReporter.onEvent(AdEvent.APP_LAUNCH_START_PACKAGENAME, mAd);
        // A null package name counts as a failure without attempting the launch.
        if (mAd.getPackageName() == null || !DeviceInfo.launchApp(appContext, mAd.getPackageName())) {
            eventReporter.onEvent(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, mAd);
        } else {
            eventReporter.onEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, mAd);
        }
    }

    /**
     * Registers the download receiver for one package and hands it downloadListener; it does
     * nothing if that listener is null.
     */
    public final void registerDownloadReceiver(String pkgName) {
        if (downloadListener == null) {
            return;
        }

        // Once registered, later calls return here even with a different package name, so the
        // receiver keeps the first package until it is unregistered.
        if (downloadReceiver != null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 21));
        this.downloadReceiver = new InstallReceiver(pkgName);

        // The listener is attached before registering, so no broadcast can arrive at a receiver
        // without one.
        downloadReceiver.setListener(downloadListener);

        appContext.registerReceiver(downloadReceiver, filter);
    }

    /**
     * Returns true only when the intent was started. For that, the URL must be non-empty and start
     * with one of the deeplink prefixes, and the installed version of the target package must pass
     * isVersionSupported. Any exception from startActivity is logged and gives false.
     */
    public final boolean openDeeplink(final String url) {
        if (TextUtils.isEmpty(url) || !isDeeplinkUrl(url) || !isVersionSupported(appContext)) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            // The intent is bound to a single package, so only that app can resolve the link.
            intent.setPackage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 6));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            appContext.getApplicationContext().startActivity(intent);
            return true;

        } catch (Exception e) {
            Logger.errorThrowable(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 253), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 237), e);
        }
        return false;
    }

    /**
     * Expects a non-null URL; openDeeplink rules out null and empty strings before calling it.
     */
    public final boolean isDeeplinkUrl(String url) {
        return url.startsWith(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 205)) || url.startsWith(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 147));
    }

    /**
     * True when the named package's version code is at least 1914670.
     */
    public boolean isVersionSupported(Context context) {
        int appVersion = DeviceInfo.getPackageVersionCode(context, iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 213));
        return appVersion >= 1914670;
    }

    // Removes the file stored under the md5 of the ad's action URL.
    public final void deleteDownloadedFile() {
        // Runs on the executor and reads adInfo when the task runs, not when it is scheduled.
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The path is the external storage directory, a fixed segment, the md5 of the
                // action URL and a fixed suffix, so the same action URL always maps to the same
                // file.
                ApkInstallUtil.deleteFile(
                        StorageDirs.getExternalStorageDir(appContext) + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 46) + Md5Util.md5Text(adInfo.getActionUrl()) + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 157));

            }
        });
    }

    /**
     * Registers at most one package broadcast receiver; it stays registered until PackageReceiver
     * or unregisterReceivers removes it.
     */
    public final void registerPackageReceiver() {
        if (packageReceiver != null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        // Priority 1000 lets this receiver run ahead of lower-priority receivers for ordered
        // broadcasts.
        filter.setPriority(1000);
        filter.addAction(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 185));
        filter.addAction(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 209));
        filter.addDataScheme(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 37));

        packageReceiver = new PackageReceiver();
        appContext.registerReceiver(packageReceiver, filter);
    }

    /**
     * Clears the listener before unregistering, so a broadcast still being delivered finds no
     * listener to call. Nulling the field lets registerDownloadReceiver register again. A failure
     * is logged and leaves the field set.
     */
    public void unregisterDownloadReceiver() {
        try {
            if (downloadReceiver != null) {
                downloadReceiver.clearListener();
                appContext.unregisterReceiver(downloadReceiver);
                downloadReceiver = null;
            }
        } catch (Exception e) {
            Logger.errorThrowable(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 88), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 124), e);
        }
    }

    /**
     * Both receivers share one try block, so an exception from the first unregister skips the
     * second and leaves packageReceiver set.
     */
    public void unregisterReceivers() {
        try {
            if (downloadReceiver != null) {
                downloadReceiver.clearListener();
                appContext.unregisterReceiver(downloadReceiver);
                downloadReceiver = null;
            }
            if (packageReceiver != null) {
                appContext.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Exception e) {
            Logger.error(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 255), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 51));
        }
    }

    /**
     * Watches package broadcasts for the current ad's package. On a match it reports the install
     * and removes both receivers, launches the app when isAA is set, and deletes the downloaded
     * file.
     */
    public class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored, and so are those with an unmatched action
            // or no data.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if ((action.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 118))
                    || action.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 1)))
                    && intent.getData() != null) {
                // getSchemeSpecificPart returns the part of the data URI after the scheme and its
                // colon, which is compared with the ad's package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                if (TextUtils.equals(adInfo.getPackageName(), packageName)) {
                    Logger.debug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 200), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 44));

                    eventReporter.onEvent(AdEvent.APP_INSTALL_SUCCESS, adInfo);

                    // Install tracking is complete, so the download receiver is removed first.
                    unregisterDownloadReceiver();

                    // unregisterReceiver throws IllegalArgumentException if the receiver is no
                    // longer registered, for example after unregisterReceivers already ran; that
                    // case is only logged.
                    try {
                        appContext.unregisterReceiver(packageReceiver);
                        packageReceiver = null;
                    } catch (IllegalArgumentException e) {
                        Logger.errorThrowable(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 106), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 46), e);
                    }

                    // For isAA ads, the launch runs on the executor and is reported as a deeplink
                    // or package-name success, or as APP_LAUNCH_FAIL_DEEPLINK.
                    if (adInfo.isAA()) {
                        ThreadUtils.EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {

                                // The task runs later than the broadcast, so the shared fields are
                                // checked again before use.
                                if (eventReporter == null || adInfo == null) {
                                    return;
                                }

                                if (launchAppOrDeeplink(adInfo)) {
                                    if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                                        eventReporter.onEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
                                    } else {
                                        eventReporter.onEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                                    }
                                } else {
                                    eventReporter.onEvent(AdEvent.APP_LAUNCH_FAIL_DEEPLINK, adInfo);
                                }
                            }
                        });
                    }
                    // Runs for every match, whether or not the app was launched.
                    deleteDownloadedFile();
                }
            }
        }
    }


}
