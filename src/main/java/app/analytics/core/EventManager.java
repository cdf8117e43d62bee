/*
 * Keeps one shared manager that filters, counts and forwards events. trackEvent handles only one
 * decoded event name, and only with non-null params. For such an event, countEvent adds one to a
 * per-name counter stored in MmkvStore. countPayment adds one to a per-id counter when an amount
 * is present. The params then go to the listener only if the name is in the allowed list.
 * setAllowedEvents and setListener must be called first for anything to be forwarded.
 */
package app.analytics.core;

import android.text.TextUtils;

import app.assets.payload.LogUtils;
import app.assets.payload.MmkvStore;
import app.util.text.strings.codec.StringCodec;
import app.util.text.strings.codec.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 事件工具
 */
public class EventManager {

    public EventStatistics.EventCallback listener;
    public static EventManager instance;
    public ArrayList<String> allowedEvents;

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    /**
     * 计数
     */
    public final void countEvent(HashMap<String, String> tmp) {
        LogUtils.logDebugTagged(StringCodec.decode(new byte[]{}, 164), StringCodec.decode(new byte[]{}, 182) + tmp);
        String eventName = tmp.get(StringCodec.decode(new byte[]{}, 28));
        // Reads the stored count, which defaults to 0, and writes back count + 1. A missing event
        // name turns into the text "null" inside the key.
        int eventCount = MmkvStore.getInt(StringCodec.decode(new byte[]{}, 150) + eventName, 0);
        //计数+1
        eventCount++;
        MmkvStore.putInt(StringCodec.decode(new byte[]{}, 108) + eventName, eventCount);
    }

    public void trackEvent(String eventName, HashMap<String, String> tmp) {
        LogUtils.logDebugTagged(StringCodec.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 181) + eventName + StringCodec.decode(new byte[]{}, 7) + tmp);
        // Any other event name, or null params, is dropped with no counting and no forwarding.
        if (StringDecoder.decode(new byte[]{}, 0).equals(eventName) && tmp != null) {
            //计数处理
            countEvent(tmp);
            countPayment(tmp);
            // 只转发允许的事件
            if (allowedEvents != null && allowedEvents.contains(eventName)) {
                if (listener != null) {
                    listener.onEvent(eventName, tmp);
                }
            }
        }
    }

    /**
     * 设置允许上传的事件
     */
    public void setAllowedEvents(ArrayList<String> eventsAllowedToUpload) {
        LogUtils.logDebugTagged(StringCodec.decode(new byte[]{}, 28), StringCodec.decode(new byte[]{}, 8) + eventsAllowedToUpload);
        // A null or empty list is ignored and the previous filter stays. The list is kept by
        // reference, so later changes the caller makes to it change the filtering.
        if (eventsAllowedToUpload != null && eventsAllowedToUpload.size() > 0) {
            allowedEvents = eventsAllowedToUpload;
        }
    }

    /**
     * 满足条件时累加计数
     */
    public final void countPayment(HashMap<String, String> tmp) {
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 251) + tmp);
        String eventId = tmp.get(StringCodec.decode(new byte[]{}, 80));
        String amount = tmp.get(StringDecoder.decode(new byte[]{}, 6));
        // Returns early when the amount is null, empty, or equal to one decoded constant. Only
        // events that carry an actual amount raise the payment counter.
        if (TextUtils.isEmpty(amount) || StringCodec.decode(new byte[]{}, 183).equals(amount)) {
            return;
        }
        int paidTimes = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 113) + eventId, 0);
        //计数+1
        paidTimes++;
        MmkvStore.putInt(StringCodec.decode(new byte[]{}, 27) + eventId, paidTimes);
    }

    public void setListener(EventStatistics.EventCallback listener) {
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 221) + listener);
        // A null listener is ignored, so a listener set earlier cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
    }

}
