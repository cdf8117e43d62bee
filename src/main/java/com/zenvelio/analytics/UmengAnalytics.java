/*
 * Adapts a generic analytics placeholder to the Umeng agents by forwarding lifecycle hooks, custom
 * events and game calls to MobclickAgent or UMGameAgent. applicationOnCreate pre-initialises Umeng
 * with a metadata value from SystemInfo and the device id from DeviceInfo. init starts
 * AnalyticsReporter once and sets a flag, and the resume, pause and destroy forwards do nothing
 * until that flag is set. Custom events pass through AnalyticsReporter.buildParams before sending,
 * and pay calls remap their source code through convertPayType.
 */
package com.zenvelio.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import app.common.util.codec.text.ByteStringDecoder;
import app.common.util.codec.text.StringDecoder;
import app.sdk.analytics.Placeholder;
import app.analytics.AnalyticsReporter;
import app.assets.payload.LogUtils;
import app.assets.payload.SystemInfo;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UmengAnalytics extends Placeholder {
    private static final String TAG = null;
    /**
     * Set by init and never cleared; it gates only the three activity lifecycle forwards, not
     * events or game calls.
     */
    private boolean inited = false;

    /**
     * Returns a two-slot array holding the device id and then the MAC from Umeng's DeviceConfig; a
     * null context or an exception leaves any unfilled slot null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public void applicationOnCreate(Application application) {
        UMConfigure.preInit(application, SystemInfo.getMetaData(application, StringDecoder.decode(new byte[0], 20)), DeviceInfo.getDeviceId());
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public boolean init(Context context) {
        // Keeps AnalyticsReporter.init from running twice; the method reports success on every
        // call, repeats included.
        if (!this.inited) {
            AnalyticsReporter.init(context);
        }
        this.inited = true;
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        if (!this.inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!this.inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!this.inited) {
            return;
        }
        // Calls Umeng's kill-process hook on every activity destroy, rather than ending a
        // per-activity session.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setDebugMode(boolean debugMode) {
    }

    @Override
    public void setOpenGLContext(GL10 context) {
    }

    @Override
    public void event(Context context, String key) {
        // Delegates with null extras to the three-argument overload, so all custom events share
        // its parameter handling.
        this.event(context, key, (HashMap) null);
    }

    @Override
    public void event(Context context, String key, String value) {
        // Wraps the value in a map keyed by the event name itself, e.g. ("level", "3") sends event
        // "level" with {level=3}.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        this.event(context, key, map);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> extras) {
        // The log line and the send both use the map returned by buildParams, not the raw extras.
        HashMap params = AnalyticsReporter.buildParams(extras);
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[0], 92), StringDecoder.decode(new byte[0], 167) + eventId + ByteStringDecoder.decode(new byte[0], 196) + params);
        // For this event the string value is re-stored under another key as an int
        if (TextUtils.equals(eventId, ByteStringDecoder.decode(new byte[0], 147)) && params.containsKey(ByteStringDecoder.decode(new byte[0], 105))) {
            // If the value is not a String or not a number, the throw comes after the remove, so
            // the removal stands, no int entry is added, and the event is still sent.
            try {
                String value = (String) params.get(StringDecoder.decode(new byte[0], 10));
                params.remove(ByteStringDecoder.decode(new byte[0], 40));
                params.put(ByteStringDecoder.decode(new byte[0], 112), Integer.parseInt(value));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // buildParams must return a map, because size() dereferences it here; an empty map is sent
        // to Umeng as null.
        if (params.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, params);
        }
    }

    @Override
    public void eventValue(Context context, String key, HashMap<String, String> map, int value) {
        // Unlike event, this passes the map straight through, without buildParams or the int
        // rewrite.
        MobclickAgent.onEventValue(context, key, map, value);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String extra) {
        // The extra argument is dropped here and in failLevel; only the level name reaches
        // UMGameAgent.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String extra) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

    @Override
    public void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        // Only the source is remapped; cash and coin pass through unchanged, and the overload
        // below does the same.
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, convertPayType(source));
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> events) {
        MobclickAgent.setFirstLaunchEvent(context, events);
    }

    @Override
    public void profileSignIn(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    @Override
    public void profileSignIn(String provider, String id) {
        MobclickAgent.onProfileSignIn(provider, id);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    // Shifts 1..29 up by 20 and 100..149 down by 50; anything else or out of 1..99 becomes 1
    private static int convertPayType(int source) {
        // E.g. 5 becomes 25, 29 becomes 49 and 120 becomes 70, while 0, 50 and 150 all become 1.
        byte defaultSource = 1;
        if (source >= 1 && source <= 29) {
            source += 20;
        } else if (source >= 100 && source < 150) {
            source += 50 - 100;
        } else {
            source = defaultSource;
        }
        if (source <= 0 || source >= 100) {
            source = defaultSource;
        }
        return source;
    }
}
