package app.device.config;

import java.util.Arrays;
import java.util.HashMap;

import app.text.codec.impl.bytes.ByteStringDecoder;
import app.text.codec.impl.bytes.StringDecoder;

/**
 * A pay order as the pay core (AdEvent2), its channels and the billing SDK pass it around: the fee item,
 * its price in fen, the pay type (channel id), the game's own order id and remark, the order text, the
 * billing trade id and the result state (0 paid, 1 failed, 2 cancelled, -2 channel not ready).
 * Callers read some fields under a second name (getHeight = fee id, getExtra = price, getDelay = pay type,
 * getTag = game order id, getName = remark, getTitleText = order text, getErrorMessage = trade id).
 * DeviceUtils.toDeviceInfo also fills an ad's id and source and its duration and timeout.
 */
public class TrackingSession {
    /** The order fields under the keys the pay chooser (PayDialogChannel) writes them for the billing SDK. */
    public static final String FEE_ID = ByteStringDecoder.decode(new byte[]{}, 255),
            PRICE = ByteStringDecoder.decode(new byte[]{}, 134), PAY_TYPE = StringDecoder.decode(new byte[]{}, 17),
            ORDER_ID = StringDecoder.decode(new byte[]{}, 184), REMARK = StringDecoder.decode(new byte[]{}, 25),
            ORDER_INFO = StringDecoder.decode(new byte[]{}, 230), TRADE_ID = "tradeId", STATE = "state",
            STATUS = "status", SCALE = "scale";

    public int feeId;
    public int price;
    public int payType;
    public String orderId = "";
    public String remark = "";
    public String orderInfo = "";
    public String tradeId = "";
    public int state = -1;
    public int status;
    public float scale;
    public String adId;
    public String source;
    public int duration;
    public int timeout;
    /** The order's other parameters (the role info the game forwarded, ...). */
    public HashMap<String, String> extras = new HashMap<>();

    public TrackingSession() {
    }

    /** An order from toMap's entries (keys that share a name read the same value); entries under other names become extras. */
    public TrackingSession(HashMap<String, String> map) {
        HashMap<String, String> rest = new HashMap<>(map);
        rest.keySet().removeAll(Arrays.asList(FEE_ID, PRICE, PAY_TYPE, ORDER_ID, REMARK, ORDER_INFO, TRADE_ID, STATE, STATUS, SCALE));
        feeId = toInt(map.get(FEE_ID), 0);
        price = toInt(map.get(PRICE), 0);
        payType = toInt(map.get(PAY_TYPE), 0);
        orderId = toText(map.get(ORDER_ID));
        remark = toText(map.get(REMARK));
        orderInfo = toText(map.get(ORDER_INFO));
        tradeId = toText(map.get(TRADE_ID));
        state = toInt(map.get(STATE), -1);
        status = toInt(map.get(STATUS), 0);
        String scaleText = map.get(SCALE);
        scale = scaleText == null ? 0f : Float.parseFloat(scaleText);
        extras = rest;
    }

    public static HashMap<String, String> toMap(TrackingSession session) {
        HashMap<String, String> map = new HashMap<>(session.extras);
        map.put(FEE_ID, String.valueOf(session.feeId));
        map.put(PRICE, String.valueOf(session.price));
        map.put(PAY_TYPE, String.valueOf(session.payType));
        map.put(ORDER_ID, session.orderId);
        map.put(REMARK, session.remark);
        map.put(ORDER_INFO, session.orderInfo);
        map.put(TRADE_ID, session.tradeId);
        map.put(STATE, String.valueOf(session.state));
        map.put(STATUS, String.valueOf(session.status));
        map.put(SCALE, String.valueOf(session.scale));
        return map;
    }

    private static int toInt(String text, int defaultValue) {
        try {
            return text == null ? defaultValue : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String toText(String text) {
        return text == null ? "" : text;
    }

    public int getChannelId() {
        return feeId;
    }

    public int getHeight() {
        return feeId;
    }

    public int getAmount() {
        return price;
    }

    public int getExtra() {
        return price;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getDelay() {
        return payType;
    }

    public void setDelay(int payType) {
        this.payType = payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTag() {
        return orderId;
    }

    public void setTag(String orderId) {
        this.orderId = orderId;
    }

    public String getRemark() {
        return remark;
    }

    public String getName() {
        return remark;
    }

    public void setName(String remark) {
        this.remark = remark;
    }

    public String getExtraInfo() {
        return orderInfo;
    }

    public String getTitleText() {
        return orderInfo;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getErrorMessage() {
        return tradeId;
    }

    public int getStatusCode() {
        return state;
    }

    public void setStatusCode(int state) {
        this.state = state;
    }

    public void setOrderState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(int status) {
        this.status = status;
    }

    public float getScale() {
        return scale;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
