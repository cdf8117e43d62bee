/*
 * Loads a full-screen splash ad for one slot through MMAdSplash and routes its callbacks either to
 * a bound AdInfo or, when none is bound, to static AdInfo.logEvent calls keyed by the slot. bindAd
 * and bindAdInContext set adInfo and then call loadSplash. loadSplash picks an activity, builds a
 * FrameLayout container, attaches it to the host or to an AdSdk container, and starts the load.
 * The singleton's adInfo, adSlot and container are shared state that the anonymous listener reads
 * when each callback fires. Skip, dismiss and error callbacks, and a missing activity, each end in
 * releaseAd.
 */
package ad.fullscreen;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.manager.ActivityHost;
import ad.manager.AdController;
import ad.manager.AdInfo;
import adsdk.core.ads.manager.AdSdk;
import ad.stat.AdReporter;
import app.bootstrap.SdkManager;
import app.config.remote.SplashConfig;
import app.assets.payload.LogUtils;
import app.ui.toast.ActivityHelper;
import ad.support.text.codec.decoder.StringDecoder;
import ad.support.text.codec.decoder.TextDecoder;

public class SplashAdManager {
    /**
     * Created on the first getInstance call and reused after that, so every load shares one set of
     * adInfo, adSlot and container fields.
     */
    public static SplashAdManager instance;
    /**
     * Replaced on each load that finds an activity. releaseAd hands whatever value is current to
     * ActivityHelper.releaseContainer.
     */
    public FrameLayout container;
    /**
     * Null unless a bind method set it. Every callback checks it and, when it is null, falls back
     * to AdInfo.logEvent with adSlot.
     */
    public AdInfo adInfo;
    /**
     * Set only on the host-less path, where it sits under the ad inside the container.
     */
    public View splashView;
    /**
     * Assigned at the start of loadSplash so that failure, show, click and release logs can name
     * the slot even when no AdInfo is bound.
     */
    public String adSlot;
    public String logPrefix = StringDecoder.decode(new byte[]{}, 77);

    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    /**
     * These static accessors are how the listener in loadSplash reads fields and triggers release.
     * They read the fields at callback time, so a later bind changes what a still-pending listener
     * sees.
     */
    public static void accessRelease(SplashAdManager splashAdManager) {
        splashAdManager.releaseAd();
    }

    public static String accessLogPrefix(SplashAdManager splashAdManager) {
        return splashAdManager.logPrefix;
    }

    public static AdInfo accessAdInfo(SplashAdManager splashAdManager) {
        return splashAdManager.adInfo;
    }

    public static String accessAdSlot(SplashAdManager splashAdManager) {
        return splashAdManager.adSlot;
    }

    /**
     * Passes no host, so loadSplash uses SdkManager's current activity and an AdSdk container.
     * adInfo must be non-null because getAdSlot is called on it.
     */
    public void bindAd(AdInfo adInfo) {
        this.adInfo = adInfo;
        loadSplash(adInfo.getAdSlot(), null);
    }

    public void onAdLoaded(AdInfo adInfo) {
    }

    /**
     * The host both supplies the activity and receives the container, so no placeholder splash
     * view is created.
     */
    public void bindAdInContext(AdInfo adInfo, ActivityHost activityHost) {
        this.adInfo = adInfo;
        loadSplash(adInfo.getAdSlot(), activityHost);
    }

