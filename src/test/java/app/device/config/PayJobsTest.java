package app.device.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.res.Resources;
import android.widget.TextView;

import com.gamesdk.GameSdkBridge;
import com.k.plugin.PluginBase;
import com.qzf.woly.mig.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ad.model.AdSettings;
import app.assets.payload.MmkvStore;
import app.config.remote.SplashConfig;
import app.config.remote.XmlConfig;
import app.util.AppContext;
import app.util.text.codec.decoder.ByteStringDecoder;
import app.util.text.codec.decoder.StringDecoder;
import sdk.ads.holder.core.AdHolderManager;

/** Payment jobs: paying an order, the orders kept for the game, the minors' monthly spending limits. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    Application app;
    Activity activity;
    final List<TrackingSession> results = new ArrayList<>();
    final PayManager2 pay = PayManager2.getInstance();
    static final String LIMITS_ON = "<config><logEnabled>true</logEnabled></config>";

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the start's pay module (AdHolderManager's lifecycle module app.device.config.AdHolder) inits on the worker pool
        for (int i = 0; i < 500 && AdEvent2.getInstance().channels.size() < 3; i++) {
            Thread.sleep(10);
        }
        assertEquals(3, AdEvent2.getInstance().channels.size());
        // the game's result listener, as its bridge sets it at init
        pay.setPayResultCallback(new AdEvent2.PayListener() {
            @Override
            public void onOrderResult(TrackingSession session) {
                results.add(session);
            }

            @Override
            public void onChannel(PluginBase channel) {
            }
        });
    }

    /** The next test's Application starts the SDK anew, as a new process would. */
    @After
    public void tearDown() {
        GameSdkBridge.setPaidForTest(false);
        SplashConfig.instance = null;
        AdEvent2 core = AdEvent2.getInstance();
        core.channels.clear();
        core.quota = null;
        core.orderHandler = null;
        core.roleInfo.clear();
        pay.setTradeIdListener(null);
        AppContext.appContext = null;
        AdHolderManager.started = false;
    }

    @Test
    public void payOrder() {
        assertTrue(AdEvent2.getInstance().getChannelById(13) instanceof com.ko.payment.PayDialogChannel);
        // the game's full order call keeps its parameters and pays at the price it names, with no fee list: the order
        // goes to the billing channel it names, which answers unpaid
        pay.orderPay(3, 600, 11, "gems", "60 gems", 1, "", "", "cp-3", "first");
        assertEquals(1, results.size());
        TrackingSession order = results.get(0);
        assertEquals(1, order.getStatusCode());
        assertEquals(Arrays.asList(3, 600, 11, "cp-3", "first"),
                Arrays.asList(order.getHeight(), order.getExtra(), order.getDelay(), order.getTag(), order.getName()));
        // its pending parameters were kept under the trade id the billing SDK gave it
        assertFalse(pay.getPayGiftParam(order.getTradeId(), false).isEmpty());

        // the channel chooser gets the order, but its dialog layouts are looked up by hidden names only
        try {
            pay.orderPay(3, 600, 13, "cp-4");
            fail();
        } catch (Resources.NotFoundException e) {
            assertTrue(Arrays.toString(e.getStackTrace()).contains("PayDialogChannel.createDialog"));
        }
        // the pay-fail dialog (retry through the started channels, close) has no layout either: its buttons are missing
        try {
            pay.showPayFailDialog(activity, order);
            fail();
        } catch (NullPointerException e) {
            assertTrue(Arrays.toString(e.getStackTrace()).contains("ConfirmDialog.setCancelListener"));
        }

        // an order map without a pay type gets the default one; the billing SDK reads the order's fields under the keys
        // the pay chooser writes them (hidden: one key here), so the order goes to that channel, with the game's role info
        results.clear();
        AdEvent2.getInstance().forwardPaymentInfo("s-1", "Server", 3, "r-1", "Ann", "", 0, 0, "");
        pay.orderPay(new HashMap<String, Object>());
        order = results.get(0);
        assertEquals(GameSdkBridge.DEFAULT_PAY_TYPE, order.getDelay());
        assertTrue(order.getTradeId().startsWith(GameSdkBridge.DEFAULT_PAY_TYPE + "-"));
        assertEquals("Ann", order.getExtras().get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 121)));
    }

    @Test
    public void orders() throws Exception {
        // the pending-order cache: put, read back (also after a restart, from the prefs), remove
        HashMap<String, String> params = new HashMap<>();
        params.put("feeId", "3");
        pay.putPayMap("T-1", params);
        assertEquals(params, new PayManager2().getPayGiftParam("T-1", false));
        assertEquals(params, pay.getPayGiftParam("T-1", true));
        assertNull(new PayManager2().getPayGiftParam("T-1", false));

        final List<TrackingSession> handled = new ArrayList<>();
        AdEvent2.getInstance().setOrderHandler(new AdEvent2.OrderHandler() {
            @Override
            public void onOrder(TrackingSession session) {
                handled.add(session);
            }
        });
        GameSdkBridge.setPaidForTest(true); // only a test's call makes the billing stand-in answer paid
        pay.orderPay(3, 600, 10, "cp-3");
        GameSdkBridge.setPaidForTest(false);
        pay.orderPay(4, 100, 10, "cp-4");
        String paid = results.get(0).getTradeId();
        String failed = results.get(1).getTradeId();
        assertEquals(1, unshipped(pay.getUnshippedOrderList()).length());

        // the order check: its url is built from hidden strings, so no request is made and nothing changes
        pay.checkOrderId(failed);
        Thread.sleep(300);
        waitForThreads("PayManager2");
        assertTrue(handled.isEmpty());
        // the check's answer "paid" for the failed order: the order handler hears it, it is unshipped now
        pay.notifyOrderState(failed, 0);
        assertEquals(Arrays.asList(failed), Arrays.asList(handled.get(0).getTradeId()));
        assertEquals(2, unshipped(pay.getUnshippedOrderList()).length());

        // replenishing hands both to the order handler again; the game then consumes one
        handled.clear();
        TaskSyncManager.getInstance().replenishPayOrders();
        assertEquals(2, handled.size());
        assertFalse(pay.consumeOrderLocked(paid).isEmpty());
        assertEquals("", pay.consumeOrderLocked(paid));
        final String[] listed = new String[1];
        pay.setUnshippedCallback(new PayManager2.UnshippedCallback() {
            @Override
            public void onResult(int state, String json) {
                listed[0] = state + " " + json;
            }
        });
        pay.getUnshippedOrderListInThread();
        for (int i = 0; i < 100 && listed[0] == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(listed[0].startsWith("1 "));
        assertEquals(1, unshipped(listed[0].substring(2)).length());
    }

    @Test
    public void aDeliveredOrderIsReportedBackToTheGame() throws Exception {
        GameSdkBridge.setPaidForTest(true);
        pay.orderPay(3, 600, 10, "cp-3");
        GameSdkBridge.setPaidForTest(false);
        String paid = results.get(0).getTradeId();
        final List<AdSettings> heard = new ArrayList<>();
        TaskSyncManager.getInstance().scheduleRetry(paid, (settings, params) -> heard.add(settings));
        assertEquals(paid, heard.get(0).getSlotId());
        assertTrue("it was unshipped", heard.get(0).isEnabled());
        assertEquals(0, unshipped(pay.getUnshippedOrderList()).length());
    }

    @Test
    public void minorSpendingLimits() {
        // the game's config turns the limits on
        gameConfig(XmlConfig.fromXml(LIMITS_ON));

        for (int level : new int[]{-3, 5}) {
            ageLevel(level);
            assertRefused(1, ""); // no payment at all (the message is a hidden string)
        }

        ageLevel(12);
        assertRefused(5001, "200.0"); // over one payment's limit
        payAll(5000, 4);
        assertRefused(1, "0.0");

        ageLevel(17);
        assertRefused(10001, "200.0");
        payAll(10000, 2);
        assertRefused(1, "0.0");

        ageLevel(18);
        payAll(50000, 1);
    }

    // A month that turned while the game ran starts from zero before the check: after 200 at level 12 the next order
    // reaches the channel. Its result then stops in onResult: the stored month and the usage are one hidden key.
    @Test
    public void monthTurnsWhileTheGameRuns() {
        gameConfig(XmlConfig.fromXml(LIMITS_ON));
        ageLevel(12);
        payAll(5000, 4);
        newMonth();
        try {
            pay.orderPay(1, 5000, 10, "cp");
            fail();
        } catch (ClassCastException e) {
            assertTrue(Arrays.toString(e.getStackTrace()).contains("BillingChannel.requestPay"));
        }
    }

    // Rules the jobs rest on: the game's channel, a config value under the name QuotaManager reads it (a hidden
    // name: all hidden names read as one), turns the limits on too; months are compared without their year, so the
    // same month a year on counts on; an order no channel takes fails unkept.
    @Test
    public void quotaMonthWithoutYearAndUnknownChannel() {
        XmlConfig config = new XmlConfig();
        config.values.put(ByteStringDecoder.decode(new byte[]{}, 185), "store");
        gameConfig(config);
        ageLevel(12);
        payAll(5000, 3);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.YEAR, -1);
        AdEvent2.getInstance().quota.prefs.edit().putLong(ByteStringDecoder.decode(new byte[]{}, 21), c.getTimeInMillis()).commit();
        payAll(5000, 1);
        assertEquals(20000, AdEvent2.getInstance().quota.getUsage());

        results.clear();
        pay.orderPay(1, 100, 99, "cp");
        assertEquals(1, results.get(0).getStatusCode());
        assertEquals(4, OrderStore.getInstance().prefs().getAll().size());
    }

    // The game's config (the text of its splash_config.xml, parsed as SplashConfig reads the asset); the billing
    // stand-in answers paid.
    void gameConfig(XmlConfig config) {
        SplashConfig.instance = new SplashConfig(app, config);
        GameSdkBridge.setPaidForTest(true);
    }

    // The player's age level, under the key QuotaManager reads it (a hidden name: all hidden keys read as one key).
    void ageLevel(int level) {
        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 212), String.valueOf(level));
        AdEvent2.getInstance().quota.level = -1;
    }

    // The month of the last payment, as QuotaManager stores it, set one month back.
    void newMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MONTH, -1);
        AdEvent2.getInstance().quota.prefs.edit().putLong(ByteStringDecoder.decode(new byte[]{}, 21), c.getTimeInMillis()).commit();
    }

    void payAll(int fen, int count) {
        for (int i = 0; i < count; i++) {
            results.clear();
            pay.orderPay(1, fen, 10, "cp");
            assertEquals(0, results.get(0).getStatusCode());
        }
    }

    void assertRefused(int fen, String remaining) {
        results.clear();
        pay.orderPay(1, fen, 10, "cp");
        assertEquals(1, results.get(0).getStatusCode());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(remaining, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());
    }

    static JSONArray unshipped(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        return object.getJSONArray(object.keys().next());
    }

    // Waits while a thread runs code of the class's inner classes (its request threads).
    static void waitForThreads(String className) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            boolean running = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                running |= Arrays.toString(stack).contains(className + "$");
            }
            if (!running) {
                return;
            }
            Thread.sleep(50);
        }
    }

    // The pay-fail dialog with neither retry channel started: the order ends as the dialog's close ends it, and the
    // game hears it.
    @Test
    public void payFailWithoutRetryChannels() {
        pay.orderPay(3, 600, 10, "cp-3");
        TrackingSession order = results.get(0);
        results.clear();
        AdEvent2.getInstance().channels.clear();
        pay.showPayFailDialog(activity, order);
        assertEquals(Arrays.asList(order), results);
        assertEquals(2, order.getStatusCode());
    }
}
