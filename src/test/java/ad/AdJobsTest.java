package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.feed.loader.FeedAdLoader;
import ad.interstitial.loader.InterstitialAdLoader;
import ad.interstitial.video.overlay.InterstitialVideoOverlay;
import ad.request.queue.AdRequestQueue;
import ad.request.queue.ReportRequestTask;
import ad.splash.controller.SplashAdController;
import ad.splash.controller.SplashAdLoader;
import ad.template.view.TemplateAdJsBridge;
import ad.template.view.TemplateAdLoader;
import ad.template.web.WebAdView;
import app.ad.sdk.core.internal.tracking.ClickTracker;
import app.ads.model.AdRequest;
import app.ads.model.AdResponse;
import app.nativead.mimo.NativeAdPresenter;
import app.net.http.DefaultHttpExecutor;
import app.net.http.HttpResponse;
import app.net.http.Result;
import app.util.error.AdErrorInfo;
import reward.video.ad.RewardVideoLoader;

/**
 * The ad jobs. From the start every ad request fails (hidden server address) and the media cache downloads
 * nothing (hidden digest name); each job then goes on from the loader given the server's ad and the cache's notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest extends AdTestBase {

    @Test
    public void interstitialAd() throws Exception {
        new InterstitialAd().loadAd("up1", rec(InterstitialAd.InterstitialAdLoadListener.class));
        await(() -> logged("onAdLoadFailed"));

        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.adListener = rec(InterstitialAd.InterstitialAdLoadListener.class);
        loader.processAdList(Collections.singletonList(ad("{id:1,upId:'up1',imgUrls:['" + IMG + "'],videoUrl:'"
                + VIDEO + "',iconUrl:'http://127.0.0.1/c.png',templateType:'TEMPLATE_GH'}")));
        await(() -> loader.assetCallback != null);
        assertTrue(logged("onAdRequestSuccess"));
        downloaded(IMG, VIDEO);
        assertFalse(logged("onAdLoadSuccess")); // the icon is still missing
        downloaded("http://127.0.0.1/c.png");
        await(() -> logged("onAdLoadSuccess"));

        // The cover frame of a GH template: the video's first frame, blurred.
        File video = file("v1.mp4", 16);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        loader.adInfo.setVideoLocalPath(video.getPath());
        assertEquals(InterstitialTemplateType.TEMPLATE_GH, loader.templateType);
        assertNotNull(loader.extractCoverFrame());

        // Shown over the activity: the video overlay's layout is named by a hidden string, so drawing fails.
        log.clear();
        loader.showAd(activity, rec(InterstitialAd.InterstitialAdInteractionListener.class));
        assertTrue(logged("onRenderFail[3001"));
        assertNull(loader.uiControllerNew.root.getParent());

        // The overlay given the views its layout holds: countdown, skip after 5 s, and skip mode 0 closes the ad.
        BaseAdInfo plain = ad("{id:2,imgUrls:['" + IMG + "'],videoUrl:'" + VIDEO + "',skipMode:0}");
        InterstitialVideoView videoView = new InterstitialVideoView(activity);
        InterstitialVideoOverlay overlay = overlay(plain, videoView, loader.uiControllerNew);
        overlay.onProgress(1000, 10000);
        assertEquals("9", overlay.countdownView.getText().toString());
        assertFalse(overlay.isSkipButtonVisible());
        overlay.onProgress(6000, 10000);
        assertTrue(overlay.isSkipButtonVisible());
        overlay.handleSkip();
        assertEquals(View.GONE, videoView.getVisibility());
        assertTrue(logged("onAdClosed"));
    }

    @Test
    public void splashAd() throws Exception {
        new SplashAd().loadAndShow(container, "up2", rec(SplashAd.SplashAdListener.class));
        await(() -> logged("onAdLoadFailed"));

        // The loader given the server's ad: its image comes through the cache, which has no file for it, so
        // the game hears the load and then the controller's 3000.
        log.clear();
        SplashAdLoader loader = new SplashAdLoader();
        loader.container = container;
        loader.listener = rec(SplashAd.SplashAdListener.class);
        BaseAdInfo ad = ad("{id:3,upId:'up2',imgUrls:['" + IMG + "']}");
        loader.handleAdList(Collections.singletonList(ad));
        downloaded(IMG);
        assertTrue(logged("onAdLoaded"));
        assertTrue(logged("onAdLoadFailed[3000"));

        // Shown with its image: the countdown goes 5, 4, ... 0 and the ad is dismissed at 5 s.
        log.clear();
        ad.setImgLocalPath(file("s.png", 8).getPath());
        SplashAdController controller = loader.requester;
        controller.show(ad, container, loader.listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("onAdShow"));
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, controller.countdown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, controller.countdown);
        assertFalse(logged("onAdDismissed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, controller.countdown);
        assertTrue(logged("onAdDismissed"));
        assertEquals(0, container.getChildCount());

        // A click on the ad opens it and dismisses the splash.
        log.clear();
        SplashAdController clicked = new SplashAdController();
        clicked.show(ad, container, loader.listener);
        shadowOf(Looper.getMainLooper()).idle();
        clicked.createClickListener().onClick(clicked.rootLayout);
        assertEquals(Arrays.asList("onAdShow", "onAdClick", "onAdDismissed"), log);
    }

    @Test
    public void templateAd() throws Exception {
        new TemplateAd().load("up3", rec(TemplateAd.TemplateAdLoadListener.class));
        await(() -> logged("onAdLoadFailed"));

        log.clear();
        TemplateAdLoader loader = new TemplateAdLoader();
        loader.loadListener = rec(TemplateAd.TemplateAdLoadListener.class);
        String html = "<html><body>ad</body></html>";
        TemplateAdLoader.dispatchAdLoaded(loader, ad("{id:4,upId:'up3',h5Template:'" + html
                + "',appPrivacy:'http://127.0.0.1/privacy'}"));
        loader.showAd(container, rec(TemplateAd.TemplateAdInteractionListener.class));
        shadowOf(Looper.getMainLooper()).idle();
        WebAdView web = (WebAdView) container.getChildAt(0);
        assertEquals(html, shadowOf(web.webView).getLastLoadDataWithBaseURL().data);

        // The template's script calls the bridge: a click, the privacy link, close.
        TemplateAdJsBridge bridge = new TemplateAdJsBridge(web.adListener);
        bridge.onClick("button");
        bridge.clickAppPrivacy();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        bridge.onClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismissed"), log);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedVideoAd() throws Exception {
        new FeedAd().load("up4", rec(FeedAd.FeedLoadListener.class));
        await(() -> logged("onAdLoadFailed"));

        log.clear();
        FeedAdLoader loader = new FeedAdLoader();
        loader.loadListener = rec(FeedAd.FeedLoadListener.class);
        BaseAdInfo ad = ad("{id:5,upId:'up4',imgUrls:['" + IMG + "'],videoUrl:'" + VIDEO + "'}");
        loader.bindAdInfo(ad);
        downloaded(IMG, VIDEO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onAdRequestSuccess", "onAdResourceCached"), log);

        // Rendered for the activity: the feed layout is named by a hidden string, so there is no view (3001).
        loader.renderAd(activity, container, rec(FeedAd.FeedInteractionListener.class));
        assertNull(loader.getView());
        assertTrue(logged("onRenderFail[3001"));

        // The video view the layout holds plays, pauses and resumes with the activity, and is released with it.
        log.clear();
        File video = file("v5.mp4", 16);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ad.setVideoLocalPath(video.getPath());
        FeedVideoView videoView = new FeedVideoView(activity);
        loader.adRenderer.videoView = videoView;
        videoView.setInteractionListener(rec(FeedVideoView.f.class));
        videoView.play(ad);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(videoView.getTextureVideoView().isPlaying());
        host.pause();
        assertFalse(videoView.getTextureVideoView().isPlaying());
        host.resume();
        assertTrue(videoView.getTextureVideoView().isPlaying());
        assertEquals(Arrays.asList("onVideoStart", "onVideoPause", "onVideoResume"), log);
        host.pause().stop().destroy();
        assertNull(loader.adRenderer.lifecycleCallbacks);
    }

    @Test
    public void rewardVideoAd() throws Exception {
        new RewardVideoAd().loadAd("up5", rec(RewardVideoAd.RewardVideoLoadListener.class));
        await(() -> logged("onAdLoadFailed"));

        log.clear();
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.loadListener = rec(RewardVideoAd.RewardVideoLoadListener.class);
        BaseAdInfo ad = ad("{id:6,upId:'up5',imgUrls:['" + IMG + "'],videoUrl:'" + VIDEO + "'}");
        loader.handleAdsLoaded(Collections.singletonList(ad));
        await(() -> loader.cacheListener != null);
        downloaded(IMG, VIDEO);
        await(() -> logged("onAdLoadSuccess"));

        // Shown: the reward screen finds the ad by the id it is started with; the video plays to its end, the
        // reward is given, close dismisses it.
        log.clear();
        File video = file("v6.mp4", 16);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ad.setVideoLocalPath(video.getPath());
        loader.show(activity, rec(RewardVideoAd.RewardVideoInteractionListener.class));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<RewardVideoAdActivity> screen =
                Robolectric.buildActivity(RewardVideoAdActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, screen.get().closeView.getVisibility());
        screen.get().closeView.performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        log.removeIf("onAdLoadSuccess"::equals); // the loader's own thread may find the assets ready once more
        assertEquals(Arrays.asList("onAdPresent", "onVideoStart", "onVideoComplete", "onReward", "onAdDismissed"), log);
    }

    @Test
    public void clicksReportTheAdsClickMonitorUrls() throws Exception {
        Analytics.tracked.clear();
        BaseAdInfo ad = ad("{id:7,imgUrls:['" + IMG + "'],clickMonitorUrls:['http://127.0.0.1:9/click']}");
        InterstitialUIController interstitial = new InterstitialUIController();
        interstitial.a(activity, ad, rec(InterstitialAd.InterstitialAdInteractionListener.class));
        interstitial.root.getChildAt(0).performClick();
        ClickTracker.track(7, ad);
        RewardVideoAdActivity reward = Robolectric.buildActivity(RewardVideoAdActivity.class,
                new Intent(activity, RewardVideoAdActivity.class).putExtra(strcodec.core.impl.text.decoder.StringDecoder.decode(new byte[]{}, 158), 7L)).setup().get();
        reward.endView.performClick();
        NativeAdPresenter presenter = new NativeAdPresenter();
        presenter.setAdInfo(ad);
        View nativeView = new View(activity);
        presenter.bindAd(nativeView, null);
        nativeView.performClick();
        List<AdAction> clicks = new CopyOnWriteArrayList<>();
        await(() -> {
            clicks.clear();
            synchronized (Analytics.tracked) {
                Analytics.tracked.stream().map(e -> e.get(2)).filter(a -> a instanceof AdAction
                        && "CLICK".equals(((AdAction) a).event)).forEach(a -> clicks.add((AdAction) a));
            }
            return clicks.size() == 3;
        });
        for (AdAction click : clicks) {
            assertEquals(Collections.singletonList("http://127.0.0.1:9/click"), click.adMonitors);
        }
    }

    @Test
    public void adRequests() throws Exception {
        // From the start: the request queue's requests have a hidden address, each fails, at most 10 run at once.
        AdRequestQueue queue = new AdRequestQueue();
        List<AdErrorInfo> failed = new CopyOnWriteArrayList<>();
        synchronized (queue) {
            for (int i = 0; i < 12; i++) {
                AdRequest request = new AdRequest();
                request.placement = "up6";
                request.loadCallback = new ad.request.queue.AdLoadCallback() {
                    @Override
                    public void onLoadFailed(AdErrorInfo errorInfo) {
                        failed.add(errorInfo);
                    }

                    @Override
                    public void onAdsLoaded(List<BaseAdInfo> ads) {
                    }
                };
                queue.enqueue(request);
            }
            assertEquals(10, queue.activeRequests.size());
            assertEquals(2, queue.pendingRequests.size());
        }
        await(() -> failed.size() == 12 && queue.activeRequests.isEmpty());

        // The task sent to the test's server: the HTTP method's name is hidden too, so nothing is sent.
        List<String> seen = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        ReportRequestTask task = new ReportRequestTask("http://127.0.0.1:" + server.getAddress().getPort() + "/ad");
        task.context = app;
        task.adRequest = new AdRequest();
        task.adRequest.placement = "up6";
        try {
            assertEquals(Error.NULL_RESPONSE, task.execute(new DefaultHttpExecutor(), app, "ak", "sk").getError());
            assertTrue(seen.isEmpty());
        } finally {
            server.stop(0);
        }

        // Behind it: the request it signs (a POST of the placement, with the access key and a signature), and
        // the answers it parses, each bad one with the error the code names.
        HttpRequest request = task.addCommonParams(task.buildRequest());
        task.signRequest(request);
        assertEquals(HttpRequest.Method.POST, request.getMethod());
        List<String> values = new java.util.ArrayList<>();
        request.getQueryParams().forEach(h -> values.add(h.getValue()));
        assertTrue(values.contains("up6") && values.contains("ak"));
        assertEquals(Error.NULL_RESPONSE, answer(task, "").getError());
        assertEquals(Error.INVALID_RESPONSE, answer(task, "not json").getError());
        Result<AdResponse> refused = answer(task, "{}");
        assertEquals(Error.SERVER, refused.getError());
        assertEquals(-1, refused.getData().resultCode);

        // The ads of an answer, parsed by field name.
        AdResponse response = new AdResponse("{}");
        response.resultCode = 0;
        response.adList = new JSONArray("[{id:9,upId:'up6',title:'t',imgUrls:['" + IMG + "'],dspWeight:[{w:1}]}]");
        List<BaseAdInfo> ads = queue.parseAds(response);
        assertEquals(9, ads.get(0).getId());
        assertEquals(IMG, ads.get(0).getAssetImageUrl());
        assertEquals(1, ads.get(0).getDspWeight().getJSONObject(0).getInt("w"));
    }

    static Result<AdResponse> answer(ReportRequestTask task, String body) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        return task.parseResponse(new HttpResponse(200, "", bytes.length, new java.io.ByteArrayInputStream(bytes)));
    }
}
