package ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ad.analytics.events.AdMonitorTracker;
import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import ad.nativeview.NativeAdManager;
import ads.banner.BannerAd2;
import ads.banner.BaseAd;
import ads.banner.JadInterstitial;
import ads.mimo.banner.BannerAdController;
import app.ad.click.AdClickHandler;
import app.ad.view.MutableAdData;
import app.ads.nativead.view.BannerPopupView;
import app.ads.nativead.view.NativeBannerView;
import app.ads.nativead.view.NativeGifView;
import app.download.tracker.AdPopupManager;
import app.download.tracker.DownloadAdRecord;
import app.jad.core.JadNativeAdLoader;
import app.jad.core.JadSdk;
import app.jad.core.JadSdkConfig;
import app.jad.sdk.core.controller.Session;
import app.jad.sdk.core.listener.nativead.NativeAdListener;
import app.jad.sdk.core.model.AdSlot;
import app.jad.sdk.core.model.JadNativeAd;
import app.jad.sdk.core.model.error.AdError;
import app.lifecycle.ActivityTracker;
import app.nativead.mimo.NativeAdPresenter;
import app.util.AppContext;
import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii;

/** One test a job: banner ads, native popup ads, JAD ads, ad clicks. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    Application application;
    HttpServer server;
    String base;
    final List<String> requests = new CopyOnWriteArrayList<>();
    final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = exchange.getRequestURI().getPath().endsWith(".apk") ? apk() : png();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The next test's Application starts the SDK anew (AppContext.init binds the first one it is given). */
    @After
    public void tearDown() {
        server.stop(0);
        AppContext.appContext = null;
    }

    @Test
    public void bannerAdLoadsShowsRefreshesReportsAndCloses() throws Exception {
        Activity activity = visibleActivity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(-1, -1));
        BannerAd bannerAd = new BannerAd();
        BannerAd.BannerLoadListener loadListener = new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                heard.add("loaded");
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                heard.add("load failed");
            }
        };
        // From the start: the ad request's URL is built from hidden parts, so the load fails.
        bannerAd.loadAd("banner-1", loadListener);
        await("load failed");

        // Behind the request and the picture cache (keyed by a hidden digest): the ad is ready.
        BannerAdController controller = new BannerAdController();
        controller.loadAd("banner-1", loadListener);
        controller.onAdReady(ad("{\"id\":7,\"upId\":\"banner-1\",\"refreshInterval\":1000,\"circulationMaxTime\":2}"));
        await("loaded");

        // Shown: the template layouts are named by hidden strings, so rendering reports a failure.
        controller.showAd(activity, container, 1f, interaction());
        idle();
        assertTrue(heard.contains("render failed"));

        // The rendered view (what the template would build) goes into the container; once in view
        // the exposure is reported and the refresh timer starts: a re-request each interval, up to the ad's count.
        ads.mimo.banner.BannerAdPresenter presenter = controller.defaultRenderer;
        presenter.onShown(new ad.banner.BannerAdView(activity));
        assertEquals(2, container.getChildCount());
        await("show");
        assertEquals(2, controller.refreshCount);
        ShadowLooper looper = shadowOf(AppContext.getBackgroundHandler().getLooper());
        looper.idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(1, controller.refreshCount);
        looper.idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(0, controller.refreshCount);

        presenter.onBannerClick(container.getChildAt(0), null);
        assertTrue(heard.contains("click"));
        presenter.onCloseClick();
        assertTrue(heard.contains("dismiss"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdManagerShowsEachViewKindAndClosesThem() throws Exception {
        Activity activity = visibleActivity();
        final FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        ActivityHost host = new ActivityHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void attachView(View view, String containerName) {
                screen.addView(view);
            }
        };
        NativeAdManager manager = NativeAdManager.getInstance();
        // From the start: ad types and styles are hidden names, so no view kind is picked.
        AdInfo picked = nativeAd(1, "feed-1");
        manager.putNativeData(1, new MutableAdData(application, picked));
        assertFalse(manager.dispatchNativeAd(picked, host));
        assertNull(manager.getNativeDataById(1));

        // Each view kind the manager picks by type and style, shown as the manager shows them:
        // banner, GIF banner and popup (its type shares the hidden key that holds its size, so it is laid out as
        // the plain popup, without the hidden colours). (The card views need the GIF library's native code, or
        // the window service by a hidden name.)
        List<ad.banner.ui.BasePopupView> views = new ArrayList<>();
        views.add(new NativeBannerView(application, new MutableAdData(application, nativeAd(3, "banner"))));
        views.add(new NativeGifView(application, new MutableAdData(application, nativeAd(4, "gif"))));
        BannerPopupView popup = new BannerPopupView(application, new MutableAdData(application, nativeAd(5, "popup")));
        views.add(popup);
        for (ad.banner.ui.BasePopupView view : views) {
            manager.putBaseNativeView(view.tracker.getId(), view);
            view.params.setCoverImage(Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888));
            view.show(host);
        }
        idle();
        assertEquals(3, screen.getChildCount());
        // A popup whose size is no number, or that starts below the screen, is not shown; the failure is reported.
        for (String size : asList("wide", "100000")) {
            AdInfo misplaced = nativeAd(6, "popup");
            misplaced.putParam("", size);
            BannerPopupView refused = new BannerPopupView(application, new MutableAdData(application, misplaced));
            refused.params.setCoverImage(Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888));
            refused.show(host);
        }
        idle();
        assertEquals(3, screen.getChildCount());

        // The splash of a loaded ad: its colours are hidden strings, so building it stops there.
        MutableAdData splashData = new MutableAdData(application, nativeAd(7, "splash"));
        try {
            manager.showNatSplash(splashData);
            fail();
        } catch (RuntimeException expected) {
        }
        // The embedded (text) ad of a loaded ad, by its own entry.
        MutableAdData embeddedData = new MutableAdData(application, nativeAd(8, "embedded"));
        embeddedData.setCoverImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertTrue(manager.openEmbeddedAd(embeddedData, host));
        idle();
        assertEquals(4, screen.getChildCount());

        // Closed by placement and by id.
        manager.putNativeData(3, views.get(0).params);
        manager.closeNativeAD("banner");
        manager.closeNativeAdById(4);
        assertEquals(2, screen.getChildCount());

        // NativeAd: the request fails from the start; the presenter reports the exposure and click.
        new NativeAd().load("native-1", new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(NativeAdData data) {
                heard.add("native loaded");
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                heard.add("native failed");
            }
        });
        await("native failed");
        NativeAdPresenter presenter = new NativeAdPresenter();
        presenter.setAdInfo(ad("{\"id\":9,\"upId\":\"native-1\",\"landingPageUrl\":\"" + base + "/page\"}"));
        View adView = new View(activity);
        screen.addView(adView, new FrameLayout.LayoutParams(200, 100));
        presenter.bindAd(adView, new NativeAd.NativeAdInteractionListener() {
            @Override
            public void onAdShow() {
                heard.add("native show");
            }

            @Override
            public void onAdClick() {
                heard.add("native click");
            }
        });
        await("native show");
        adView.performClick();
        assertTrue(heard.containsAll(asList("native show", "native click")));
    }

    @Test
    public void jadSdkInitsLoadsNativeAdsWithChecksAndShowsInterstitialAndBanner() throws Throwable {
        JadSdk.init(application, new JadSdkConfig.Builder().setAppId("jad-application").setController(new Session() {
            @Override
            public String getOaid() {
                return "oaid-1";
            }
        }).build());
        JadSdk.appId = "";
        assertEquals("jad-application", JadSdk.getAppId());

        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void nativeAdDidLoad(JadNativeAd ad) {
                heard.add("load " + ad.slot.getPlacementId() + " " + ad.slot.getWidth());
            }

            @Override
            public void nativeAdDidFail(JadNativeAd ad, AdError error) {
                heard.add("fail " + error.getCode());
            }
        };
        JadNativeAdLoader.getInstance().loadAd(application, new AdSlot("", 300, 200), listener);
        JadNativeAdLoader.getInstance().loadAd(application, new AdSlot("feed-1", 0, 200), listener);
        JadNativeAdLoader.getInstance().loadAd(application, new AdSlot("feed-2", 300.4f, 200), listener);
        idle();
        assertEquals(asList("fail 20011", "fail -700", "load feed-2 300.0"), heard);
        heard.clear();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        JadInterstitial interstitial = new JadInterstitial(activity, new app.jad.core.config.AdConfig("inter-1", 3),
                new app.jad.core.params.AdParams());
        interstitial.setListener(recorder("inter"));
        interstitial.loadAd(activity, new app.jad.core.model.AdSlot("inter-1", 320, 0));
        interstitial.loadAd(activity, new app.jad.core.model.AdSlot("inter-1", 320, 480));
        idle();
        interstitial.showAd(activity, screen);
        View shown = interstitial.adImpl.adView;
        shown.performClick();
        ((ViewGroup) shown).getChildAt(1).performClick();
        assertEquals(asList("inter load failed -700", "inter loaded", "inter shown", "inter clicked", "inter closed"), heard);
        assertEquals(0, screen.getChildCount());
        assertTrue(reported(app.jad.core.report.AdReporter.reports, "bid INTERSTITIAL inter-1 3", "event AD INTERSTITIAL inter-1",
                "event CLOSE INTERSTITIAL inter-1"));
        heard.clear();

        BannerAd2 banner = new BannerAd2(activity, new app.ads.sdk.core.config.AdConfig("banner-1", 2),
                new app.ads.sdk.core.params.AdParams());
        banner.setListener(recorder("banner"));
        banner.loadBannerAd(activity, new app.ads.sdk.core.model.AdSlot("banner-1", 320, 50));
        idle();
        banner.showAd(activity, screen);
        View bannerView = banner.adDelegate.view;
        bannerView.performClick();
        ((ViewGroup) bannerView).getChildAt(1).performClick();
        assertEquals(asList("banner loaded", "banner shown", "banner clicked", "banner closed"), heard);
        assertEquals(0, screen.getChildCount());
        assertTrue(reported(app.ads.sdk.core.stats.AdReporter.sent, "show BANNER banner-1", "event AD BANNER banner-1",
                "event CLOSE BANNER banner-1"));
    }

    @Test
    public void adClickLaunchesOpensPageOrDownloadsAndInstallsThenActivationPopupsShow() throws Exception {
        PackageInfo target = new PackageInfo();
        target.packageName = "com.example.target";
        target.applicationInfo = new android.content.pm.ApplicationInfo();
        target.applicationInfo.packageName = target.packageName;
        shadowOf(application.getPackageManager()).installPackage(target);
        AdClickHandler<BaseAdInfo> handler = new AdClickHandler<>(application, new AdMonitorTracker<BaseAdInfo>(application, "click"));

        // Installed target: its deeplink is launched.
        handler.handleAdInfo(ad("{\"id\":1,\"targetType\":2,\"packageName\":\"com.example.target\",\"deeplink\":\"target://open\"}"));
        Intent launched = shadowOf(application).getNextStartedActivity();
        assertEquals("target://open", launched.getDataString());
        assertEquals("com.example.target", launched.getPackage());

        // Not an app: the landing page opens in the ad web page.
        handler.handleAdInfo(ad("{\"id\":2,\"targetType\":1,\"landingPageUrl\":\"" + base + "/page\"}"));
        assertEquals(WebViewActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());

        // App not installed, no page: the APK downloads (the installer's file provider is named by a hidden string).
        handler.handleAdInfo(ad("{\"id\":3,\"targetType\":2,\"packageName\":\"com.example.fresh\",\"actionUrl\":\"" + base
                + "/fresh.apk\"}"));
        for (int i = 0; i < 100 && (handler.downloadTask == null || handler.downloadTask.downloading
                || handler.downloadTask.status < android.app.DownloadManager.STATUS_SUCCESSFUL); i++) {
            Thread.sleep(20);
        }
        assertTrue(requests.contains("/fresh.apk"));
        assertEquals(android.app.DownloadManager.STATUS_SUCCESSFUL, handler.downloadTask.status);
        assertTrue(new File(handler.downloadTask.filePath).exists());
        assertNotNull(AdPopupManager.getInstance().removeInfo("com.example.fresh"));

        // The freshly installed app: activation popup A (a dialog), then B (a bar over the app).
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityTracker.getInstance().getCurrentActivity());
        DownloadAdRecord record = DownloadAdRecord.fromAdInfo(ad("{\"id\":4,\"packageName\":\"com.example.fresh\",\"brand\":\"Fresh\",\"parameters\":{\"popExposedTime\":\"5000\"}}"),
                System.currentTimeMillis());
        AdPopupManager popups = AdPopupManager.getInstance();
        // Popup A: its width comes from the window service, named by a hidden string, so showing
        // stops before the dialog shows; shown from there, its Open button goes on to the app.
        try {
            popups.showPopup(record, ActivatePopupStyleType.POPUP_A, System.currentTimeMillis());
            fail();
        } catch (NullPointerException expected) {
        }
        app.popup.activate.ActivatePopupA popupA = (app.popup.activate.ActivatePopupA) popups.dialog;
        assertFalse(popupA.dialog.isShowing());
        popupA.dialog.show();
        idle();
        assertSame(popupA.dialog, ShadowDialog.getLatestDialog());
        ViewGroup content = popupA.dialog.findViewById(android.R.id.content);
        ((ActivatePopupStyleViewA) content.getChildAt(0)).openButton.performClick();
        idle();
        assertNull(popups.dialog);
        assertFalse(popupA.dialog != null && popupA.dialog.isShowing());

        // Popup B: a bar added to the app's window, which the hidden service name does not find.
        popups.showPopup(record, ActivatePopupStyleType.POPUP_B, System.currentTimeMillis());
        app.popup.activate.ActivatePopupB popupB = (app.popup.activate.ActivatePopupB) popups.dialog;
        assertFalse(popupB.popup.attached);
        popupB.popup.windowManager = activity.getWindowManager();
        popupB.popup.show();
        assertTrue(popupB.popup.attached);
        app.ad.overlay.OverlayWindow bar = popupB.popup;
        popups.dismissDialog();
        assertFalse(bar.attached);
    }

    @Test
    public void adPageShowsTheLandingPageOfTheAdItIsOpenedFor() {
        new AdClickHandler<BaseAdInfo>(application, new AdMonitorTracker<BaseAdInfo>(application, "click"))
                .openWebView(application, ad("{\"id\":2,\"landingPageUrl\":\"" + base + "/page\"}"));
        // From the start: the ad's id and a last value go under hidden keys, one key at run time, so the page closes.
        Intent started = shadowOf(application).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, started).setup().get().isFinishing());
        // Given the ad's id under its key: the landing page of the ad the click tracked.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(application, WebViewActivity.class)
                .putExtra(iIII1Ii.iIII1Ii(new byte[]{}, 152), 2L)).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(base + "/page", shadowOf(web).getLastLoadedUrl());
    }

    // ---- helpers

    BaseAdInfo ad(String json) {
        return GsonHolder.b().fromJson(json, BaseAdInfo.class);
    }

    AdInfo nativeAd(int id, String placement) {
        AdInfo info = new AdInfo();
        info.putParam("", "120"); // the values the views read under hidden keys
        info.putParam(AdInfo.KEY_ID, String.valueOf(id));
        info.putParam(AdInfo.KEY_PLACEMENT, placement);
        info.applyParams();
        return info;
    }

    BannerAd.BannerInteractionListener interaction() {
        return new BannerAd.BannerInteractionListener() {
            @Override
            public void onAdShow() {
                heard.add("show");
            }

            @Override
            public void onAdClick() {
                heard.add("click");
            }

            @Override
            public void onAdDismiss() {
                heard.add("dismiss");
            }

            @Override
            public void onRenderSuccess() {
                heard.add("rendered");
            }

            @Override
            public void onRenderFail(int code, String message) {
                heard.add("render failed");
            }
        };
    }

    BaseAd.AdListener recorder(final String name) {
        return new BaseAd.AdListener() {
            @Override
            public void onAdLoaded() {
                heard.add(name + " loaded");
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                heard.add(name + " load failed " + code);
            }

            @Override
            public void onAdShown() {
                heard.add(name + " shown");
            }

            @Override
            public void onAdClicked() {
                heard.add(name + " clicked");
            }

            @Override
            public void onAdClosed() {
                heard.add(name + " closed");
            }

            @Override
            public void onAdError(int code, String message) {
                heard.add(name + " error " + code);
            }
        };
    }

    static boolean reported(List<String> reports, String... starts) {
        for (String start : starts) {
            boolean found = false;
            for (String report : reports) {
                found |= report.startsWith(start);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    void await(String what) throws InterruptedException {
        for (int i = 0; i < 100 && !heard.contains(what); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(what + " in " + heard, heard.contains(what));
    }

    /** An activity on screen (Robolectric leaves its window hidden until the app is made visible). */
    static Activity visibleActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static byte[] apk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void bannerRefreshesLeaveTheMediaCacheOnceTheirPictureIsStoredOrFailed() throws Exception {
        for (int i = 0; i < 300 && app.cache.MediaCache.getInstance() == null; i++) {
            Thread.sleep(10); // the start makes it on the worker pool
        }
        app.cache.MediaCache cache = app.cache.MediaCache.getInstance();
        BannerAdController controller = new BannerAdController();
        controller.adInfo = ad("{\"id\":8}");
        int before = cache.listeners.size();
        controller.loadImageForRender(ad("{\"id\":8,\"imgUrls\":[\"" + base + "/a.png\"]}"));
        controller.loadImageForRender(ad("{\"id\":9,\"imgUrls\":[\"" + base + "/b.png\"]}"));
        cache.notifyStored(base + "/a.png");
        cache.notifyFailed(base + "/b.png");
        assertEquals(before, cache.listeners.size());
    }
}
