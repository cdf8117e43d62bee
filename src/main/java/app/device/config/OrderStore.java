/*
 * Keeps pay orders as JSON text in the private "pay_orders" preferences file, one entry per trade
 * id. saveOrder turns a TrackingSession into a map with toMap and adds a creation time. findOrder
 * rebuilds a session from an entry, and consumeOrder deletes an entry and returns it as an
 * OrderRecord. getUnshippedOrders scans every entry for state 0. The public order methods are
 * synchronized on the single instance, so the read-then-write in saveOrder and consumeOrder cannot
 * interleave between threads that go through them.
 */
package app.device.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.assets.payload.PrefsStore;
import app.device.config.model.OrderRecord;
import app.util.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The pay orders that got a trade id, kept in the app's preferences under that id until the game
 * consumes (ships) them. Paid orders not yet consumed are the unshipped ones.
 */
public class OrderStore {
    public static final String FILE = "pay_orders";
    public static final String CREATE_TIME = "createTime";
    public static final OrderStore instance = new OrderStore();

    public static OrderStore getInstance() {
        return instance;
    }

    public SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Keeps the order under its trade id (an order without one is not kept), with its first creation time. */
    public synchronized void saveOrder(TrackingSession session) {
        // A null or empty trade id gives no usable key, so the order is dropped without any signal
        // to the caller.
        if (session.getTradeId() == null || session.getTradeId().isEmpty()) {
            return;
        }
        JSONObject json = new JSONObject(TrackingSession.toMap(session));
        try {
            // Saving the same trade id again keeps the first createTime, so the oldest-first sort
            // reflects when the order was first stored. If a stored entry has no numeric
            // createTime, getLong throws and nothing is written.
            JSONObject old = read(session.getTradeId());
            json.put(CREATE_TIME, old != null ? old.getLong(CREATE_TIME) : System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        // commit writes synchronously, so the entry is on disk before saveOrder returns.
        prefs().edit().putString(session.getTradeId(), json.toString()).commit();
    }

    public synchronized TrackingSession findOrder(String tradeId) {
        JSONObject json = read(tradeId);
        return json == null ? null : toSession(json);
    }

    /** Removes the order and hands back its record; null when there is none. */
    public synchronized OrderRecord consumeOrder(String tradeId) {
        JSONObject json = read(tradeId);
        if (json == null) {
            return null;
        }
        // The entry is removed after it was parsed, so the returned record still carries its
        // values.
        prefs().edit().remove(tradeId).commit();
        return toRecord(json);
    }

    /** The paid orders not consumed yet, oldest first. */
    public synchronized List<OrderRecord> getUnshippedOrders() {
        List<OrderRecord> orders = new ArrayList<>();
        // getAll returns every entry in the file, and String.valueOf turns each one into text.
        // Entries that do not parse as JSON are skipped by the empty catch.
        for (Object value : prefs().getAll().values()) {
            try {
                OrderRecord record = toRecord(new JSONObject(String.valueOf(value)));
                // Only state 0 counts as unshipped. For example, an order saved with state 1 or -1
                // stays stored but is never returned here.
                if (record.getState() == 0) {
                    orders.add(record);
                }
            } catch (JSONException ignored) {
            }
        }
        // The sort is by createTime ascending. An entry without createTime reads as 0 through
        // optLong and sorts first.
        Collections.sort(orders, new Comparator<OrderRecord>() {
            @Override
            public int compare(OrderRecord a, OrderRecord b) {
                return Long.compare(a.getCreateTime(), b.getCreateTime());
            }
        });
        return orders;
    }

    /**
     * Returns null both when the key is absent and when its text is not valid JSON, so callers
     * treat a corrupt entry as missing.
     */
    public JSONObject read(String tradeId) {
        String text = prefs().getString(tradeId, null);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Strips createTime because the TrackingSession constructor files every unknown key under
     * extras.
     */
    public static TrackingSession toSession(JSONObject json) {
        HashMap<String, String> map = PrefsStore.toStringMap(json);
        map.remove(CREATE_TIME);
        return new TrackingSession(map);
    }

    public static OrderRecord toRecord(JSONObject json) {
        TrackingSession session = toSession(json);
        OrderRecord record = new OrderRecord();
        record.tradeId = session.getTradeId();
        record.orderId = session.getOrderId();
        record.state = session.getStatusCode();
        record.price = session.getAmount();
        record.payType = session.getPayType();
        record.feeId = session.getChannelId();
        // createTime is read from the raw JSON because toSession removed it from the map.
        record.createTime = json.optLong(CREATE_TIME);
        return record;
    }
}
