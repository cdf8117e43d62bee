package app.device.config.model;

/** A pay order as OrderStore keeps it: trade id, the game's order id, state, price (fen), pay type, fee item, creation time. */
public class OrderRecord {
    public String tradeId;
    public String orderId;
    public int state;
    public int price;
    public int payType;
    public int feeId;
    public long createTime;

    public String getTradeId() {
        return tradeId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }

    public int getPrice() {
        return price;
    }

    public int getPayType() {
        return payType;
    }

    public int getFeeId() {
        return feeId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
