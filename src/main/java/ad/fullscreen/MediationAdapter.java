package ad.fullscreen;

import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import ad.manager.AdSource;
import ad.manager.BaseAdAdapter;
import adsdk.core.ads.manager.AdSdk;
import app.lifecycle.base.BaseTaskHandler;
import app.lifecycle.base.Dispatcher;
import app.lifecycle.base.ErrorTaskHandler;
import app.lifecycle.base.FullTaskHandler;
import app.lifecycle.base.RequestTask;
import app.lifecycle.base.TaskHandler;

/**
 * The adapter plugin of the mediation network (AdSdk.loadPlugin takes it by class name): its agents hand each
 * load, show and close to SyncManager, which picks the format's handler (the native formats go on through
 * FeedAdController to NativeAdManager).
 */
public class MediationAdapter extends BaseAdAdapter {
    /** The platform the ads of this network name in their descriptors. */
    public static final String NAME = "mediation";

    public MediationAdapter() {
        baseInitAgent = new Dispatcher() {
            @Override
            public void dispatch(AdSource source, Callback callback) {
                sync().startSync(source.getAppId());
                enabled = MiMoSdkInitializer.getInstance().isInitialized();
                callback.onDispatched();
            }
        };
        baseBannerAgent = new BaseTaskHandler() {
            @Override
            public void onBegin(AdInfo adInfo) {
                sync().processEntry(adInfo);
            }

            @Override
            public void onDispatch(AdInfo adInfo, ActivityHost host) {
                sync().processEntryFor(adInfo, host);
            }

            @Override
            public void onEnd(AdInfo adInfo) {
                sync().updateEntry(adInfo);
            }

            @Override
            public void clear(AdInfo adInfo) {
                sync().clearEntry(adInfo);
            }
        };
        baseMsgAgent = new TaskHandler() {
            @Override
            public void onLoad(AdInfo adInfo) {
                sync().processEntry(adInfo);
            }

            @Override
            public void onRequest(AdInfo adInfo) {
                sync().processEntry(adInfo);
            }

            @Override
            public void onFetch(AdInfo adInfo) {
                sync().processEntry(adInfo);
            }

            @Override
            public void onStart(AdInfo adInfo) {
                sync().processEntry(adInfo);
            }

            @Override
            public void onQueue(AdInfo adInfo) {
                sync().processEntry(adInfo);
            }

            @Override
            public void clear(AdInfo adInfo) {
                sync().clearEntry(adInfo);
            }
        };
        baseIntersitialAgent = new FullTaskHandler() {
            @Override
            public void onStart(AdInfo adInfo) {
                sync().processEntry(adInfo);
            }

            @Override
            public void onPrepare(AdInfo adInfo) {
                sync().processEntry(adInfo);
            }

            @Override
            public void onStop(AdInfo adInfo) {
                sync().processEntryFor(adInfo, AdSdk.getInstance().createAdListener(adInfo));
            }

            @Override
            public void onResume(AdInfo adInfo) {
                sync().processEntryFor(adInfo, AdSdk.getInstance().createAdListener(adInfo));
            }

            @Override
            public void onEnd(AdInfo adInfo) {
                sync().updateEntry(adInfo);
            }

            @Override
            public void onClose(AdInfo adInfo) {
                sync().updateEntry(adInfo);
            }

            @Override
            public void clear(AdInfo adInfo) {
                sync().clearEntry(adInfo);
            }
        };
        baseRewardVideoAgent = new ErrorTaskHandler() {
            @Override
            public void onBegin(AdInfo adInfo) {
                sync().processEntry(adInfo);
            }

            @Override
            public void onError(AdInfo adInfo) {
                sync().processEntryFor(adInfo, AdSdk.getInstance().createAdListener(adInfo));
            }

            @Override
            public void onEnd(AdInfo adInfo) {
                sync().updateEntry(adInfo);
            }

            @Override
            public void clear(AdInfo adInfo) {
                sync().clearEntry(adInfo);
            }
        };
        baseSplashAgent = new RequestTask() {
            @Override
            public void onLaunch(String adSpaceId, String appId, String appSecret, String appName) {
                sync().submitRecord(appName, appId, adSpaceId, appSecret);
            }

            @Override
            public void onFinish(AdInfo adInfo) {
                sync().processEntry(adInfo);
            }

            @Override
            public void onRoute(AdInfo adInfo, ActivityHost host) {
                sync().processEntryFor(adInfo, host);
            }

            @Override
            public void onReset() {
                SplashAdManager.getInstance().releaseAd();
            }

            @Override
            public void clear(AdInfo adInfo) {
                sync().clearEntry(adInfo);
            }
        };
    }

    public static SyncManager sync() {
        return SyncManager.getInstance();
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** A load waits (BaseAdAdapter) until the network's start, which answers later, has succeeded. */
    @Override
    public void loadAD(AdInfo adInfo) {
        if (baseInitAgent != null) {
            baseInitAgent.enabled = MiMoSdkInitializer.getInstance().isInitialized();
        }
        super.loadAD(adInfo);
    }

    /** Ready: the game is told so; not yet: it loads. */
    @Override
    public void checkAD(AdInfo adInfo) {
        if (adInfo.getState() == AdInfo.LOADED) {
            adInfo.notifyReady();
        } else {
            loadAD(adInfo);
        }
    }
}
