package app.device.config;

import ad.callback.AdCallback;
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

    /** The game delivered the order with this trade id: it is no longer unshipped. Nothing is reported back. */
    public void scheduleRetry(String tradeId, AdCallback callback) {
        OrderStore.getInstance().consumeOrder(tradeId);
    }
}