    public final void loadSplash(String slot, ActivityHost activityHost) {
        Activity activity;
        // A non-null host always wins, even when its getActivity returns null; in that case the
        // load fails below rather than falling back to SdkManager.
        if (activityHost != null) {
            activity = activityHost.getActivity();
        } else {
            activity = SdkManager.getInstance().getCurrentActivity();
        }
        this.adSlot = slot;
        // Without an activity neither MMAdSplash nor a new container is created. Failure is
        // reported through adInfo or logEvent, and releaseAd then runs against the container left
        // by any earlier load.
        if (activity == null) {
            if (this.adInfo != null) {
                this.adInfo.report(TextDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 72), "", "");
            } else {
                AdInfo.logEvent(TextDecoder.decode(new byte[]{}, 235), AdInfo.Event.LOAD_FAIL, this.adSlot);
            }
            releaseAd();
            return;
        }
        String loadMessage = this.logPrefix + TextDecoder.decode(new byte[]{}, 122) + this.adSlot;
        String tag = StringDecoder.decode(new byte[]{}, 158);
        LogUtils.logDebug(tag, loadMessage);
        MMAdSplash splash = new MMAdSplash(activity, this.adSlot);
        MMAdConfig config = new MMAdConfig();
        // Asks for a portrait image, with height 1920 greater than width 1080.
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.supportDeeplink = true;
        config.splashAdTimeOut = 6000;
        config.setSplashActivity(activity);
        // Created before the try block, so the container exists even if attaching it throws.
        this.container = new FrameLayout(activity);
        // If attaching throws, the stack trace is printed and loading still goes ahead. However,
        // setSplashContainer and sloganColor are then skipped, because they come after the attach
        // inside the same block.
        try {
            if (activityHost != null) {
                activityHost.attachView(this.container, StringDecoder.decode(new byte[]{}, 151));
            } else {
                // Builds a placeholder splash view from SplashConfig. When that returns null, the
                // container is added empty.
                this.splashView = SplashConfig.getInstance().createSplashViewSimple(SdkManager.getInstance().getContext(), false);
                if (this.splashView != null) {
                    this.container.addView(this.splashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                // Places the container full-size in an AdSdk-provided parent, since no host is
                // available to take it.
                AdSdk.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 135)).addView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            config.setSplashContainer(this.container);
            config.sloganColor = Color.WHITE;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String requestMessage = this.logPrefix + StringDecoder.decode(new byte[]{}, 31);
        String requestTag = TextDecoder.decode(new byte[]{}, 35);
        LogUtils.logDebugTagged(requestTag, requestMessage);
        // The listener methods each log with logPrefix first. Only skip, dismiss and error release
        // resources; show and click only record events.
        splash.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public final void onAdSkip() {
                String prefix = SplashAdManager.accessLogPrefix(SplashAdManager.this);
                StringBuilder sb = new StringBuilder();
                sb.append(prefix);
                sb.append(StringDecoder.decode(new byte[]{}, 87));
                String message = sb.toString();
                String tag = TextDecoder.decode(new byte[]{}, 209);
                LogUtils.logDebugTagged(tag, message);
                if (SplashAdManager.accessAdInfo(SplashAdManager.this) != null) {
                    SplashAdManager.accessAdInfo(SplashAdManager.this).onDismiss();
                }
                SplashAdManager.accessRelease(SplashAdManager.this);
            }

            @Override
            public final void onAdDismissed() {
                String prefix = SplashAdManager.accessLogPrefix(SplashAdManager.this);
                StringBuilder sb = new StringBuilder();
                sb.append(prefix);
                sb.append(StringDecoder.decode(new byte[]{}, 227));
                String message = sb.toString();
                String tag = TextDecoder.decode(new byte[]{}, 215);
                LogUtils.logDebugTagged(tag, message);
                if (SplashAdManager.accessAdInfo(SplashAdManager.this) != null) {
                    SplashAdManager.accessAdInfo(SplashAdManager.this).onDismiss();
                }
                SplashAdManager.accessRelease(SplashAdManager.this);
            }

            @Override
            public final void onError(MMAdError mmAdError) {
                String prefix = SplashAdManager.accessLogPrefix(SplashAdManager.this);
                StringBuilder sb = new StringBuilder();
                sb.append(prefix);
                sb.append(TextDecoder.decode(new byte[]{}, 40));
                sb.append(mmAdError.errorCode);
                sb.append(TextDecoder.decode(new byte[]{}, 142));
                sb.append(mmAdError.externalErrorCode);
                sb.append(TextDecoder.decode(new byte[]{}, 221));
                sb.append(mmAdError.errorMessage);
                String message = sb.toString();
                String tag = TextDecoder.decode(new byte[]{}, 112);
                LogUtils.logDebugTagged(tag, message);
                if (SplashAdManager.accessAdInfo(SplashAdManager.this) != null) {
                    // The error code is turned into text for report. For example, an errorCode of
                    // 5 becomes "5", and the detail string carries externalErrorCode and
                    // errorMessage between separators.
                    StringBuilder codeBuilder = new StringBuilder();
                    codeBuilder.append(mmAdError.errorCode);
                    String errorCode = codeBuilder.toString();
                    StringBuilder detailBuilder = new StringBuilder();
                    detailBuilder.append(TextDecoder.decode(new byte[]{}, 155));
                    detailBuilder.append(mmAdError.externalErrorCode);
                    detailBuilder.append(TextDecoder.decode(new byte[]{}, 82));
                    detailBuilder.append(mmAdError.errorMessage);
                    String errorDetail = detailBuilder.toString();
                    SplashAdManager.accessAdInfo(SplashAdManager.this).report(TextDecoder.decode(new byte[]{}, 186), "", errorCode, errorDetail);
                } else {
                    AdInfo.logEvent(TextDecoder.decode(new byte[]{}, 192), AdInfo.Event.LOAD_FAIL, SplashAdManager.accessAdSlot(SplashAdManager.this));
                }
                SplashAdManager.accessRelease(SplashAdManager.this);
            }

            @Override
            public final void onAdShow() {
                String prefix = SplashAdManager.accessLogPrefix(SplashAdManager.this);
                StringBuilder sb = new StringBuilder();
                sb.append(prefix);
                sb.append(TextDecoder.decode(new byte[]{}, 241));
                String message = sb.toString();
                String tag = StringDecoder.decode(new byte[]{}, 128);
                LogUtils.logDebugTagged(tag, message);
                // Show and impression are recorded together, one right after the other, in both
                // branches.
                AdReporter.reportAdInfo(SplashAdManager.accessAdInfo(SplashAdManager.this));
                if (SplashAdManager.accessAdInfo(SplashAdManager.this) != null) {
                    SplashAdManager.accessAdInfo(SplashAdManager.this).onShow();
                    SplashAdManager.accessAdInfo(SplashAdManager.this).onImpression();
                } else {
                    AdInfo.logEvent(StringDecoder.decode(new byte[]{}, 232), AdInfo.Event.SHOW, SplashAdManager.accessAdSlot(SplashAdManager.this));
                    AdInfo.logEvent(TextDecoder.decode(new byte[]{}, 68), AdInfo.Event.IMPRESSION, SplashAdManager.accessAdSlot(SplashAdManager.this));
                }
            }

            @Override
            public final void onAdClicked() {
                String prefix = SplashAdManager.accessLogPrefix(SplashAdManager.this);
                StringBuilder sb = new StringBuilder();
                sb.append(prefix);
                sb.append(StringDecoder.decode(new byte[]{}, 145));
                String message = sb.toString();
                String tag = StringDecoder.decode(new byte[]{}, 83);
                LogUtils.logDebugTagged(tag, message);
                if (SplashAdManager.accessAdInfo(SplashAdManager.this) != null) {
                    SplashAdManager.accessAdInfo(SplashAdManager.this).onClick();
                } else {
                    AdInfo.logEvent(StringDecoder.decode(new byte[]{}, 65), AdInfo.Event.CLICK, SplashAdManager.accessAdSlot(SplashAdManager.this));
                }
            }
        });
    }

    /**
     * When adInfo is bound, the slot is marked shown using getSlotId rather than adSlot, and
     * adInfo is released. In both branches the current container is released last.
     */
    public final void releaseAd() {
        if (this.adInfo != null) {
            AdController.getInstance().markAdShown(this.adInfo.getSlotId());
            this.adInfo.release();
        } else {
            AdInfo.logEvent(StringDecoder.decode(new byte[]{}, 126), AdInfo.Event.RELEASE, this.adSlot);
        }
        ActivityHelper.releaseContainer(this.container);
    }
}
