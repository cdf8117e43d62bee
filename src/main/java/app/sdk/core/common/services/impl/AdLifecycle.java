package app.sdk.core.common.services.impl;

import app.contract.Pausable;

/** Service (ServiceRegistry.adLifecycleService): the v3 points entry with its lost orders and order states. */
public interface AdLifecycle {
    void init();

    void cancel();

    void fetchLostOrders();

    void fetchOrder(String orderId);

    void fetchProduct();

    void open(String params);

    void onOrderStateChanged(String state);

    void setPausable(Pausable pausable);
}
