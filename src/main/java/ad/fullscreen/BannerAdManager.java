/*
 * Loads and shows bottom-anchored banner ads through the Xiaomi mediation banner SDK, with every
 * piece of state keyed by the AdInfo id. requestBanner posts createBanner after loadDelay.
 * createBanner attaches a container to the host activity, starts an MMAdBanner load, and records
 * the banner and container. The load callback passes the first returned ad to showAd, whose
 * callbacks update the AdInfo. On show, pending requests with the same id are re-registered, which
 * clears all tracked banners. initAdWidth should run before createBanner, since adWidth starts at
 * zero.
 */
package ad.fullscreen;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import app.assets.payload.LogUtils;
import app.assets.payload.MainThreadUtils;
import app.assets.payload.IntPair;
import app.assets.payload.DeviceUtils;
import adsdk.core.base.util.view.DensityUtil;
import app.ui.toast.ActivityHelper;
import app.bootstrap.SdkManager;
import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import ad.stat.AdReporter;
import adsdk.text.codec.internal.decode.ByteStringDecoder;
import adsdk.text.codec.internal.decode.StringDecoder;

import java.util.List;

public class BannerAdManager {
    /**
     * banners and layouts share keys: createBanner puts both for an id, and clearBanners and
     * removeBanner drop both together.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    public SparseArray<FrameLayout> layouts = new SparseArray<>();
    /**
     * Filled only by registerRequest, and emptied by onAdShow and removeBanner.
     */
    public SparseArray<AdInfo> requests = new SparseArray<>();
    public int adWidth;
    /**
     * Delay passed to MainThreadUtils.postDelayed2 before createBanner runs; it is zero unless
     * changed.
     */
    public int loadDelay = 0;

    /**
     * Returns the live array itself, as a raw SparseArray, so callers can read or change the
     * pending requests.
     */
    public static SparseArray getRequests(BannerAdManager manager) {
        return manager.requests;
    }

    /**
     * 同时，相同id的banner，只能存在一条
     */
    public void registerRequest(AdInfo info) {
        // clearBanners detaches every tracked banner container, not only the one with this id.
        clearBanners();
        if (info != null) {
            MMAdBanner adBanner = banners.get(info.getId());
            if (adBanner != null) {
                banners.remove(info.getId());
            }
            // put replaces any earlier request with the same id, so at most one is kept per id
            // before info is finished.
            requests.put(info.getId(), info);
            info.finish();
        }
    }

    public void clearBanners() {
        // Walk from the end so that removing an entry does not skip the next one
        for (int i = banners.size() - 1; i >= 0; i--) {
            int id = banners.keyAt(i);
            banners.remove(id);
            FrameLayout layout = layouts.get(id);
            if (layout != null) {
                // The container is detached from its parent through ActivityHelper before its
                // reference is dropped.
                ActivityHelper.removeView(layout);
                layouts.remove(id);
            }
        }
    }


    public void cancelRequest(AdInfo info) {
        // Only delegates to the AdInfo; any tracked banner and container for its id stay in place.
        info.cancel();
    }


