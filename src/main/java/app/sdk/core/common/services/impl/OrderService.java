package app.sdk.core.common.services.impl;

/** Service (ServiceRegistry.orderService): the lost orders and goods of the first points entry. */
public interface OrderService {
    void fetchLostOrders();

    void fetchOrder(String orderId);

    void fetchProduct();
}
