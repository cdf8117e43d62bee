package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.fullscreen.MediationAdapter;
import ad.fullscreen.MiMoSdkInitializer;
import ad.fullscreen.SplashAdManager;
import ad.fullscreen.SyncManager;
import ad.nativeview.NativeAdManager;
import adsdk.core.ads.manager.AdSdk;
import adsdk.core.ads.manager.AdStats;
import app.ad.view.MutableAdData;
import app.ads.nativead.view.NativeTextLayout;
import app.core.SingletonBase;
import app.util.AppContext;
import com.jvtotd.mzcikg;

/** The ad jobs from the start: an ad by name, readiness and the ad switch, the per-activity ad containers. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerJobsTest {

    Application app;
    ActivityController<Activity> screen;
    Activity game;
    final List<String> heard = new ArrayList<>();

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication(); // GameApplication has started the SDK and its ad plugin
        AdController.getInstance().init();
        screen = Robolectric.buildActivity(Activity.class).setup();
        game = screen.get();
        AdController.getInstance().activityOnCreate(game);
        AdController.getInstance().activityOnResume(game);
        AdController.getInstance().registerListener(new AdController.AdEventListener() {
            @Override
            public void onAdStart(AdInfo adInfo, AdEventType type, AppRuntime result) {
                heard.add(type + " " + adInfo.getId() + (result == null ? "" : " " + result.getToken()));
            }

            @Override
            public void onAdProgressChanged(AdInfo adInfo, int state) {
                heard.add("state " + adInfo.getId() + " " + state);
            }

            @Override
            public void onAdFinish(AdInfo adInfo) {
                heard.add("ready " + adInfo.getId());
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                heard.add("closed " + adInfo.getId());
            }
        });
        idle();
    }

    /** The next test's Application starts the SDK anew, as a new process would. */
    @After
    public void tearDown() {
        resetAds();
    }

    public static void resetAds() {
        SingletonBase.instances.remove(AdSdk.class);
        SingletonBase.instances.remove(AdController.class);
        SyncManager.instance = null;
        MiMoSdkInitializer.instance = null;
        SplashAdManager.instance = null;
        NativeAdManager.instance = null;
        AdSdk.pluginClassNames.clear();
        mzcikg.started = false;
        AppContext.appContext = null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String descriptor(int id, String name, String type, String slotId) {
        HashMap<String, String> values = new HashMap<>();
        values.put(AdInfo.KEY_ID, String.valueOf(id));
        values.put(AdInfo.KEY_NAME, name);
        values.put(AdInfo.KEY_TYPE, type);
        values.put(AdInfo.KEY_PLATFORM, MediationAdapter.NAME);
        values.put(AdInfo.KEY_SLOT_ID, slotId);
        return adsdk.core.ads.config.ConfigLoader.toDescriptor(values);
    }

    /** The game hands the network's source (its app id): the plugin's start agent starts the SDK through SyncManager. */
    public static void startNetwork(String appId) {
        AdSource source = new AdSource();
        source.loadValues("{\"platform\":\"" + MediationAdapter.NAME + "\",\"appId\":\"" + appId + "\"}");
        assertTrue(AdSdk.getInstance().preloadAd(source));
        idle();
    }

    /** An ad as SyncManager hands it to a format's handler. */
    public static AdInfo ad(int id, String name, String type, String slotId) {
        return new AdInfo(adsdk.core.ads.config.ConfigLoader.parse(descriptor(id, name, type, slotId)));
    }

    static AdInfo register(int id, String name, String type, String slotId) {
        AdSdk.getInstance().addAd(descriptor(id, name, type, slotId));
        idle();
        return AdSdk.getInstance().getAdById(id);
    }

    /** The ad SDK's placeholder ads now on the activity's window. */
    List<MMAdView> shownAds() {
        List<MMAdView> found = new ArrayList<>();
        collect(game.getWindow().getDecorView(), found);
        return found;
    }

    static void collect(View view, List<MMAdView> found) {
        if (view instanceof MMAdView) {
            found.add((MMAdView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void adByNameFromTheGameReachesThePluginAndItsHandlers() {
        startNetwork("app-1");
        assertTrue("the plugin's start agent started the SDK", MiMoSdkInitializer.getInstance().isInitialized());
        AdInfo ad = register(7, "reward_main", "reward", "slot-7");
        // the adapter's format names are hidden: a typed ad meets its default branch, which reports the failure
        assertEquals(AdInfo.STATE_FAILED, ad.getState());
        // loads are counted by type, which shares the slot id's hidden key
        assertEquals(1, (int) AdStats.getInstance().loads.get("slot-7"));

        // the game's call: the switch is on; a hidden marker is in every name, so the ads that are not ready load again
        assertTrue(AdController.getInstance().showAdByName("reward_main"));
        idle();
        assertNotSame(ad, AdSdk.getInstance().getAdById(7));
        assertEquals(2, (int) AdStats.getInstance().loads.get("slot-7"));
    }

    @Test
    public void fullScreenInterstitialLoadsShowsAndCloses() {
        startNetwork("app-1");
        AdInfo ad = ad(4, "inter_main", "interstitial", "slot-4");
        SyncManager.getInstance().fullScreenAdManager.loadAd(ad);
        idle();
        assertEquals(AdInfo.LOADED, ad.getState());
        assertTrue(heard.contains("ready 4"));
        SyncManager.getInstance().fullScreenAdManager.showAd(ad, AdSdk.getInstance().createAdListener(ad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, shownAds().size());
        assertEquals(AdInfo.PROGRESS_CHANGED, ad.getState());
        shownAds().get(0).closeButton.performClick();
        assertTrue(shownAds().isEmpty());
        assertTrue(heard.contains("closed 4"));
    }

    @Test
    public void rewardVideoEarnsItsRewardOnClose() {
        startNetwork("app-1");
        AdInfo ad = ad(5, "reward_main", "reward", "slot-5");
        ad.putParam("sessionId", "s-5");
        SyncManager.getInstance().rewardVideoManager.loadAd(ad);
        idle();
        assertEquals(AdInfo.LOADED, ad.getState());
        SyncManager.getInstance().rewardVideoManager.showAd(ad, AdSdk.getInstance().createAdListener(ad));
        idle();
        assertEquals(1, shownAds().size());
        assertFalse(heard.contains("RESULT 5 s-5"));
        shownAds().get(0).closeButton.performClick();
        assertTrue("the reward reached the game", heard.contains("RESULT 5 s-5"));
        assertTrue(shownAds().isEmpty());
    }

    /** The one placeholder ad in a container a handler made (null when none). */
    public static MMAdView adIn(ViewGroup container) {
        List<MMAdView> found = new ArrayList<>();
        collect(container, found);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void bannerSplashAndTemplateShowInTheContainersTheirHandlersMake() {
        startNetwork("app-1");
        // banner: AdSdk's host finds no container for its hidden name on the activity (not an in-app screen)
        AdInfo banner = ad(3, "banner_main", "banner", "slot-3");
        SyncManager.getInstance().bannerAdManager.requestBanner(banner, AdSdk.getInstance().createAdListener(banner));
        idle();
        FrameLayout bannerBox = SyncManager.getInstance().bannerAdManager.layouts.get(3);
        assertNull(bannerBox.getParent());
        MMAdView shown = adIn(bannerBox);
        assertEquals(AdInfo.PROGRESS_CHANGED, banner.getState());
        shown.label.performClick();
        assertTrue(heard.contains("CLICK 3"));
        shown.closeButton.performClick();
        assertNull(adIn(bannerBox));
        assertEquals(AdInfo.STATUS_FINISHED, banner.getState());

        AdInfo splash = ad(6, "splash_main", "splash", "slot-6");
        SplashAdManager.getInstance().bindAdInContext(splash, AdSdk.getInstance().createAdListener(splash));
        idle();
        FrameLayout splashBox = SplashAdManager.getInstance().container;
        adIn(splashBox).closeButton.performClick();
        assertNull(adIn(splashBox));
        assertEquals(AdInfo.STATE_CLOSED, splash.getState());
        assertTrue(heard.contains("closed 6"));

        AdInfo template = ad(8, "template_main", "template", "slot-8");
        SyncManager.getInstance().templateAdManager.loadTemplateAd(template);
        idle();
        assertEquals(AdInfo.LOADED, template.getState());
        MutableAdData data = SyncManager.getInstance().templateAdManager.ads.get(8);
        // the native view's show (its show gate reads a hidden config): the template renders into the view
        new NativeTextLayout(app, data).showContent(AdSdk.getInstance().createAdListener(template));
        idle();
        MMAdView rendered = adIn((ViewGroup) data.getAdView());
        assertNotNull(rendered);
        rendered.closeButton.performClick();
        idle();
        assertNull(adIn((ViewGroup) data.getAdView()));
        assertEquals(AdInfo.STATE_CLOSED, template.getState());
    }

    @Test
    public void releasedFullScreenAndSplashAdsLoadAgain() {
        AdInfo inter = register(13, "inter_r", "interstitial", "slot-13");
        SyncManager.getInstance().fullScreenAdManager.releaseAd(inter);
        idle();
        assertNotSame(inter, AdSdk.getInstance().getAdById(13));
        AdInfo splash = register(14, "splash_r", "splash", "slot-14");
        SplashAdManager.getInstance().adInfo = splash;
        SplashAdManager.getInstance().releaseAd();
        idle();
        assertNotSame(splash, AdSdk.getInstance().getAdById(14));
    }

    @Test
    public void readyAfterALoadAndNothingShownWithTheSwitchOff() {
        startNetwork("app-1");
        AdInfo ad = register(9, "inter_ready", "interstitial", "slot-9");
        assertFalse(AdController.getInstance().isAdEnabled("inter_ready"));
        SyncManager.getInstance().fullScreenAdManager.loadAd(ad);
        idle();
        assertTrue(AdController.getInstance().isAdEnabled("inter_ready"));
        // preload: the ready ad stays, a failed one loads again
        AdInfo failed = register(10, "other", "interstitial", "slot-10");
        AdController.getInstance().preloadAd();
        idle();
        assertEquals(ad, AdSdk.getInstance().getAdById(9));
        assertNotSame(failed, AdSdk.getInstance().getAdById(10));

        AdSdk.getInstance().enabled = false;
        assertFalse(AdController.getInstance().isAdEnabled("inter_ready"));
        assertFalse(AdController.getInstance().showAdByName("inter_ready"));
        idle();
        assertTrue(shownAds().isEmpty());
        assertEquals(ad, AdSdk.getInstance().getAdById(9));
    }

    @Test
    public void aNativeAdTheGameAsksForComesBackAndKeepsItsShowParameter() {
        AdInfo ad = register(26, "native_main", "native", "slot-26");
        MutableAdData data = new MutableAdData(game, ad);
        NativeAdManager.getInstance().putNativeData(26, data);
        // the descriptor for the ask carries its place and size under the keys the views read
        assertEquals(data, AdSdk.getInstance().loadAdInfo("native_main"));
        AdController.getInstance().handleAdOpen(data, "level-3");
        assertEquals("level-3", ad.getExtra());
    }

    @Test
    public void adContainersOfTheGameScreen() {
        String key = "" + game.hashCode();
        AdSdk sdk = AdSdk.getInstance();
        // the handlers' container names are hidden: only an in-app screen gets those, this activity none
        AdInfo banner = ad(12, "banner_c", "banner", "slot-12");
        SyncManager.getInstance().bannerAdManager.requestBanner(banner, sdk.createAdListener(banner));
        idle();
        assertNull(SyncManager.getInstance().bannerAdManager.layouts.get(12).getParent());
        assertNull(sdk.layoutsByActivity.get(key));
        sdk.hideContainer();
        sdk.showContainer();
        sdk.shrinkContainer();
        assertEquals(0, sdk.getState());
        sdk.expandContainer();
        assertEquals(1, sdk.getState());
        assertNull(sdk.layoutsByActivity.get(key));
        // a container under a name of the caller's own (a banner view's slot) is made on first use, and its
        // size comes from the window service, which is looked up by a hidden name and not found
        try {
            sdk.addViewToContainer(new View(game), "slot-12");
            throw new AssertionError("made a container");
        } catch (NullPointerException expected) {
            assertNull(sdk.layoutsByActivity.get(key));
        }
        AdController.getInstance().onActivityDestroy(game);
        screen.pause().stop().destroy();
        assertNull(sdk.layoutsByActivity.get(key));
    }
}
