package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qzf.woly.mig.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.manager.AdInfo;
import ads.banner.JadInterstitial;
import app.ad.overlay.ExposureChecker;
import app.ad.view.MutableAdData;
import app.ads.manager.DownloadListener2;
import app.ads.manager.DownloadTask;
import app.ads.nativead.view.NativeTextLayout;
import app.jad.core.JadNativeAdLoader;
import app.jad.core.JadSdk;
import app.jad.sdk.core.controller.Session;
import app.jad.sdk.core.listener.nativead.NativeAdListener;
import app.jad.sdk.core.model.AdSlot;
import app.jad.sdk.core.model.JadNativeAd;
import app.jad.sdk.core.model.error.AdError;
import app.nativead.mimo.NativeAdDataWrapper;
import app.util.AppContext;

/** Rules the ad jobs rest on: exposure, ad data, view footer, downloads, JAD reports and checks. */
@RunWith(RobolectricTestRunner.class)
public class AdsRulesTest {
    Application application;
    final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
    }

    /** The next test's Application starts the SDK anew (AppContext.init binds the first one it is given). */
    @After
    public void tearDown() {
        AppContext.appContext = null;
    }

    @Test
    public void exposureNeedsTheViewInAWindowOnScreenAndTheShareInView() {
        ExposureChecker checker = new ExposureChecker(new Handler(Looper.getMainLooper()), null, null);
        assertFalse(checker.isViewVisible(null, 0.5));
        assertFalse("not in a window", checker.isViewVisible(new View(application), 0.5));
        Activity activity = AdsJobsTest.visibleActivity();
        View shown = new View(activity);
        activity.setContentView(shown, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checker.isViewVisible(shown, 0.5));
        assertFalse("less in view than asked", checker.isViewVisible(shown, 2));
        shown.setTranslationY(5000);
        assertFalse("off screen", checker.isViewVisible(shown, 0.5));
    }

    @Test
    public void nativeAdDataWithoutAnAdAnswersNothingAndFooterKeepsTheLogoRatio() {
        NativeAdDataWrapper data = new NativeAdDataWrapper();
        assertNull(data.getAppName());

        AdInfo info = new AdInfo();
        info.putParam(AdInfo.KEY_ID, "1");
        info.applyParams();
        MutableAdData adData = new MutableAdData(application, info);
        adData.setThumbnail(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        NativeTextLayout view = new NativeTextLayout(application, adData);
        LinearLayout footer = new LinearLayout(application);
        view.buildFooter(footer);
        int dp15 = Math.round(15 * application.getResources().getDisplayMetrics().density);
        assertEquals(30 * dp15 / 20, footer.findViewById(R.id.qp8).getLayoutParams().width);
    }

    @Test
    public void aFailedDownloadIsReported() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            DownloadTask task = new DownloadTask(application);
            task.setListener(new Recorder());
            task.download("http://127.0.0.1:" + server.getAddress().getPort() + "/gone.apk", "com.example.gone");
            for (int i = 0; i < 100 && task.downloading; i++) {
                Thread.sleep(20);
            }
            assertEquals(DownloadManager.STATUS_FAILED, task.status);
            assertEquals("start", heard.get(0));
            assertEquals("error " + DownloadManager.ERROR_UNHANDLED_HTTP_CODE, heard.get(1));
            assertFalse(task.downloading);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void jadInterstitialCallsClickUrlsOnAClickTimesTheShowFromTheLastFailAndHearsNoLateEvents() throws Throwable {
        final List<String> hits = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout screen = new FrameLayout(activity);
            activity.setContentView(screen);
            JadInterstitial ad = new JadInterstitial(activity, new app.jad.core.config.AdConfig("inter-2", 1),
                    new app.jad.core.params.AdParams());
            ad.loadAd(activity, new app.jad.core.model.AdSlot("inter-2", 320, 480));
            shadowOf(Looper.getMainLooper()).idle();
            ad.adImpl.ad.clickUrls = new String[]{"http://127.0.0.1:" + server.getAddress().getPort() + "/click"};
            ad.onAdBidResult(null, null, true, new app.jad.core.model.AdResult("t"), 1);
            Thread.sleep(300);
            assertTrue("a won bid is no click", hits.isEmpty());
            ad.onAdClicked(null, null);
            for (int i = 0; i < 100 && hits.isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertEquals("/click", hits.get(0));
            ad.showAd(activity, screen);
            String impression = last(app.jad.core.report.AdReporter.reports);
            long display = Long.parseLong(impression.replaceAll(".* display=(-?\\d+) .*", "$1"));
            assertTrue("no fail recorded: from 0 " + impression, display > System.currentTimeMillis() - 60_000);

            // Once destroyed, a late bid or show is not reported, and a late close does not crash.
            ad.destroy();
            int reports = app.jad.core.report.AdReporter.reports.size();
            ad.onAdBidResult(null, null, true, new app.jad.core.model.AdResult("t"), 1);
            ad.onAdShown(null, null, 2);
            ad.onAdClosed(null, null);
            assertEquals(reports, app.jad.core.report.AdReporter.reports.size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void jadNativeLoadNeedsAnOaidOrImeiUnlessLimited() {
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void nativeAdDidLoad(JadNativeAd ad) {
                heard.add("load");
            }

            @Override
            public void nativeAdDidFail(JadNativeAd ad, AdError error) {
                heard.add("fail " + error.getCode());
            }
        };
        JadSdk.customController = new Session() {
        };
        JadNativeAdLoader.getInstance().loadAd(application, new AdSlot("feed-9", 300, 200), listener);
        JadSdk.customController = new Session() {
            @Override
            public boolean isLimited() {
                return true;
            }
        };
        JadNativeAdLoader.getInstance().loadAd(application, new AdSlot("feed-9", 300, 200), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail 20045", heard.get(0));
        assertEquals("load", heard.get(1));
        JadSdk.customController = null;
    }

    static String last(List<String> reports) {
        return reports.get(reports.size() - 1);
    }

    class Recorder implements DownloadListener2 {
        @Override
        public void onDownloadError(DownloadTask task, int errorCode) {
            heard.add("error " + errorCode);
        }

        @Override
        public void onInstallFail(DownloadTask task, String filePath) {
            heard.add("done " + filePath);
        }

        @Override
        public void onDownloadPause() {
        }

        @Override
        public void onDownloadResume(DownloadTask task) {
        }

        @Override
        public void onDownloadCancel(DownloadTask task) {
            heard.add("start");
        }

        @Override
        public void onInstallProgress(DownloadTask task, int progress) {
        }

        @Override
        public void onInstallStart() {
        }

        @Override
        public void onInstallSuccess() {
        }

        @Override
        public void onProgress(int progress) {
        }
    }
}
