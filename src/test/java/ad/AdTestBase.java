package ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ad.interstitial.video.overlay.InterstitialVideoOverlay;
import app.cache.AbstractDownloader;
import app.cache.MediaCache;
import app.util.AppContext;

/** What the ad tests share: the host activity with its container, the media cache, listeners that log their calls. */
public abstract class AdTestBase {
    static final String IMG = "http://127.0.0.1/i.png";
    static final String VIDEO = "http://127.0.0.1/v.mp4";

    Application app;
    Activity activity;
    ActivityController<Activity> host;
    FrameLayout container;
    final List<String> log = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        await(() -> MediaCache.getInstance() != null); // the start makes it on the worker pool
        // The cache has no file to download into (hidden digest name), so its downloader reports each url
        // failed at once; the tests bring the cache's notices themselves (downloaded), with a downloader
        // that starts nothing.
        MediaCache.getInstance().downloader = new AbstractDownloader() {
            @Override
            public void startDownload(String url, String path, boolean shouldCache, boolean overwrite) {
            }
        };
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** The next test's Application starts the SDK anew (AppContext.init binds the first one it is given). */
    @After
    public void tearDown() {
        AppContext.appContext = null;
    }

    /** A listener of the given interface that logs each call: the method name, then the arguments if any. */
    @SuppressWarnings("unchecked")
    <T> T rec(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            log.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    boolean logged(String prefix) {
        return log.stream().anyMatch(e -> e.startsWith(prefix));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static BaseAdInfo ad(String json) {
        return GsonHolder.b().fromJson(json, BaseAdInfo.class);
    }

    File file(String name, int size) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** The video overlay given the views its layout (named by a hidden string) holds. */
    InterstitialVideoOverlay overlay(BaseAdInfo adInfo, InterstitialVideoView video, InterstitialVideoView.d_2 listener) {
        InterstitialVideoOverlay overlay = new InterstitialVideoOverlay(activity, video, adInfo);
        overlay.adView = new FrameLayout(activity);
        overlay.countdownView = new TextView(activity);
        overlay.muteView = new ImageView(activity);
        overlay.setVideoListener(listener);
        return overlay;
    }

    static void downloaded(String... urls) {
        for (String url : urls) {
            MediaCache.getInstance().notifyStored(url);
        }
    }
}
