/*
 * Loads and shows full-screen interstitial ads through the Xiaomi mediation SDK, keeping each
 * loaded ad in a map keyed by the AdInfo's ad ID. loadAd builds an orientation-dependent config,
 * loads asynchronously, and stores the ad only when the load succeeds. showAd must therefore
 * follow a successful load for the same ID. It attaches an interaction listener and shows the ad
 * 500 ms later on the main thread. Closing or a render failure removes and destroys the entry. The
 * adShown flag is shared by all shows on this instance and links onAdShown to onAdClosed.
 */
package ad.fullscreen;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.manager.ActivityHost;
import ad.manager.AdController;
import ad.manager.AdInfo;
import ad.stat.AdReporter;
import app.assets.payload.LogUtils;
import app.assets.payload.MainThreadUtils;
import app.bootstrap.SdkManager;
import app.config.remote.SplashConfig;
import app.util.text.ByteStringDecoder;
import app.util.text.StringDecoder;

public class FullScreenAdManager {

    /**
     * Filled only by a successful load. Entries are removed on close, on render failure, and by
     * destroyAd, so a lookup returns null once any of these has run.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * Reset to false at the start of every showAd and set true only in onAdShown, so onAdClosed
     * can tell whether the ad actually appeared.
     */
    public boolean adShown;