    public void requestBanner(final AdInfo info, final ActivityHost host) {
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 92));
        // info and host are captured, so the banner is built for whichever activity host returns
        // when the delayed task runs.
        MainThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                createBanner(info, host);
            }
        }, loadDelay);
    }


    public static void presentAd(BannerAdManager manager, AdInfo info, MMBannerAd bannerAd) {
        manager.showAd(info, bannerAd);
    }

    /**
     * args is ignored and the result is always true. adWidth takes the shorter screen side:
     * 1080x2340 and 2340x1080 both give 1080.
     */
    public boolean initAdWidth(String... args) {
        IntPair screenSize = DeviceUtils.getScreenSize(SdkManager.getInstance().getApplication());
        adWidth = screenSize.getFirst();
        int screenHeight = screenSize.getSecond();
        if (adWidth > screenHeight) {
            adWidth = screenHeight;
        }
        return true;
    }

    public void createBanner(final AdInfo info, final ActivityHost host) {
        final Activity activity = host.getActivity();
        // Without an activity nothing is attached or stored, and only an event is reported.
        if (activity == null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 103), ByteStringDecoder.decode(new byte[]{}, 9));
            info.reportEvent(ByteStringDecoder.decode(new byte[]{}, 103),  ByteStringDecoder.decode(new byte[]{}, 27), "", "");
            return;
        }
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 225));
        MMAdConfig adConfig = new MMAdConfig();
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;//设置位于屏幕底部
        container.setLayoutParams(containerParams);
        // The container is attached before the load starts, so it stays in the activity even if
        // loading fails, until it is cleared or removed.
        host.attachView(container, ByteStringDecoder.decode(new byte[]{}, 183));
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        int viewWidth = DensityUtil.calcAdWidth(activity, adWidth);
        // The height keeps a 360:54 ratio with integer division. For example, a width of 360 gives
        // 54, and 1000 gives 150 (150.0).
        adConfig.viewHeight = viewWidth * 54 / 360;
        adConfig.viewWidth = viewWidth;
        adConfig.setBannerContainer(container);//设置banner广告容器,一定要设置
        adConfig.setBannerActivity(activity);//设置广告播放所在页面的activity

        MMAdBanner mmAdBanner = new MMAdBanner(activity, info.getSlotId());
        // onCreate is called on the new banner before load, matching the SDK's create-then-load
        // order.
        mmAdBanner.onCreate();
        mmAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError errorInfo) {
                String msg = ByteStringDecoder.decode(new byte[]{}, 48) +
                        errorInfo.errorCode + StringDecoder.decode(new byte[]{}, 123) + errorInfo.externalErrorCode +
                        StringDecoder.decode(new byte[]{}, 210) + errorInfo.errorMessage;
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 84), msg);
                info.reportEvent(ByteStringDecoder.decode(new byte[]{}, 145), "",  errorInfo.errorCode + "", ByteStringDecoder.decode(new byte[]{}, 58) + errorInfo.externalErrorCode +
                        StringDecoder.decode(new byte[]{}, 35) + errorInfo.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> bannerAds) {
                // The state is refreshed before it is read. If the state is not LOADED, the ad is
                // dropped and only an event is reported.
                info.refreshState();
                if (info.getState() == AdInfo.LOADED) {
                    if (bannerAds != null && bannerAds.size() > 0) {
                        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 24));
                        // Only the first ad in the list is shown. Any others are ignored.
                        presentAd(BannerAdManager.this, info, bannerAds.get(0));
                    } else {
                        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 156), ByteStringDecoder.decode(new byte[]{}, 20));
                        info.reportEvent(StringDecoder.decode(new byte[]{}, 90), ByteStringDecoder.decode(new byte[]{}, 211), "", "");
                    }
                } else {
                    info.reportEvent(ByteStringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 96), "", "");
                }
            }


        });
        // The banner and container are recorded once load has been called, whatever the later
        // callback outcome.
        banners.put(info.getId(), mmAdBanner);
        layouts.put(info.getId(), container);
    }

    public final void showAd(final AdInfo info, MMBannerAd mmBannerAd) {
        mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 20));
                info.markClicked();
            }

            @Override
            public void onAdDismissed() {
                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 49));
                // Dismissal and render failure both end with finish; only onAdShow calls complete.
                info.finish();
            }

            @Override
            public void onAdRenderFail(int adRenderFailReason, String errorMessage) {
                LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 146), ByteStringDecoder.decode(new byte[]{}, 97));

                info.reportEvent(StringDecoder.decode(new byte[]{}, 26), "",  adRenderFailReason + "", errorMessage);
                info.finish();
            }

            @Override
            public void onAdShow() {
                info.markShown();
                AdReporter.reportAdInfo(info);
                // registerRequest re-puts the same key, so the size of requests stays the same
                // during the loop. Each call also clears all tracked banners and containers.
                for (int i = 0; i < requests.size(); i++) {
                    int id = requests.keyAt(i);
                    AdInfo adInfo = requests.get(id);
                    if (adInfo.getId() == info.getId()) {
                        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 189), ByteStringDecoder.decode(new byte[]{}, 179) + id);
                        registerRequest(adInfo);
                    }
                }
                requests.clear();
                info.complete();
            }
        });
    }

    public void removeBanner(AdInfo info) {
        try {
            // A null info throws at getId, and the empty catch swallows that exception, as it does
            // any other exception here.
            int id = info.getId();
            banners.remove(id);
            FrameLayout layout = layouts.get(id);
            if (layout != null) {
                ActivityHelper.removeView(layout);
                layouts.remove(id);
            }
            requests.remove(id);
        } catch (Exception e) {
        }
    }
}
