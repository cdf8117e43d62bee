/*
 * Manages in-game purchases on top of a game SDK bridge. For each order it builds a parameter map,
 * reports a tracking event and registers a trade-id listener. When the SDK returns a trade id,
 * that listener stores the order's parameters under it, both in memory and in preferences. The
 * tempInfo map holds the most recent order and is read by the trade-id callbacks and the
 * pay-failure dialog, while payInfoMap holds pending orders keyed by trade id and is reloaded from
 * preferences whenever it is empty. Order lookups (consume, unshipped list, server check) run on
 * worker threads, and some of them block the caller on a latch until the worker finishes.
 * Lifecycle hooks and the certification, exit and market calls forward to the AdEvent2 singleton.
 */
package app.device.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.milevio.tracker.EventTracker;
import com.gamesdk.GameSdkBridge;
import com.device.DeviceInfo;
import com.params.RequestParams;
import com.k.plugin.PluginBase;

import app.device.config.ConfigXmlLoader;
import app.device.config.model.OrderRecord;
import app.network.http.HttpRequests;
import app.device.core.base.manager.BasePayManager;
import app.device.core.base.ui.DialogRegistry;
import app.device.core.base.ui.dialog.ApproveDialog;
import app.assets.payload.ByteStrings;
import app.assets.payload.LogUtils;
import app.util.ThreadUtils;
import app.assets.payload.PrefsStore;
import app.bootstrap.SdkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach the instance through getInstance, which asks BasePayManager for the instance
 * registered for this class and casts it.
 */
public class PayManager2 extends BasePayManager {
    /**
     * Holds pending orders keyed by trade id, and each value is a copy of one order's parameter
     * map. It starts empty, and both getPayGiftParam and putPayMap treat an empty or null map as
     * not yet loaded and refill it from preferences. Removing the last entry therefore makes the
     * next call read preferences again.
     */
    private HashMap<String, HashMap<String, String>> payInfoMap = new HashMap<>();
    /**
     * Holds the parameters of the most recent order, replaced as a whole by each detailed orderPay
     * call. The trade-id listeners read this field when the SDK calls back, not a snapshot taken
     * at order time, so whichever order is current at that moment is the one stored.
     */
    private HashMap<String, String> tempInfo = new HashMap<>();
    /**
     * Receives the result of getUnshippedOrderListInThread. While it is null, results are still
     * built and logged but delivered to nobody.
     */
    private UnshippedCallback unshippedCallback = null;

