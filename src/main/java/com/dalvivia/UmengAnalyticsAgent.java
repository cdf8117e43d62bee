/*
 * Forwards analytics events to the Umeng SDK as object events after reshaping the caller's
 * parameter map. init logs a message and initializes AnalyticsReporter. The map-taking event
 * method matches the action against decoded names to choose an ad source label. It then copies the
 * map, converting some values to integers, adds device identifiers from DeviceInfo, runs the
 * result through AnalyticsReporter.buildParams and sends one or two Umeng events. The pay
 * overloads pass their arguments straight to UMGameAgent, and the other lifecycle and event
 * overrides have empty bodies.
 */
package com.dalvivia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import app.common.text.codec.decoder.ByteStringDecoder;
import app.common.text.codec.decoder.StringDecoder;
import app.assets.payload.LogUtils;
import app.analytics.core.AnalyticsDelegate;
import app.analytics.AnalyticsReporter;

import java.util.HashMap;

public class UmengAnalyticsAgent extends AnalyticsDelegate {

    private static final String TAG = null;

    @Override
    public boolean init(Context context) {
        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 120), ByteStringDecoder.decode(new byte[]{}, 147));

        // Sets up AnalyticsReporter, whose buildParams the map event method calls later, then
        // reports success unconditionally.
        AnalyticsReporter.init(context);
        return true;
    }

    @Override
    public void onCreate(Activity context) {
    }

    @Override
    public void onResume(Activity context) {
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPause(Activity context) {
    }

    @Override
    public void onDestroy(Activity context) {
    }

    @Override
    public void event(Context context, String action) {
    }

    @Override
    public void event(Context context, String action, String value) {
    }

    @Override
    public void event(Context context, String action, HashMap<String, String> map) {
        // Both action and map must be non-null: action.equals and map.keySet throw
        // NullPointerException otherwise.
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 168), ByteStringDecoder.decode(new byte[]{}, 132) + action);

        // Stays empty when no decoded name matches, which later selects the plain path that sends
        // action itself as the event name. The fourth and sixth branches decode with identical
        // arguments, so they yield the same label.
        String adSourceName;

        if (action.equals(StringDecoder.decode(new byte[]{}, 152))) {
            adSourceName = ByteStringDecoder.decode(new byte[]{}, 73);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 40))) {
            adSourceName = StringDecoder.decode(new byte[]{}, 42);
        } else if (action.equals(ByteStringDecoder.decode(new byte[]{}, 243))) {
            adSourceName = StringDecoder.decode(new byte[]{}, 102);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, 39))) {
            adSourceName = ByteStringDecoder.decode(new byte[]{}, 112);
        } else if (action.equals(ByteStringDecoder.decode(new byte[]{}, 154))) {
            adSourceName = StringDecoder.decode(new byte[]{}, 52);
        } else if (action.equals(ByteStringDecoder.decode(new byte[]{}, 102))) {
            adSourceName = ByteStringDecoder.decode(new byte[]{}, 112);
        } else {
            adSourceName = "";
        }

        // Values are typed as Object here so that numeric strings can be stored as Integer.
        HashMap<String, Object> wrappedMap = new HashMap<>();
        for (String key : map.keySet()) {
            // Entries under this one decoded key are dropped from the copy.
            if (ByteStringDecoder.decode(new byte[]{}, 122).equals(key)) {
                continue;
            }

            String value = map.get(key);
            // Values of matching keys are sent as numbers when they parse as one
            if (key.contains(ByteStringDecoder.decode(new byte[]{}, 99)) && !TextUtils.isEmpty(value)) {
                try {
                    // Parses a string such as "42" into the Integer 42. Strings such as "4.5",
                    // "abc" or "3000000000" (beyond int range) throw NumberFormatException, and
                    // the catch keeps the original string instead.
                    int intValue = Integer.valueOf(value);
                    wrappedMap.put(key, intValue);
                } catch (Exception ex) {
                    wrappedMap.put(key, value);
                }
            } else {
                wrappedMap.put(key, value);
            }
        }
        // HashMap.put replaces any caller entry with the same key, so these device fields always
        // win over caller-supplied values.
        wrappedMap.put(StringDecoder.decode(new byte[]{}, 70), DeviceInfo.getProcessId());
        wrappedMap.put(ByteStringDecoder.decode(new byte[]{}, 158), DeviceInfo.getCachedPackageId());
        wrappedMap.put(ByteStringDecoder.decode(new byte[]{}, 87), DeviceInfo.getCachedNumericId());
        // TextUtils.isEmpty treats null and "" alike, so these two fields are added only when a
        // non-empty value is stored.
        if (!TextUtils.isEmpty(DeviceInfo.getStoredOaid())) {
            wrappedMap.put(StringDecoder.decode(new byte[]{}, 251), DeviceInfo.getStoredOaid());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredHost())) {
            wrappedMap.put(StringDecoder.decode(new byte[]{}, 228), DeviceInfo.getStoredHost());
        }
        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 76) + action + ByteStringDecoder.decode(new byte[]{}, 93) + adSourceName + StringDecoder.decode(new byte[]{}, 20) + wrappedMap.toString());

        // The built parameters go to every Umeng call below, so all events from this call share
        // the same attributes.
        HashMap newMap = AnalyticsReporter.buildParams(wrappedMap);

        if (adSourceName.length() > 0) {
            // An extra event is sent only for these three action names. Its name is read from the
            // original map; if the key is absent, map.get returns null and the concatenation
            // inserts the text "null".
            if (action.equals(StringDecoder.decode(new byte[]{}, 50)) || action.equals(ByteStringDecoder.decode(new byte[]{}, 205)) || action.equals(ByteStringDecoder.decode(new byte[]{}, 23))) {
                MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 25) + map.get(ByteStringDecoder.decode(new byte[]{}, 23)) + ByteStringDecoder.decode(new byte[]{}, 106) + adSourceName, newMap);
            }
            // The show type comes from the caller's map but is replaced by a fixed decoded value
            // whenever the label contains a decoded fragment.
            String showType = map.get(StringDecoder.decode(new byte[]{}, 95));
            if (adSourceName.contains(StringDecoder.decode(new byte[]{}, 1))) {
                showType = StringDecoder.decode(new byte[]{}, 154);
            }
            // This event is sent on every labeled call, after the optional extra event above.
            MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 214) + map.get(ByteStringDecoder.decode(new byte[]{}, 57)) + StringDecoder.decode(new byte[]{}, 4) + showType + ByteStringDecoder.decode(new byte[]{}, 129) + adSourceName, newMap);
        } else {
            MobclickAgent.onEventObject(context, action, newMap);
        }
    }

    @Override
    public void pay(double cash, double coin, int source) {
        // Both pay overloads pass their arguments unchanged to UMGameAgent.
        UMGameAgent.pay(cash, coin, source);
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, source);
    }
}
