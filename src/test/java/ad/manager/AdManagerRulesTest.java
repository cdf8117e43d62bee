package ad.manager;

import static ad.manager.AdManagerJobsTest.ad;
import static ad.manager.AdManagerJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.fullscreen.MediationAdapter;
import ad.fullscreen.MiMoSdkInitializer;
import ad.fullscreen.SplashAdManager;
import ad.fullscreen.SyncManager;
import adsdk.core.ads.config.ConfigLoader;
import adsdk.core.ads.manager.AdSdk;
import app.ads.manager.DownloadListener2;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.jvtotd.mzcikg;
import lib.strings.StringCodec;

/** The rules the ad jobs rest on: the SDK start after a failed one, the adapter's clear and wait, splash and banner edges, descriptors. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerRulesTest {
    ActivityController<Activity> screen;

    @Before
    public void start() {
        screen = Robolectric.buildActivity(Activity.class).setup();
        idle();
    }

    @After
    public void tearDown() {
        AdManagerJobsTest.resetAds();
    }

    @Test
    public void aFailedStartKeepsTheWaitingEntriesAndASplashRecordIsRoutedOnceWithItsOwnToken() {
        SyncManager sync = SyncManager.getInstance();
        MediationAdapter plugin = (MediationAdapter) AdSdk.getInstance().findPlugin(MediationAdapter.NAME);
        AdInfo entry = ad(20, "banner_w", "banner", "slot-20");
        sync.processEntry(entry);
        assertEquals("waits for the start", entry, sync.pendingEntries.get("20"));
        plugin.openSplash("slot-s", "", "", "game");
        idle();
        assertFalse(MiMoSdkInitializer.getInstance().isInitialized());
        assertEquals("kept for the next start", entry, sync.pendingEntries.get("20"));
        assertNotNull("the splash record is routed when the start answers", SplashAdManager.getInstance().adInfo);

        SplashAdManager.getInstance().adInfo = null;
        sync.startSync("");
        idle();
        assertNull("and only once", SplashAdManager.getInstance().adInfo);

        sync.startSync("app-1");
        plugin.openSplash("slot-t", "app-1", "", "game"); // while that start runs
        idle();
        assertTrue(MiMoSdkInitializer.getInstance().isInitialized());
        assertTrue("handed on", sync.pendingEntries.isEmpty());
        assertNotNull("as a splash", SplashAdManager.getInstance().adInfo);
    }

    @Test
    public void afterAStartWithoutAnAppIdTheAdapterIsNotEnabledAndItsLoadsWait() {
        MediationAdapter plugin = (MediationAdapter) AdSdk.getInstance().findPlugin(MediationAdapter.NAME);
        AdManagerJobsTest.startNetwork("");
        assertFalse("a later source starts the network again", plugin.baseInitAgent.enabled);
        AdInfo ad = ad(25, "n25", "banner", "slot-25");
        plugin.loadAD(ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AdInfo.STATUS_INITIAL, ad.getState());
    }

    @Test
    public void adapterWithoutAStartAgentLoadsAfterItsDelayAndClearsATimedOutAdEverywhere() {
        MediationAdapter waiting = new MediationAdapter();
        waiting.baseInitAgent = null;
        waiting.setDelayLoadAdTime(1);
        AdInfo later = ad(22, "n22", "", "slot-22");
        later.putParam(AdInfo.KEY_TYPE, "");
        waiting.loadAD(later);
        assertNull(SyncManager.getInstance().pendingEntries.get("22"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("handed on after the delay", later, SyncManager.getInstance().pendingEntries.get("22"));

        MediationAdapter plugin = (MediationAdapter) AdSdk.getInstance().findPlugin(MediationAdapter.NAME);
        AdManagerJobsTest.startNetwork("app-1");
        AdInfo untyped = ad(21, "n21", "", "slot-21");
        SyncManager.getInstance().fullScreenAdManager.loadAd(untyped);
        idle();
        assertTrue(SyncManager.getInstance().fullScreenAdManager.ads.get(21) != null);
        untyped.putParam(AdInfo.KEY_TYPE, ""); // an empty form, under the key the slot shares, meets the adapter's hidden names
        plugin.clearTimeOutAd(untyped);
        assertNull(SyncManager.getInstance().fullScreenAdManager.ads.get(21));
        assertEquals("the splash handler caches it, none releases it", AdInfo.LOADED, untyped.getState());
    }

    @Test
    public void splashWithoutAnAdShowsAndKeepsItsSlot() {
        SplashAdManager splash = SplashAdManager.getInstance();
        splash.loadSplash("slot-s", AdSdk.getInstance().createAdListener(null));
        assertThrows("the show report reads the missing ad", NullPointerException.class, AdManagerJobsTest::idle);
        assertTrue(AdManagerJobsTest.adIn(splash.container) != null);
        screen.pause().stop().destroy();
        splash.loadSplash("slot-t", null);
        assertEquals("slot-t", splash.adSlot);
    }

    @Test
    public void bannerClosedBeforeItsLoadAnswersIsNotShown() {
        AdManagerJobsTest.startNetwork("app-1");
        AdInfo ad = ad(23, "banner_x", "banner", "slot-23");
        SyncManager.getInstance().bannerAdManager.requestBanner(ad, AdSdk.getInstance().createAdListener(ad));
        ad.close();
        idle();
        assertNull(AdManagerJobsTest.adIn(SyncManager.getInstance().bannerAdManager.layouts.get(23)));
        assertEquals(AdInfo.STATE_FAILED, ad.getState());
    }

    @Test
    public void descriptorsWithoutAnIdOrFormAreNotAds() {
        AdSdk.getInstance().addAd("not a descriptor");
        AdSdk.getInstance().addAd("{\"name\":\"no_id\"}");
        idle();
        assertTrue(AdSdk.getInstance().ads.isEmpty());
        assertFalse(new AdSource().loadValues(""));

        AdSdk.getInstance().addAd(AdManagerJobsTest.descriptor(24, "named", "banner", "slot-24"));
        idle();
        assertEquals("", mzcikg.Utql("unknown", 0, 0, 0, 0, 0));
        AdInfo asked = new AdInfo(ConfigLoader.parse(mzcikg.Utql("named", 5, 6, 7, 8, 0)));
        assertEquals(24, asked.getId());
        assertEquals("8", asked.getParam(StringCodec.decode(new byte[0], 131))); // place and size share one hidden key
    }

    @Test
    public void aSecondDownloadOfTheSameAppAdTellsTheNewCallersListener() {
        List<String> heard = new ArrayList<>();
        BaseAdInfo ad = GsonHolder.b().fromJson("{\"id\":27}", BaseAdInfo.class); // no download url: each download fails at once
        app.ads.manager.AdManager.getInstance().obtainController(screen.get(), ad, listener("first", heard));
        app.ads.manager.AdManager.getInstance().obtainController(screen.get(), ad, listener("second", heard));
        assertEquals(Arrays.asList("first onDownloadError", "second onDownloadError"), heard);
    }

    static DownloadListener2 listener(String name, List<String> heard) {
        return (DownloadListener2) Proxy.newProxyInstance(DownloadListener2.class.getClassLoader(),
                new Class<?>[]{DownloadListener2.class}, (proxy, method, args) -> {
                    heard.add(name + " " + method.getName());
                    return null;
                });
    }
}