    /**
     * Flattens one order's fields into string values under fixed keys. Numbers are concatenated
     * with an empty string, so a price of 600 becomes "600". A null name, desc or note is stored
     * as a null value, while a null extra becomes the text "null" through concatenation.
     */
    private HashMap<String, String> buildPayParams(int feeId, int price, int payType, String name, String desc, int count, String note, String extra) {
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 22),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 123));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 221), feeId + "");
        hashMap.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 125), price + "");
        hashMap.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 202), note);
        hashMap.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 175), payType + "");
        hashMap.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 252), name);
        hashMap.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 27), desc);
        String unitPriceKey;
        String unitPrice = "";
        // The unit price uses integer division and picks a different key depending on count. Price
        // 600 with count 4 gives "150", and price 10 with count 3 gives "3". Count 0 skips the
        // division, which would otherwise throw ArithmeticException, and stores the full price
        // under the other key.
        if (count != 0) {
            unitPrice = unitPrice + (price / count);
            unitPriceKey = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 188);
        } else {
            unitPrice = unitPrice + price;
            unitPriceKey = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 114);
        }
        hashMap.put(unitPriceKey, unitPrice);
        hashMap.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 17), count + "");
        hashMap.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 233), extra + "");
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 15),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 222));
        return hashMap;
    }

    /**
     * These static accessors let the anonymous listener classes below read the private fields
     * through the outer instance. They return the live objects, not copies.
     */
    public static HashMap getTempInfo(PayManager2 payManager2) {
        return payManager2.tempInfo;
    }

    public static UnshippedCallback getUnshippedCallback(PayManager2 payManager2) {
        return payManager2.unshippedCallback;
    }

    public static PayManager2 getInstance() {
        return (PayManager2) BasePayManager.getInstance(PayManager2.class);
    }

    /**
     * Maps a check result to an order state: result 0 gives state 0 and any other value gives
     * state 1. An order already known to OrderStore is updated in place, pushed to AdEvent2, and
     * the method returns without logging. An unknown id gets a fresh TrackingSession carrying only
     * a name, the trade id and the state, and only that path writes the tagged debug log at the
     * end.
     */
    public void notifyOrderState(String orderId, int result) {
        TrackingSession orderSession;
        int state;
        String tag;
        String message;
        if (result == 0) {
            orderSession = OrderStore.getInstance().findOrder(orderId);
            state = 0;
            if (orderSession != null) {
                orderSession.setOrderState(state);
                AdEvent2.getInstance().updateOrder(orderSession);
                return;
            }
            TrackingSession newSession = new TrackingSession();
            newSession.setName(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 239));
            // The passed orderId is stored as the session's trade id, because no stored record
            // exists here to supply separate ids.
            newSession.setTradeId(orderId);
            newSession.setOrderState(0);
            AdEvent2.getInstance().updateOrder(newSession);
            tag = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 241);
            message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 214);
        } else {
            orderSession = OrderStore.getInstance().findOrder(orderId);
            state = 1;
            if (orderSession != null) {
                orderSession.setOrderState(state);
                AdEvent2.getInstance().updateOrder(orderSession);
                return;
            }
            TrackingSession newSession = new TrackingSession();
            newSession.setName(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 191));
            newSession.setTradeId(orderId);
            newSession.setOrderState(1);
            AdEvent2.getInstance().updateOrder(newSession);
            tag = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 211);
            message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 45);
        }
        LogUtils.logDebugTagged(tag, message);
    }

    /**
     * Each lifecycle hook from here through applicationOnCreate forwards its arguments unchanged
     * to the AdEvent2 singleton; this class adds no behavior of its own to them.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        AdEvent2.getInstance().activityOnActivityResult(activity, requestCode, resultCode, intent);
    }

    public void activityOnCreate(Activity activity) {
        AdEvent2.getInstance().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        AdEvent2.getInstance().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        AdEvent2.getInstance().activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity activity) {
        AdEvent2.getInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        AdEvent2.getInstance().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        AdEvent2.getInstance().activityOnStart(activity);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        AdEvent2.getInstance().applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        AdEvent2.getInstance().applicationOnCreate(application);
    }

    /**
     * Asks a remote endpoint about the order on a new thread and reports the outcome through
     * notifyOrderState. An empty id does nothing, and a null id throws on length() in the caller's
     * thread before any thread starts. A blank response body ends the worker silently, with no
     * state change.
     */
    public void checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    // The base URL comes from RequestParams.encryptWithKey applied to two strings.
                    // The query is the JSON request passed through ByteStrings.encodeString and
                    // appended directly after it.
                    String baseUrl = RequestParams.encryptWithKey(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 125),
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 197));
                    JSONObject request = new JSONObject();
                    String orderIdKey = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 216);
                    try {
                        request.put(orderIdKey, orderId);
                        String url = baseUrl + ByteStrings.encodeString(request.toString());
                        // The GET runs on the worker thread, so the caller never waits for the
                        // network.
                        String responseBody = new HttpRequests().get(url).getResponseBody();
                        if (TextUtils.isEmpty(responseBody)) {
                            return;
                        }
                        JSONObject response = new JSONObject(responseBody);
                        // Three checks must all pass before the data field is read: the response
                        // has a status key, its value matches the expected text ignoring case, and
                        // the data key is present. Any failure logs the raw body and marks the
                        // order with result 1.
                        if (!response.has(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 5))
                                || !response.getString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 228))
                                .equalsIgnoreCase(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 72))
                                || !response.has(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 214))) {
                            LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 90), responseBody);
                            PayManager2.this.notifyOrderState(orderId, 1);
                            return;
                        }
                        // The data value is itself a JSON string and is parsed a second time. Only
                        // a matching flag inside it reports result 0; anything else, including a
                        // missing flag, reports 1.
                        JSONObject data = new JSONObject(response.getString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 149)));
                        if (data.has(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 74))
                                && data.getString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 110))
                                .equalsIgnoreCase(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 29))) {
                            PayManager2.this.notifyOrderState(orderId, 0);
                        } else {
                            PayManager2.this.notifyOrderState(orderId, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * After this the trade-id listeners find tempInfo empty and store nothing for the next trade
     * id.
     */
    public void clearOrderTempInfo() {
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 151),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 111));
        this.tempInfo.clear();
    }

    /**
     * Synchronous wrapper that runs OrderStore.consumeOrder on a worker thread and blocks the
     * caller on a one-count latch until it finishes, so the caller waits for as long as the store
     * takes. It returns "" when no record exists, a JSON object of trade id, order id, state,
     * price and pay type otherwise, and null if building the JSON threw.
     */
    public String consumeOrderLocked(final String orderId) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A one-element array lets the anonymous Runnable hand back a value, since captured locals
        // must be effectively final. The slot stays null unless the worker assigns it.
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OrderRecord record = OrderStore.getInstance().consumeOrder(orderId);
                    if (record == null) {
                        result[0] = "";
                    } else {
                        JSONObject json = new JSONObject();
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 196), record.getTradeId());
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 123), record.getOrderId());
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 161), record.getState());
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 234), record.getPrice());
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 153), record.getPayType());
                        result[0] = json.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Counting down in finally releases the waiting caller even when JSON building
                    // throws; without it await would block forever.
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            // If the waiting thread is interrupted, await returns early, and the method can return
            // null before the worker has written a result.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 27) + result[0];
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 162), message);
        return result[0];
    }

    /**
     * Returns null when no channel is registered for the default pay type.
     */
    public ConfigXmlLoader getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    /**
     * The default pay type, market type and operator below all come straight from GameSdkBridge
     * with no caching here.
     */
    public int getDefaultPayType() {
        return GameSdkBridge.getDefaultPayType2();
    }

    /**
     * Resolves the fee configuration through the channel plugin registered for this pay type, and
     * returns null when AdEvent2 has none.
     */
    public ConfigXmlLoader getFeeInfo(int payType) {
        PluginBase channel = AdEvent2.getInstance().getChannelById(payType);
        if (channel != null) {
            return channel.getSession();
        }
        return null;
    }

    public int getMarketType() {
        return GameSdkBridge.getMarketType2();
    }

    public HashMap<String, String> getOrderTempInfo() {
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 148),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 75));
        return this.tempInfo;
    }

    /**
     * Looks up the stored parameters of a pending order by key and can delete the entry. It always
     * clears tempInfo first, so any call discards the current order's parameters, even on a miss.
     * It returns null when nothing is stored for the key or when preferences hold no map.
     */
    public HashMap<String, String> getPayGiftParam(String key, boolean remove) {
        String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 129) + key;
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 141), message);
        this.tempInfo.clear();
        HashMap<String, HashMap<String, String>> payInfo = this.payInfoMap;
        // An empty in-memory map counts as not loaded, so preferences are read again. Only a null
        // result from PrefsStore ends the call with null.
        if (payInfo == null || (payInfo != null && payInfo.isEmpty())) {
            this.payInfoMap = PrefsStore.getNestedStringMap(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 206));
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 115),
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 111));
            if (this.payInfoMap == null) {
                return null;
            }
        }
        HashMap<String, String> payParams = this.payInfoMap.get(key);
        // On removal, the whole remaining map is rewritten to preferences with each value wrapped
        // as a JSONObject. The returned params were fetched before the removal, so the caller
        // still receives the removed entry.
        if (remove) {
            String removeMessage = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 187) + key;
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 62), removeMessage);
            this.payInfoMap.remove(key);
            // persist the remaining entries as JSON objects
            HashMap storedMap = new HashMap();
            for (String storedKey : this.payInfoMap.keySet()) {
                HashMap<String, String> storedParams = this.payInfoMap.get(storedKey);
                storedMap.put(storedKey, new JSONObject(storedParams));
            }
            PrefsStore.putMap(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 152), storedMap);
        }
        String sizeMessage = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 210) + this.payInfoMap.size();
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 32), sizeMessage);
        return payParams;
    }

    public int getPayOperator() {
        return GameSdkBridge.getPayOperator();
    }

    /**
     * Blocking variant that builds the unshipped-order JSON on a worker thread and waits on a
     * latch for it. A null or empty list yields a status value of -1 with an empty array, and a
     * non-empty list yields 200 with one object per order. A JSON failure or an interruption
     * leaves the result null.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                List<OrderRecord> orders = OrderStore.getInstance().getUnshippedOrders();
                try {
                    if (orders == null || orders.size() == 0) {
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 225), -1);
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 99), new JSONArray());
                    } else {
                        JSONArray array = new JSONArray();
                        // array.put(i, item) keeps each order at the same index it has in the
                        // store's list, so the store's ordering is preserved.
                        for (int i = 0; i < orders.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 131), orders.get(i).getOrderId());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 106), orders.get(i).getTradeId());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 232), orders.get(i).getFeeId());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 132), orders.get(i).getPrice());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 237), orders.get(i).getPayType());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 88), orders.get(i).getState());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 226), orders.get(i).getCreateTime());
                            array.put(i, item);
                        }
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 146), 200);
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 22), array);
                    }
                    result[0] = json.toString();
                } catch (JSONException e) {
                    LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 3),
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 77) + e.toString());
                } finally {
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 117) + result[0];
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 149), message);
        return result[0];
    }

    /**
     * Asynchronous variant of getUnshippedOrderList that reports through unshippedCallback instead
     * of returning a value. The state argument is 0 for an empty list, 1 when orders exist and -1
     * if the JSON could not be built. The JSON body carries its own -1 or 200 status value,
     * separate from that state.
     */
    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                List<OrderRecord> orders = OrderStore.getInstance().getUnshippedOrders();
                try {
                    int state;
                    if (orders == null || orders.size() == 0) {
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 211), -1);
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 172), new JSONArray());
                        state = 0;
                    } else {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < orders.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 208), orders.get(i).getOrderId());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 74), orders.get(i).getTradeId());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 60), orders.get(i).getFeeId());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 129), orders.get(i).getPrice());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 138), orders.get(i).getPayType());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 85), orders.get(i).getState());
                            item.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 128), orders.get(i).getCreateTime());
                            array.put(i, item);
                        }
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 226), 200);
                        json.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 176), array);
                        state = 1;
                    }
                    LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 203),
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 74) + json.toString());
                    // The listener is invoked on this worker thread, not on the main thread.
                    if (PayManager2.getUnshippedCallback(PayManager2.this) != null) {
                        PayManager2.getUnshippedCallback(PayManager2.this).onResult(state, json.toString());
                    }
                    // Returning here skips the fallback, which only runs when building the JSON
                    // threw.
                    return;
                } catch (JSONException e) {
                    // fall through and report an empty list instead
                }
                // Fallback after a JSON failure: it sends state -1 and an empty array so the
                // listener still hears back once.
                try {
                    JSONObject fallback = new JSONObject();
                    fallback.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 248), -1);
                    fallback.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 183), new JSONArray());
                    if (PayManager2.getUnshippedCallback(PayManager2.this) != null) {
                        PayManager2.getUnshippedCallback(PayManager2.this).onResult(-1, fallback.toString());
                    }
                } catch (JSONException e) {
                    // nothing left to report
                }
            }
        }).start();
    }

    /**
     * Initialization is delegated, and each query and open call through openMoreGame likewise
     * forwards to AdEvent2 and returns its answer unchanged.
     */
    public void init(Context context) {
        AdEvent2.getInstance().init(context);
    }

    public boolean isCertificationed() {
        return AdEvent2.getInstance().isCertificationed();
    }

    public boolean isExitGame() {
        return AdEvent2.getInstance().isExitGame();
    }

    public boolean isMoreGame() {
        return AdEvent2.getInstance().isMoreGame();
    }

    public boolean openAppraise() {
        return AdEvent2.getInstance().openAppraise();
    }

    public void openCertification(AdEvent2.CertificationListener certificationListener) {
        AdEvent2.getInstance().openCertification(certificationListener);
    }

    public void openExitGame() {
        AdEvent2.getInstance().openExitGame();
    }

    public boolean openMarket(String packageName) {
        return AdEvent2.getInstance().openMarket(packageName);
    }

    public void openMoreGame() {
        AdEvent2.getInstance().openMoreGame();
    }

    /**
     * This is the shortest overload. It resolves the price from the default fee configuration
     * through orderPay(int, String), which does nothing if no fee item matches.
     */
    public void orderPay(int feeId) {
        orderPay(feeId, "");
    }

    /**
     * Uses the default pay type and an empty extra. The simple overloads all end in
     * GameSdkBridge.orderPay, with an empty remark unless one is given.
     */
    public void orderPay(int feeId, int price) {
        orderPay(feeId, price, getDefaultPayType(), "");
    }

    public void orderPay(int feeId, int price, int payType, String extra) {
        GameSdkBridge.orderPay(feeId, price, payType, extra, "");
    }

    public void orderPay(int feeId, int price, int payType, String extra, String remark) {
        GameSdkBridge.orderPay(feeId, price, payType, extra, remark);
    }

    /**
     * Detailed order that records the order in tempInfo, sends a tracking event, registers the
     * trade-id listener, and only then starts payment. This order puts the listener in place
     * before the SDK can issue a trade id. payExtra goes to the SDK, while extra is the value
     * recorded and reported.
     */
    public void orderPay(int feeId, int price, int payType, String name, String desc, int count, String note, String extra, String payExtra, String remark) {
        Log.d(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 3),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 147));
        // Replacing tempInfo discards the previous order's parameters, and any trade id that
        // arrives after this point is stored with this map.
        this.tempInfo = buildPayParams(feeId, price, payType, name, desc, count, note, extra);
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 112), DeviceInfo.getProcessId());
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 59), DeviceInfo.getCachedPackageId());
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 158), name);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 50), desc);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 37), "" + price);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 143), "" + count);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 213), extra);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 144), "" + payType);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 86), note);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 132), remark);
        // The timestamp goes into tempInfo only, not into the tracked event.
        String timestamp = String.valueOf(System.currentTimeMillis());
        this.tempInfo.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 52), timestamp);
        EventTracker.getInstance().event(SdkManager.getInstance().getAppContext(),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 146), eventParams);
        // once the SDK hands out a trade id, keep the pending order parameters under it
        setTradeIdListener(new AdEvent2.BaseResponse() {
            // Cancelling does nothing, leaving tempInfo and any stored entries as they are.
            @Override
            public void onCancel() {
            }

            @Override
            public void onOrderId(TrackingSession trackingSession) {
                String tradeId = trackingSession.getTradeId();
                String tradeIdMessage = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 249) + tradeId;
                LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 45), tradeIdMessage);
                // A null trade id or one shorter than two characters is ignored. An empty tempInfo
                // also stores nothing, for example after clearOrderTempInfo or getPayGiftParam.
                // Otherwise the id is written into tempInfo, and putPayMap copies the map into
                // payInfoMap and preferences.
                if (tradeId != null && tradeId.length() > 1) {
                    LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 34),
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 61));
                    if (PayManager2.getTempInfo(PayManager2.this) == null || PayManager2.getTempInfo(PayManager2.this).isEmpty()) {
                        return;
                    }
                    PayManager2.getTempInfo(PayManager2.this)
                            .put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 225), tradeId);
                    String storeMessage = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 194) + tradeId;
                    LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 155), storeMessage);
                    PayManager2.this.putPayMap(tradeId, PayManager2.getTempInfo(PayManager2.this));
                }
            }
        });
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 177),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 161));
        // The five-argument overload passes payExtra to GameSdkBridge as its extra, together with
        // the remark.
        orderPay(feeId, price, payType, payExtra, remark);
    }

    public void orderPay(int feeId, int price, String extra) {
        orderPay(feeId, price, getDefaultPayType(), extra);
    }

    /**
     * Looks up the fee item by id in the default configuration and passes its type value as the
     * price. A null configuration or an unknown id returns without paying or logging.
     */
    public void orderPay(int feeId, String extra) {
        ConfigXmlLoader defaultFeeInfo = getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            ConfigXmlLoader.ConfigItem feeItem = defaultFeeInfo.findItemById(feeId);
            if (feeItem != null) {
                orderPay(feeId, feeItem.getType(), getDefaultPayType(), extra);
            }
        }
    }

    /**
     * Map-driven order: each field is read from params, with a fallback used when its key is
     * absent. Numeric fields go through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException before anything is recorded. payMode 0 keeps the caller's price, and
     * any other mode replaces price and name, and possibly the description, from the configured
     * fee item.
     */
    public void orderPay(int payMode, HashMap<String, String> params) {
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 216),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 86));
        // An absent fee id falls back to a fixed default string before parsing; price and count
        // below follow the same pattern.
        int feeId = Integer.parseInt(params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 13)) == null
                ? iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 205)
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 49)));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 246),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 169) + feeId);
        int price = Integer.parseInt(params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 37)) == null
                ? iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 180)
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 91)));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 105),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 226) + price);
        // A missing pay type falls back to getDefaultPayType, converted to text so it can go
        // through the same parseInt as the other fields.
        int payType = Integer.parseInt(params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 244)) == null ? String.valueOf(getDefaultPayType())
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 34)));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 133),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 108) + payType);
        // Text fields default to an empty string, so later code sees "" rather than null for each
        // of them.
        String name = params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 65)) == null ? ""
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 184));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 19),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 73) + name);
        String desc = params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 102)) == null ? ""
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 125));
        int count = Integer.parseInt(params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 243)) == null
                ? iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 123)
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 59)));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 28),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 149) + count);
        String note = params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 88)) == null ? ""
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 52));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 113),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 127) + note);
        String extra = params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 143)) == null ? ""
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 58));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 17),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 81) + extra);
        String roleId = params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 6)) == null ? ""
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 209));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 36),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 117) + roleId);
        String feeDesc = params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 199)) == null ? ""
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 119));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 122),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 194) + feeDesc);
        String serverId = params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 28)) == null ? ""
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 149));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 143),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 229) + serverId);
        String roleName = params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 15)) == null ? ""
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 121));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 1),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 27) + roleName);
        // Unlike the other text fields, the source has a fixed non-empty default.
        String source = params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 99)) == null
                ? iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 163)
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 230));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 122),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 190) + source);
        String extraJson = params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 119)) == null ? ""
                : params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 36));
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 41),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 148) + extraJson);
        if (payMode == 0) {
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 31),
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 48) + payMode);
        } else {
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 47),
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 126) + payMode);
            // take price, name and description from the configured fee item
            ConfigXmlLoader defaultFeeInfo = getDefaultFeeInfo();
            // With no default configuration, the caller's values are kept and payment still
            // proceeds. Only a missing fee item ends the call early, before tempInfo or the event
            // are touched.
            if (defaultFeeInfo != null) {
                ConfigXmlLoader.ConfigItem feeItem = defaultFeeInfo.findItemById(feeId);
                if (feeItem == null) {
                    LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 89),
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 172));
                    return;
                }
                // The local price is refreshed so that tempInfo and the event carry the configured
                // price. Name and description are written back into params, which is the caller's
                // own map, so the caller sees these changes.
                price = feeItem.getType();
                String itemName = feeItem.getName();
                String priceText = Integer.toString(price);
                params.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 137), priceText);
                params.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 1), itemName);
                // The configured description is used only when the caller gave none, for example
                // when the key was absent and feeDesc defaulted to "".
                if (feeDesc == null || feeDesc.length() <= 0) {
                    String itemDesc = feeItem.getValue();
                    params.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 161), itemDesc);
                }
            }
        }
        // tempInfo is rebuilt from the locals, so the name and desc recorded are those read from
        // params before any fee-item override.
        this.tempInfo = buildPayParams(feeId, price, payType, name, desc, count, note, extra);
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 37), DeviceInfo.getProcessId());
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 78), DeviceInfo.getCachedPackageId());
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 96), name);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 243), desc);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 28), "" + price);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 78), "" + count);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 24), extra);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 121), "" + payType);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 161), note);
        eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 153), source);
        // The extra JSON is optional. Its fields are merged into the event and its raw text is
        // kept in tempInfo. A parse failure only logs, and the order continues without them.
        if (extraJson != null && extraJson.length() > 0) {
            try {
                eventParams.putAll(PrefsStore.parseStringMap(extraJson));
                HashMap<String, String> pendingInfo = this.tempInfo;
                pendingInfo.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{106, 102, 87, 66, 48, 98, 68, 67, 111, 56, 54, 57, 10}, 232), extraJson);
            } catch (Exception e) {
                String errorMessage = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 169) + e.toString();
                LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 144), errorMessage);
            }
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        this.tempInfo.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 147), timestamp);
        EventTracker.getInstance().event(SdkManager.getInstance().getAppContext(),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 224), eventParams);
        // Trade-id handling is the same as in the detailed overload, folded into one condition and
        // without logging.
        setTradeIdListener(new AdEvent2.BaseResponse() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOrderId(TrackingSession trackingSession) {
                String tradeId = trackingSession.getTradeId();
                if (tradeId != null && tradeId.length() > 1 && PayManager2.getTempInfo(PayManager2.this) != null
                        && !PayManager2.getTempInfo(PayManager2.this).isEmpty()) {
                    PayManager2.getTempInfo(PayManager2.this)
                            .put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 82), tradeId);
                    PayManager2.this.putPayMap(tradeId, PayManager2.getTempInfo(PayManager2.this));
                }
            }
        });
        // A copy of params is sent as a raw HashMap, so orderPay(Map) can add the default pay type
        // without changing params again.
        orderPay(new HashMap(params));
    }

    /**
     * Final step for map-driven orders: it adds the default pay type when the map lacks one,
     * serializes the whole map with JSONObject and hands the text to GameSdkBridge. A null map is
     * ignored, and the map passed in is modified.
     */
    public void orderPay(Map<String, Object> map) {
        if (map != null) {
            if (!map.containsKey(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 189))) {
                Integer defaultPayType = getDefaultPayType();
                map.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 165), defaultPayType);
            }
            GameSdkBridge.orderPayByJson(new JSONObject(map).toString());
        }
    }

    /**
     * Stores a copy of an order's parameters under its trade id and rewrites the whole pending map
     * to preferences. An empty in-memory map is first reloaded from preferences, so entries
     * persisted earlier are kept. A null load starts a new map.
     */
    public void putPayMap(String tradeId, HashMap<String, String> payParams) {
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 169),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 157));
        HashMap<String, HashMap<String, String>> payInfo = this.payInfoMap;
        if (payInfo == null || (payInfo != null && payInfo.isEmpty())) {
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 110),
                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 232));
            this.payInfoMap = PrefsStore.getNestedStringMap(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 60));
            if (this.payInfoMap == null) {
                LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{-49, -82, -41, -6, -105, -10, -104, -7, -98, -5, -119}, 191),
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 251));
                this.payInfoMap = new HashMap<>();
            } else {
                LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{30, 127, 6, 43, 70, 39, 73, 40, 79, 42, 88}, 110),
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 103));
            }
        }
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 253),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 59));
        // Cloning detaches the stored entry from tempInfo, which later orders and the trade-id
        // listener keep modifying. The clone is shallow, which is enough here because the values
        // are strings.
        HashMap<String, String> paramsCopy = (HashMap) payParams.clone();
        this.payInfoMap.put(tradeId, paramsCopy);
        // persist all pending orders as JSON objects
        HashMap storedMap = new HashMap();
        // Each value becomes a JSONObject so PrefsStore.putMap receives the nested maps in a form
        // it can store.
        for (String storedKey : this.payInfoMap.keySet()) {
            HashMap<String, String> storedParams = this.payInfoMap.get(storedKey);
            storedMap.put(storedKey, new JSONObject(storedParams));
        }
        if (storedMap.isEmpty()) {
            return;
        }
        PrefsStore.putMap(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 155), storedMap);
    }

    public void setCCertificationListener(AdEvent2.CertificationListener certificationListener) {
        AdEvent2.getInstance().setCCertificationListener(certificationListener);
    }

    public void setGameExitCallback(Runnable runnable) {
        AdEvent2.getInstance().setGameExitCallback(runnable);
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        AdEvent2.getInstance().setOpenExitGameCallback(runnable);
    }

    /**
     * Pay results are registered directly with GameSdkBridge and never pass through this class.
     */
    public void setPayResultCallback(AdEvent2.PayListener payListener) {
        GameSdkBridge.setResultCallback(payListener);
    }

    /**
     * Registers the listener with GameSdkBridge. Each orderPay call that records parameters
     * replaces it with its own.
     */
    public void setTradeIdListener(AdEvent2.BaseResponse baseResponse) {
        GameSdkBridge.setBaseResponse(baseResponse);
    }

    public void setUnshippedCallback(UnshippedCallback unshippedCallback) {
        this.unshippedCallback = unshippedCallback;
    }

    public void setvivoPrivilegeGame(final Runnable runnable) {
        // The AdEvent2 call is handed to ThreadUtils.runOnMainThread instead of being made on the
        // calling thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdEvent2.getInstance().setvivoPrivilegeGame(runnable);
            }
        });
    }

    /**
     * Shows the shared approval dialog from DialogRegistry if one has been set, and otherwise does
     * nothing.
     */
    public void showApproveCommonDialog() {
        ApproveDialog approveDialog = DialogRegistry.approveDialog;
        if (approveDialog != null) {
            approveDialog.showDialog();
        }
    }

    /**
     * Offers a retry after a failed payment. Pay types 11 and 10 are each looked up as a channel,
     * and each channel that has started gets a retry button. With two usable channels the dialog
     * is shown, with one the order is retried through it directly, and with none the order is
     * ended with state 2.
     */
    public void showPayFailDialog(final Context context, final TrackingSession trackingSession) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        int firstPayType = 11;
        PluginBase firstChannel = AdEvent2.getInstance().getChannelById(11);
        int retryPayType = 10;
        PluginBase secondChannel = AdEvent2.getInstance().getChannelById(10);
        // orderMap is a map built from the failed session, so each retry creates its own
        // TrackingSession from it instead of changing the failed one.
        final String extraInfo = trackingSession.getExtraInfo();
        final HashMap<String, String> orderMap = TrackingSession.toMap(trackingSession);
        // confirm: report the failed order and close the dialog
        confirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The failure event is sent only while tempInfo still holds an order; the state 2
                // dispatch and dismissal happen either way.
                HashMap<String, String> orderTempInfo = PayManager2.this.getOrderTempInfo();
                if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                    HashMap eventParams = new HashMap();
                    eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 91), DeviceInfo.getProcessId());
                    eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 130), DeviceInfo.getCachedPackageId());
                    eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 13),
                            orderTempInfo.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 188)));
                    eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 213),
                            orderTempInfo.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 105)));
                    eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 24),
                            orderTempInfo.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 57)));
                    eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 149),
                            orderTempInfo.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 248)));
                    eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 183),
                            orderTempInfo.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 137)));
                    eventParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 138),
                            orderTempInfo.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 203)));
                    String extraJson = orderTempInfo.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 16));
                    if (extraJson != null && extraJson.length() > 0) {
                        try {
                            eventParams.putAll(PrefsStore.parseStringMap(extraJson));
                        } catch (Exception e) {
                            String errorMessage = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 39) + e.toString();
                            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 233), errorMessage);
                        }
                    }
                    EventTracker.getInstance().event(SdkManager.getInstance().getAppContext(),
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 82), eventParams);
                }
                trackingSession.setOrderState(2);
                AdEvent2.getInstance().dispatchOrderResult(trackingSession);
                confirmDialog.dismiss();
            }
        });
        int channelCount = 0;
        if (firstChannel != null && firstChannel.isStarted()) {
            // This retry session gets status 2 and pay type 11. Its channel id, amount, pay type
            // and order id, plus the failed session's extraInfo, go into a map sent through
            // orderPay(Map).
            final TrackingSession retrySession = new TrackingSession(orderMap);
            retrySession.setStatus(2);
            retrySession.setPayType(11);
            confirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    Map<String, Object> payParams = new HashMap<>();
                    Integer channelId = retrySession.getChannelId();
                    payParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 138), channelId);
                    Integer amount = retrySession.getAmount();
                    payParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 53), amount);
                    payParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 250), extraInfo);
                    Integer payType = retrySession.getPayType();
                    payParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 138), payType);
                    String orderId = retrySession.getOrderId();
                    payParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 115), orderId);
                    PayManager2.this.orderPay(payParams);
                }
            });
            // channelCount counts the channels that can take a retry; firstPayType becomes 0 when
            // channel 11 is unavailable.
            channelCount = 1;
        } else {
            firstPayType = 0;
        }
        if (secondChannel != null && secondChannel.isStarted()) {
            // This second retry session mirrors the first one, but with pay type 10, and is wired
            // to the neutral button.
            final TrackingSession retrySession = new TrackingSession(orderMap);
            retrySession.setStatus(2);
            retrySession.setPayType(10);
            confirmDialog.setNeutralListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    Map<String, Object> payParams = new HashMap<>();
                    Integer channelId = retrySession.getChannelId();
                    payParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 141), channelId);
                    Integer amount = retrySession.getAmount();
                    payParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 17), amount);
                    payParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 190), extraInfo);
                    Integer payType = retrySession.getPayType();
                    payParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 4), payType);
                    String orderId = retrySession.getOrderId();
                    payParams.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 129), orderId);
                    PayManager2.this.orderPay(payParams);
                }
            });
            channelCount++;
        } else {
            // retryPayType ends up naming the single usable channel. If only 11 has started it
            // becomes 11, and if only 10 has started it stays 10. With neither it becomes 0, but
            // that value goes unused because the order is ended instead.
            retryPayType = firstPayType;
        }
        // with a single available channel, pay again through it directly; with none, end the order as the confirm button does
        if (channelCount > 1) {
            confirmDialog.show();
        } else if (channelCount == 1) {
            // The direct retry passes the session's channel id as the fee id and its order id as
            // the extra argument, keeping the remark.
            GameSdkBridge.orderPay(trackingSession.getChannelId(), trackingSession.getAmount(), retryPayType,
                    trackingSession.getOrderId(), trackingSession.getRemark());
        } else {
            trackingSession.setOrderState(2);
            AdEvent2.getInstance().dispatchOrderResult(trackingSession);
        }
    }

    /**
     * Receives the state code and the JSON text produced by getUnshippedOrderListInThread.
     */
    public interface UnshippedCallback {
        void onResult(int state, String json);
    }
}
