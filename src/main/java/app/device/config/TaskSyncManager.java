package app.device.config;

import ad.callback.AdCallback;
import ad.model.AdParams;
import ad.model.AdSettings;
import app.device.config.model.OrderRecord;

/**
 * The order upkeep the game asks for: paid orders it has not shipped are handed to its order handler
 * again (replenishPayOrders), and an order the game reports delivered leaves the unshipped ones.
 */
public class TaskSyncManager {
    public static final TaskSyncManager instance = new TaskSyncManager();

    public static TaskSyncManager getInstance() {
        return instance;
    }

    public static TaskSyncManager instance() {
        return instance;
    }

    public void replenishPayOrders() {
        for (OrderRecord record : OrderStore.getInstance().getUnshippedOrders()) {
            AdEvent2.getInstance().updateOrder(OrderStore.getInstance().findOrder(record.getTradeId()));
        }
    }

    /** Delivered orders are tracked here (scheduleRetry) in every version. */
    public boolean isVersionSupported() {
        return true;
    }

    /**
     * The game delivered the order with this trade id: it is no longer unshipped. The callback hears the trade id
     * (slot id of both) and whether an unshipped order was consumed (the settings' enabled).
     */
    public void scheduleRetry(String tradeId, AdCallback callback) {
        boolean consumed = OrderStore.getInstance().consumeOrder(tradeId) != null;
        AdParams params = new AdParams();
        params.setSlotId(tradeId);
        callback.onResult(new AdSettings.Builder().setSlotId(tradeId).setEnabled(consumed).build(), params);
    }
}
