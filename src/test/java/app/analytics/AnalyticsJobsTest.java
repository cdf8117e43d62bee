package app.analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.milevio.tracker.EventTracker;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.GZIPInputStream;

import ad.analytics.events.AdMonitorTracker;
import ad.analytics.events.BasicAdTracker;
import app.analytics.core.TrackingManager;
import app.analytics2.AnalyticsTracker;
import app.assets.payload.MmkvStore;
import app.assets.payload.StringConstants;
import app.config.remote.SplashConfig;
import app.config.remote.XmlConfig;
import app.config.store.ConfigManager;
import app.config.store.HttpClient;
import app.db.LogCache;
import app.util.AppContext;
import app.util.ThreadUtils;
import app.util.text.codec.decoder.ByteStringDecoder;
import sdk.ads.holder.core.AdHolderManager;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    Application application;
    HttpServer server;
    final List<byte[]> bodies = new ArrayList<>();
    final List<String> encodings = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        awaitStart();
        MobclickAgent.calls.clear();
        UMGameAgent.calls.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(readAll(exchange.getRequestBody()));
            encodings.add(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        restart();
    }

    /** Job 1: events reported to the SDK's event store, and a batch sent, gzip, to the upload address. */
    @Test
    public void sdkEventStoreAndUpload() throws Exception {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("weapon", "bow");
        EventTracker.getInstance().event(application, "boss_fight", extra);
        // From the start the event reaches LogCache, whose database name and SQL are hidden strings:
        // the database does not open, so nothing lands and the count is the error value.
        assertEquals(-1, LogCache.getInstance().getRecordCount());

        // Behind them: a batch goes to the upload address the server's reply set, as a gzip body.
        MmkvStore.putString(StringConstants.KEY_FORWARD_CHANNEL, "http://127.0.0.1:" + server.getAddress().getPort() + "/up");
        JSONArray events = new JSONArray().put(new JSONObject(extra));
        byte[] body = ConfigManager.getInstance().gzip(new JSONObject().put("events", events).toString());
        LogCache cache = LogCache.getInstance();
        cache.uploadState = 1;
        cache.sendBatch(body, events);
        assertEquals(0, cache.uploadState);
        assertEquals(1, bodies.size());
        assertEquals("gzip", encodings.get(0));
        assertTrue(gunzip(bodies.get(0)).contains("\"weapon\":\"bow\""));

        // With no upload address the request fails; the code frees the upload for the next try.
        MmkvStore.putString(StringConstants.KEY_FORWARD_CHANNEL, "");
        cache.uploadState = 1;
        cache.sendBatch(body, events);
        assertEquals(0, cache.uploadState);
        assertEquals(1, bodies.size());
    }

    /** Job 3: ad events reach the analytics agent with their values and the ad's monitor urls. */
    @Test
    public void adEventTracking() throws Exception {
        Analytics.tracked.clear();
        long start = System.currentTimeMillis() - 1200;
        // From the start the tracker id is a hidden string, so the event is reported as not tracked.
        AnalyticsTracker.trackEvent("placement-7", "load", "ok", start, "video");
        // Behind it: the same action under a tracker id of the caller's.
        AnalyticsTracker.trackAsync("ad-events",
                AnalyticsTracker.buildAction("placement-7", "", start, application, "load", "ok", "", "video"));
        BaseAdInfo ad = GsonHolder.b().fromJson(
                "{\"adPassBack\":\"pb-9\",\"viewMonitorUrls\":[\"http://127.0.0.1:9/view\"]}", BaseAdInfo.class);
        new AdMonitorTracker<BaseAdInfo>(application, "monitor").onEvent(AdEvent.VIEW, ad);
        new BasicAdTracker(application, "basic").trackEvent(AdEvent.CLICK, "pb-1");
        for (int i = 0; i < 100 && Analytics.tracked.size() < 3; i++) {
            Thread.sleep(50);
        }
        assertEquals(3, Analytics.tracked.size());
        HashMap<Object, Action> byTracker = new HashMap<>();
        for (List<Object> entry : Analytics.tracked) {
            byTracker.put(entry.get(0), (Action) entry.get(2));
        }
        assertTrue(byTracker.get("ad-events").values.containsAll(asList("placement-7", "load", "ok", "video")));
        AdAction view = (AdAction) byTracker.get("monitor");
        assertEquals("VIEW", view.event);
        assertTrue(view.values.contains("pb-9"));
        assertEquals(asList("http://127.0.0.1:9/view"), view.adMonitors);
        AdAction click = (AdAction) byTracker.get("basic");
        assertEquals("CLICK", click.event);
        assertTrue(click.values.contains("pb-1"));
    }

    /** Job 4: the game's first launch, level, pay and custom events reach the agent once, with their values. */
    @Test
    public void adaptersForwardGameEvents() {
        HashMap<String, String> first = new HashMap<>();
        first.put("tutorial_done", "1");
        com.ralrovel.AnalyticsReporter.reportFirstLaunchEvents(first);
        com.ralrovel.AnalyticsReporter.reportLevelStart("level-3");
        com.ralrovel.AnalyticsReporter.reportLevelFail("level-3", "boss");
        com.ralrovel.AnalyticsReporter.reportPaymentAmount(6.0, 60.0, 2);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("weapon", "bow");
        com.ralrovel.AnalyticsReporter.reportEvent("boss_fight", extra);

        assertEquals(asList("setFirstLaunchEvent", asList("tutorial_done")), MobclickAgent.calls.get(0));
        assertEquals(asList(asList("startLevel", "level-3"), asList("failLevel", "level-3"),
                asList("pay", 6.0, 60.0, 22)), UMGameAgent.calls);
        assertEquals(2, MobclickAgent.calls.size());
        List<Object> call = MobclickAgent.calls.get(1);
        assertEquals(asList("onEventObject", "boss_fight"), call.subList(0, 2));
        assertEquals("bow", ((java.util.Map<?, ?>) call.get(2)).get("weapon"));
    }

    /** Job 5: the agent is set up with the game's channel, the config value the pay limits read (under the same name). */
    @Test
    public void agentSetUpTakesTheGamesChannel() {
        XmlConfig config = new XmlConfig();
        config.values.put(ByteStringDecoder.decode(new byte[]{}, 185), "store");
        SplashConfig.instance = new SplashConfig(application, config);
        TrackingManager.getInstance().applicationOnCreate(application);
        assertEquals("store", UMConfigure.channel);
    }

    /** Waits for the start's tasks on the worker pool (AdHolderManager's lifecycle modules: the analytics channels). */
    static void awaitStart() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadUtils.EXECUTOR;
        for (int i = 0; i < 500 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(10);
        }
    }

    /** The next test's Application starts the SDK anew, as a new process would. */
    static void restart() {
        reset();
        AppContext.appContext = null;
        AdHolderManager.started = false;
    }

    /** Fresh singletons and empty stand-in records. */
    static void reset() {
        MobclickAgent.calls.clear();
        UMGameAgent.calls.clear();
        EventTracker.instance = null;
        app.device.info.EventTracker.instance = null;
        app.device.info.RemoteConfig.instance = null;
        app.device.info.EventReporter.instance = null;
        LogCache.instance = null;
        ConfigManager.instance = null;
        app.analytics.core.TrackingManager.instance = null;
        app.analytics.core.UsageManager.obtain().records.clear();
        SplashConfig.instance = null;
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String gunzip(byte[] body) throws java.io.IOException {
        return new String(readAll(new GZIPInputStream(new ByteArrayInputStream(body))), StandardCharsets.UTF_8);
    }

    /** Job 1, failures: what fails to send is kept for the next upload, and the upload is freed for it. */
    @Test
    public void sdkEventStoreKeepsWhatFailsToSend() throws Exception {
        final List<Object> kept = new ArrayList<>();
        LogCache cache = new LogCache() {
            @Override
            public void saveRecords(JSONArray events) {
                kept.add(events);
            }

            @Override
            public void insertRecord(String event, String params) {
                kept.add(event + " " + params);
            }

            @Override
            public boolean isUploadBlocked() {
                return false;
            }
        };
        LogCache.instance = cache;
        // the batch's resend ends in an exception (the connection drops): the batch goes back to the store
        HttpClient.instance = new HttpClient() {
            @Override
            public net.OaidProvider post(String url, byte[] body) {
                throw new IllegalStateException("connection reset");
            }
        };
        JSONArray events = new JSONArray().put(new JSONObject().put("weapon", "bow"));
        cache.uploadState = 1;
        cache.sendBatch(new byte[0], events);
        HttpClient.instance = null;
        assertEquals(asList(events), kept);
        assertEquals(0, cache.uploadState);

        // an event sent at once whose request fails to build (its list's key is hidden) is stored, not dropped
        kept.clear();
        HashMap<String, Object> params = new HashMap<>();
        params.put("weapon", "bow");
        cache.saveEvent("boss_fight", params);
        for (int i = 0; i < 200 && kept.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(asList("boss_fight {\"weapon\":\"bow\"}"), kept);

        // the batch upload's database does not open (its name and SQL are hidden): the next upload may start
        cache.initDatabase(application);
        cache.uploadRecords();
        for (int i = 0; i < 200 && cache.uploadState != 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, cache.uploadState);
    }
}