    /**
     * 加载广告素材
     */
    public void loadAd(final AdInfo info) {
        String log = ByteStringDecoder.decode(new byte[]{
        }, 22) + info.getAdId();
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{
        }, 222), log);
        // The config needs the current activity. Without one, the load is reported as an error and
        // no SDK object is created.
        Activity activity = SdkManager.getInstance().getCurrentActivity();
        if (activity == null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{
            }, 212), StringDecoder.decode(new byte[]{
            }, 117));
            info.reportError(ByteStringDecoder.decode(new byte[]{
            }, 25), StringDecoder.decode(new byte[]{
            }, 185), "", "");
            return;
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);
        // Any non-zero layout mode selects portrait. Mode 0 gives a horizontal video with
        // 1920x1080 image and view sizes, while mode 1 gives a vertical video with 1080x1920.
        boolean isVertical = SplashConfig.getInstance().getLayoutMode() != 0;
        if (isVertical) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }

        final MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(SdkManager.getInstance().getApplication(), info.getPlacementId()); // Create the interstitial with the application context and the placement ID.
        interstitial.onCreate();

        // The load is asynchronous and reports through this listener. Only the loaded ad object is
        // kept; the interstitial created above is not stored.
        interstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                String msg = ByteStringDecoder.decode(new byte[]{
                }, 54) + error.errorCode + ByteStringDecoder.decode(new byte[]{
                }, 125) + error.toString() + ByteStringDecoder.decode(new byte[]{
                }, 187) + error.errorMessage;
                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{
                }, 244), msg);
                // The error code is passed as a string, and the external error code and message
                // are joined into the detail argument.
                info.reportLoadError(ByteStringDecoder.decode(new byte[]{
                }, 77), "", "" + error.errorCode, StringDecoder.decode(new byte[]{
                }, 200) + error.externalErrorCode + StringDecoder.decode(new byte[]{
                }, 216) + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                String msg = ByteStringDecoder.decode(new byte[]{
                }, 1) + info.getAdId();
                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{
                }, 76), msg);
                // Stored before notifyLoaded and notifyReady run, so a show started from those
                // notifications can find the ad under this ID.
                ads.put(info.getAdId(), mmFullScreenInterstitialAd);
                info.notifyLoaded();
                info.notifyReady();
            }
        });
    }

    public void showAd(final AdInfo adInfo, final ActivityHost host) {
        String msg = ByteStringDecoder.decode(new byte[]{
        }, 243) + adInfo.getAdId();
        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{
        }, 3), msg);
        // Null here means the load for this ID never succeeded, or the ad was already closed,
        // failed to render or was destroyed.
        final MMFullScreenInterstitialAd ad = ads.get(adInfo.getAdId());
        if (host.getActivity() == null) {
            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{
            }, 40), ByteStringDecoder.decode(new byte[]{
            }, 165));
            adInfo.reportError(StringDecoder.decode(new byte[]{
            }, 24), ByteStringDecoder.decode(new byte[]{
            }, 192), "", "");
            return;
        }
        if (ad == null || host.getActivity() == null) {
            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{
            }, 53), StringDecoder.decode(new byte[]{
            }, 114));
            adInfo.reportError(StringDecoder.decode(new byte[]{
            }, 130), ByteStringDecoder.decode(new byte[]{
            }, 31), "", "");
            return;
        }
        // Cleared so that a close arriving without a preceding onAdShown does not trigger the
        // dismissal notification.
        adShown = false;
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd interstitialAd) {
                String log = StringDecoder.decode(new byte[]{
                }, 246) + adInfo.getAdId();
                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{
                }, 210), log);
                // Read by onAdClosed to decide whether notifyDismissed is sent.
                adShown = true;
                adInfo.notifyShown();
                // The impression is reported only after listeners have been told the ad is shown.
                AdReporter.reportAdInfo(adInfo);
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{
                }, 53), ByteStringDecoder.decode(new byte[]{
                }, 244));
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{
                }, 158), StringDecoder.decode(new byte[]{
                }, 156));
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd interstitialAd) {
                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{
                }, 252), ByteStringDecoder.decode(new byte[]{
                }, 251));
                adInfo.notifyClicked();
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd interstitialAd, int errorCode, String errorMessage) {
                String msg = ByteStringDecoder.decode(new byte[]{
                }, 26) + errorCode + StringDecoder.decode(new byte[]{
                }, 123) + errorMessage;
                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{
                }, 253), msg);
                // A render failure reports an error and drops the ad without calling
                // notifyDismissed or close. The ID then needs a fresh load before it can be shown
                // again.
                adInfo.reportError(StringDecoder.decode(new byte[]{
                }, 62), "", "" + errorCode, errorMessage);
                ads.remove(adInfo.getAdId());
                interstitialAd.onDestroy();
            }

            // 广告关闭；只有真正展示过才通知关闭。
            @Override
            public void onAdClosed(MMFullScreenInterstitialAd interstitialAd) {
                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{
                }, 196), StringDecoder.decode(new byte[]{
                }, 49));
                if (adShown) {
                    adInfo.notifyDismissed();
                }
                // close runs whether or not the ad was shown. The entry is then removed and the
                // SDK ad destroyed, so this ID cannot be shown again until it is reloaded.
                adInfo.close();
                ads.remove(adInfo.getAdId());
                interstitialAd.onDestroy();
            }
        });
        // The activity is read again when the runnable fires 500 ms later, not at scheduling time.
        // It can therefore differ from the activity checked above.
        MainThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                ad.showAd(host.getActivity());
            }
        }, 500L);
    }

    /**
     * 强制销毁广告数据
     */
    public void destroyAd(final AdInfo adInfo) {
        // When no ad is stored for the ID, onDestroy is invoked on null and the exception is
        // caught, leaving the call with no effect beyond the removal.
        try {
            int id = adInfo.getAdId();
            MMFullScreenInterstitialAd ad = ads.get(id);
            ads.remove(id);
            ad.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * 检查权限，此处始终返回 true
     */
    public boolean checkPermissions(final String... permissions) {
        // The requested permissions are ignored.
        return true;
    }

    /**
     * 释放广告
     */
    public void releaseAd(final AdInfo adInfo) {
        // A null adInfo does nothing. Otherwise the info is closed and any stored ad destroyed,
        // but the map entry stays in place. The unit is also marked as shown in AdController under
        // its ad unit ID, not its ad ID.
        if (adInfo != null) {
            adInfo.close();
            MMFullScreenInterstitialAd ad = ads.get(adInfo.getAdId());
            if (ad != null) {
                ad.onDestroy();
            }
            AdController.getInstance().markAdShown(adInfo.getAdUnitId());
        }
    }
}
