package app.sdk.bridge;

import static ad.manager.AdManagerJobsTest.ad;
import static ad.manager.AdManagerJobsTest.adIn;
import static ad.manager.AdManagerJobsTest.idle;
import static ad.manager.AdManagerJobsTest.startNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gamesdk.GameSdkBridge;
import com.qzf.woly.mig.R;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ad.fullscreen.SplashAdManager;
import ad.fullscreen.SyncManager;
import ad.manager.AdController;
import ad.manager.AdInfo;
import ad.manager.AdManagerJobsTest;
import adsdk.core.ads.manager.AdSdk;
import app.analytics.service.AnalyticsServiceImpl;
import app.assets.payload.MmkvStore;
import app.bootstrap.SdkManager;
import app.config.remote.SplashConfig;
import app.config.remote.XmlConfig;
import app.device.config.AdEvent2;
import app.services.AppRuntime;
import app.services.ServiceRegistry;
import app.services.analytics.AnalyticsService;
import app.util.text.codec.strings.StringDecoder;
import sdk.ads.holder.core.AdHolderManager;
import game.host.GameActivity;

/** Bridge jobs: the game bridge from the game screen: its start, ads, payment, account and the other services. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {
    ActivityController<GameActivity> screen;
    GameActivity game;
    SdkBridge bridge;
    final Catcher events = new Catcher();
    HttpServer server;
    final List<String> forms = new CopyOnWriteArrayList<>();

    /** The game's EventBus subscriber: every event the bridge posts. */
    public static class Catcher {
        public final List<Object> all = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(AdReporter event) {
            all.add(event);
        }

        @Subscribe
        public void onAd(Placeholder event) {
            all.add(event);
        }

        List<AdReporter> coded(int code) {
            List<AdReporter> found = new ArrayList<>();
            for (Object e : all) {
                if (e instanceof AdReporter && ((AdReporter) e).code == code) {
                    found.add((AdReporter) e);
                }
            }
            return found;
        }
    }

    @Before
    public void setUp() throws InterruptedException {
        // the start's pay module (AdHolderManager's lifecycle module) inits on the worker pool
        for (int i = 0; i < 500 && AdEvent2.getInstance().channels.size() < 3; i++) {
            Thread.sleep(10);
        }
        EventBus.getDefault().register(events);
    }

    /** The next test's Application starts the SDK anew, as a new process would. */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        if (server != null) {
            server.stop(0);
        }
        System.setSecurityManager(null);
        SplashConfig.instance = null;
        SdkBridge.gameManager = null;
        AdEvent2.getInstance().channels.clear();
        SdkManager.getInstance().errorCallbacks.clear();
        SdkManager.getInstance().responseCallbacks.clear();
        AdHolderManager.started = false;
        AdManagerJobsTest.resetAds();
    }

    /** The game screen starts: it gets the bridge, hands it its context, inits it and registers it on its lifecycle. */
    void startGame() {
        screen = Robolectric.buildActivity(GameActivity.class).setup();
        game = screen.get();
        bridge = SdkBridge.getInstance();
        idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The game's server on this machine: it keeps each form and answers with the given JSON. */
    void gameServer(String answer) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            forms.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        bridge.setGameSystemUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Test
    public void bridgeStartsWithTheGameScreenAndFollowsItsLifecycle() {
        startNetwork("app-1");
        SplashAdManager.getInstance().adInfo = ad(6, "splash_main", "splash", "slot-6");
        startGame();
        assertTrue(bridge.isInit);
        assertSame(game, bridge.context);
        // the callbacks: ads, the game's JNI-side listeners, pay results and the game exit
        assertEquals(1, AdController.getInstance().listeners.size());
        assertEquals(1, AdController.getInstance().adListeners.size());
        assertEquals(1, SdkManager.getInstance().errorCallbacks.size());
        assertNotNull(AdEvent2.getInstance().payListener);
        assertNotNull(AdEvent2.getInstance().gameExitCallback);
        assertTrue(com.ads.AdConfig.initialized);
        // ads are on: the splash the splash manager holds shows over the game screen
        assertNotNull(adIn((ViewGroup) game.getWindow().getDecorView()));

        // the lifecycle: the key countdown runs while the screen is on, and the bridge leaves with the screen
        assertFalse(bridge.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(bridge.getKeyEnable());
        assertTrue(bridge.isKey());
        screen.pause().stop().destroy();
        assertFalse(bridge.mHandler.hasMessages(0));
        assertEquals(0, ((androidx.lifecycle.LifecycleRegistry) game.getLifecycle()).getObserverCount());
    }

    @Test
    public void adsThroughTheBridgeComeBackAsEvents() {
        startGame();
        // the game opens an ad by name: AdController answers (a hidden marker is in every name: it reloads the ads)
        bridge.openAd("reward_main");
        idle();
        AdReporter opened = events.coded(20).get(0);
        assertEquals(true, opened.args[0]);
        assertEquals("reward_main", opened.args[1]);

        // the ads behind that branch: an interstitial gets ready, shows and closes; a reward video pays its reward
        startNetwork("app-1");
        AdInfo inter = ad(4, "inter_main", "interstitial", "slot-4");
        SyncManager.getInstance().fullScreenAdManager.loadAd(inter);
        idle();
        SyncManager.getInstance().fullScreenAdManager.showAd(inter, AdSdk.getInstance().createAdListener(inter));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        adIn((ViewGroup) game.getWindow().getDecorView()).closeButton.performClick();
        AdInfo reward = ad(5, "reward_main", "reward", "slot-5");
        reward.putParam("sessionId", "s-5");
        SyncManager.getInstance().rewardVideoManager.loadAd(reward);
        idle();
        SyncManager.getInstance().rewardVideoManager.showAd(reward, AdSdk.getInstance().createAdListener(reward));
        idle();
        adIn((ViewGroup) game.getWindow().getDecorView()).closeButton.performClick();
        idle();
        List<String> adEvents = new ArrayList<>();
        Set<String> keys = new HashSet<>();
        for (Object e : events.all) {
            if (e instanceof Placeholder) {
                adEvents.add(e.toString());
                keys.addAll(((Placeholder) e).values.keySet());
            }
        }
        assertTrue(adEvents.toString(), adEvents.contains(new Placeholder(inter.getKey(), inter.getPlacement(), "", "",
                "interstitial", inter.getAction(), 0, 0, inter.getPriority(), inter.getExtra(), inter.isFullscreen()).toString()));
        // the load and finish events keep their values under the keys of the bridge's own ad events (hidden: one key here)
        assertEquals(adEvents.toString(), 1, keys.size());
        assertTrue(adEvents.toString(), adEvents.stream().anyMatch(e -> e.contains("\"token\":\"s-5\"")));

        // the ad SDK's status: progress and failure
        int before = events.coded(25).size();
        AdController.getInstance().dispatchAdStatus(3, 40);
        AdController.getInstance().dispatchAdStatus(2, 0);
        List<AdReporter> status = events.coded(25);
        assertEquals(before + 2, status.size());
        assertEquals("40", status.get(before).args[1]);
    }

    @Test
    public void eachOrderFormReachesPaymentAndItsUnpaidResultComesBack() {
        startGame();
        bridge.orderPay(3, 600);
        bridge.orderPay(4, 700, "cp-4");
        bridge.orderPay(5, 800, 11, "cp-5");
        bridge.orderPayWithType(6, 900, 10, "cp-6");
        HashMap<String, String> order = new HashMap<>();
        bridge.orderPay(order);
        bridge.orderPay(1, new HashMap<String, String>());
        bridge.orderPay(false, "{}");
        bridge.orderPay("{}");
        // the forms that name only a fee item look it up in the fee list, which is read from a hidden asset: none goes out
        bridge.orderPay(7);
        bridge.orderPay(8, "cp-8");
        bridge.orderPay(9, 100, "n", "d", 1, "note", "extra", "cp-9");
        idle();
        List<AdReporter> unpaid = events.coded(11);
        assertEquals(8, unpaid.size());
        assertEquals(3, unpaid.get(0).args[1]);
        assertEquals("cp-4", unpaid.get(1).args[2]);
        assertEquals(5, unpaid.get(2).args[1]);
        assertEquals("cp-6", unpaid.get(3).args[2]);
        // the map forms carry the default pay type the bridge adds
        assertEquals(String.valueOf(GameSdkBridge.DEFAULT_PAY_TYPE), order.get(""));
    }

    @Test
    public void accountAndServicesReachTheirServiceOrReportItsAbsence() throws Exception {
        startGame();
        gameServer("{\"accessToken\":\"welcome\",\"userId\":\"u-1\",\"serverUrl\":\"s-1\"}");
        // the real-name check and the game system's login go to the game's server; its answers come back as events
        bridge.certification("Li Lei", "110101199003074477");
        await(() -> !events.coded(24).isEmpty());
        assertTrue(forms.get(0).contains("idCard=110101199003074477"));
        bridge.gameSystemLogin(1, "p", "c", "a", "corner", 2, 3, 4, 1, new HashMap<String, String>(), "robot", "r", "e");
        await(() -> !events.coded(17).isEmpty());
        assertTrue(forms.get(1).startsWith("action=login&number=1&province=p"));
        assertTrue(forms.get(1).contains("robotId=robot&"));
        // with the game's config switch logEnabled on, the robot id stored on the device goes instead of the game's
        SplashConfig.instance = new SplashConfig(game, XmlConfig.fromXml("<config><logEnabled>true</logEnabled></config>"));
        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 13), "stored");
        bridge.gameSystemLogin(1, "p", "c", "a", "corner", 2, 3, 4, 1, new HashMap<String, String>(), "robot", "r", "e");
        await(() -> events.coded(17).size() == 2);
        assertTrue(forms.remove(2).contains("robotId=stored&"));

        // the sign-in module's stand-in signs no player in: the game hears the failure
        final List<String> login = new ArrayList<>();
        bridge.login(1, (ok, data) -> login.add(ok + data));
        assertEquals("false", login.get(0));

        // the CD key typed into the bridge's dialog is redeemed on the game's server
        assertTrue(bridge.CDKeyIsSupport());
        bridge.openCDKeyDialog();
        ShadowDialog dialog = shadowOf(ShadowDialog.getLatestDialog());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cdkey_input)).setText("KEY-1");
        ShadowDialog.getLatestDialog().findViewById(R.id.cdkey_confirm).performClick();
        await(() -> !events.coded(14).isEmpty());
        assertTrue(forms.get(2).contains("key=KEY-1"));
        AdReporter redeemed = events.coded(14).get(0);
        assertEquals("u-1", redeemed.args[0]);
        assertEquals("welcome", redeemed.args[2]);
        assertTrue(dialog.hasBeenDismissed());

        // services: none is registered by default (the bridge's absent path); one a module registers is reached
        assertEquals(3, bridge.getQuestionResState());
        bridge.OpenWebGLGame("http://127.0.0.1/game");
        final List<String> opened = new ArrayList<>();
        ServiceRegistry.webGlService = (activity, url) -> opened.add(url);
        try {
            bridge.OpenWebGLGame("http://127.0.0.1/game");
        } finally {
            ServiceRegistry.webGlService = null;
        }
        assertEquals("http://127.0.0.1/game", opened.get(0));
        assertTrue(AppRuntime.INSTANCE.getServicesRegistry(AnalyticsService.class) instanceof AnalyticsServiceImpl);

        // exit: no channel has an exit screen, so nothing ends; the bridge's exit ad (its name is hidden: "") opens 500 ms later
        final List<Integer> exits = new ArrayList<>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit");
            }
        });
        bridge.openExitGame();
        idle();
        System.setSecurityManager(null);
        assertFalse(game.isFinishing());
        assertTrue(exits.isEmpty());
        int adsBefore = events.coded(20).size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(adsBefore + 1, events.coded(20).size());
        assertEquals("", events.coded(20).get(adsBefore).args[1]);
    }

    @Test
    public void openAdRulesAndTheGameSystemReportsMissingTexts() throws Exception {
        startGame();
        // the same ad asked for twice within a second opens once; after the second it opens again
        bridge.openAd("inter_main");
        bridge.openAd("inter_main");
        idle();
        assertEquals(1, events.coded(20).size());
        Thread.sleep(1100); // openAd compares wall-clock times
        bridge.openAd("inter_main");
        idle();
        assertEquals(2, events.coded(20).size());
        // the first banner request (its name is hidden: "") is handed to handler message 1, which opens the banner
        bridge.openAd("", 1, 2, 3, 4);
        idle();
        assertEquals(3, events.coded(20).size());
        assertEquals("", events.coded(20).get(2).args[1]);

        // a report without name or remark goes out as it is
        gameServer("{}");
        bridge.gameSystemReport(1, "5", 2, 0, 0, (String) null, null, null);
        await(() -> !forms.isEmpty());
        assertTrue(forms.get(0).startsWith("action=report&number=1&cash=5"));
    }
}
