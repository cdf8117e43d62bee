package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import ad.feed.loader.FeedAdLoader;
import ad.interstitial.loader.InterstitialAdLoader;
import ad.interstitial.video.overlay.InterstitialVideoOverlay;
import ad.splash.controller.SplashAdController;
import ad.template.view.TemplateAdView;
import ad.template.web.WebAdView;
import app.cache.MediaCache;
import app.cache.ResourceCacheManager;
import reward.video.ad.RewardVideoLoader;

/** Rules and error paths the ad jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest extends AdTestBase {

    @Test
    public void loadErrors() throws Exception {
        // No ad in the answer: 2001; the image (or the feed's video) not downloaded: 3000.
        InterstitialAdLoader interstitial = new InterstitialAdLoader();
        interstitial.adListener = rec(InterstitialAd.InterstitialAdLoadListener.class);
        interstitial.processAdList(Collections.emptyList());
        await(() -> logged("onAdLoadFailed[2001"));
        interstitial.processAdList(Collections.singletonList(ad("{id:1,imgUrls:['" + IMG + "']}")));
        await(() -> interstitial.assetCallback != null);
        MediaCache.getInstance().notifyFailed(IMG);
        await(() -> logged("onAdLoadFailed[3000"));

        log.clear();
        FeedAdLoader feed = new FeedAdLoader();
        feed.loadListener = rec(FeedAd.FeedLoadListener.class);
        feed.bindAdInfo(ad("{id:2,imgUrls:['" + IMG + "'],videoUrl:'" + VIDEO + "'}"));
        downloaded(IMG);
        MediaCache.getInstance().notifyFailed(VIDEO);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("onAdRequestSuccess") && logged("onAdLoadFailed[3000"));

        // A reload starts again with no screenshots ready.
        RewardVideoLoader reward = new RewardVideoLoader();
        reward.screenshotsReady = true;
        reward.loadAd("up", rec(RewardVideoAd.RewardVideoLoadListener.class));
        assertFalse(reward.screenshotsReady);
    }

    @Test
    public void templateRenderErrors() {
        // An ad with no H5 template cannot be drawn: 3008.
        TemplateAdView view = new TemplateAdView();
        view.render(ad("{id:3}"), container, rec(TemplateAd.TemplateAdInteractionListener.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, log.stream().filter(e -> e.startsWith("onAdRenderFailed[3008")).count());
        assertEquals(0, container.getChildCount());
        // Nor can a missing ad (none loaded): 3008 as well.
        view.render(null, container, rec(TemplateAd.TemplateAdInteractionListener.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, log.stream().filter(e -> e.startsWith("onAdRenderFailed[3008")).count());
    }

    @Test
    public void overlayBranches() {
        // A skip in the default mode ends the video (on to the end card) without closing the ad; a template ad's
        // overlay shows no countdown, its template does.
        BaseAdInfo plain = ad("{id:4,videoUrl:'" + VIDEO + "'}");
        InterstitialVideoOverlay overlay = overlay(plain, new InterstitialVideoView(activity), rec(InterstitialVideoView.d_2.class));
        overlay.onProgress(6000, 10000);
        overlay.handleSkip();
        assertEquals(Collections.singletonList("onVideoEnd"), log);

        InterstitialVideoOverlay templated = overlay(ad("{id:5,videoUrl:'" + VIDEO + "',templateType:'TEMPLATE_CD'}"),
                new InterstitialVideoView(activity), rec(InterstitialVideoView.d_2.class));
        templated.onProgress(6000, 10000);
        assertEquals("", templated.countdownView.getText().toString());
        assertFalse(templated.isSkipButtonVisible());
    }

    @Test
    public void releasedOrDoneAdsLetGo() throws Exception {
        // The reward loader leaves the shared media cache once its assets are stored, and when released.
        RewardVideoLoader reward = new RewardVideoLoader();
        reward.loadListener = rec(RewardVideoAd.RewardVideoLoadListener.class);
        reward.handleAdsLoaded(Collections.singletonList(ad("{id:10,imgUrls:['" + IMG + "']}")));
        await(() -> reward.cacheListener != null);
        ResourceCacheManager.Listener done = reward.cacheListener;
        downloaded(IMG);
        await(() -> logged("onAdLoadSuccess"));
        RewardVideoLoader released = new RewardVideoLoader();
        released.handleAdsLoaded(Collections.singletonList(ad("{id:11,imgUrls:['" + VIDEO + "']}")));
        await(() -> released.cacheListener != null);
        ResourceCacheManager.Listener pending = released.cacheListener;
        released.release();
        assertFalse(MediaCache.getInstance().listeners.contains(done));
        assertFalse(MediaCache.getInstance().listeners.contains(pending));

        // A splash released while shown stops its countdown.
        BaseAdInfo ad = ad("{id:12,imgUrls:['" + IMG + "']}");
        ad.setImgLocalPath(file("s12.png", 8).getPath());
        SplashAdController splash = new SplashAdController();
        splash.show(ad, container, rec(SplashAd.SplashAdListener.class));
        shadowOf(Looper.getMainLooper()).idle();
        splash.release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5, splash.countdown);

        // A template view taken off the screen and put back loads the next HTML it is given.
        WebAdView web = new WebAdView(activity);
        container.addView(web);
        container.removeView(web);
        container.addView(web);
        web.loadHtml("<html>again</html>");
        assertEquals("<html>again</html>", shadowOf(web.webView).getLastLoadDataWithBaseURL().data);
    }
}
