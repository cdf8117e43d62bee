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
    private boolean inited = false;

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
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int n, int n2, Intent intent) {
    }

    @Override
    public void setDebugMode(boolean debugMode) {
    }

    @Override
    public void setOpenGLContext(GL10 context) {
    }

    @Override
    public void event(Context context, String key) {
        this.event(context, key, (HashMap) null);
    }

    @Override
    public void event(Context context, String key, String s2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, s2);
        this.event(context, key, map);
    }

    @Override
    public void event(Context context, String evenId, HashMap<String, String> extras) {
        HashMap params = AnalyticsReporter.buildParams(extras);
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[0], 92), StringDecoder.decode(new byte[0], 167) + evenId + ByteStringDecoder.decode(new byte[0], 196) + params);
        // For this event the string value is re-stored under another key as an int
        if (TextUtils.equals(evenId, ByteStringDecoder.decode(new byte[0], 147)) && params.containsKey(ByteStringDecoder.decode(new byte[0], 105))) {
            try {
                String key = (String) params.get(StringDecoder.decode(new byte[0], 10));
                params.remove(ByteStringDecoder.decode(new byte[0], 40));
                params.put(ByteStringDecoder.decode(new byte[0], 112), Integer.parseInt(key));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (params.size() == 0) {
            MobclickAgent.onEventObject(context, evenId, null);
        } else {
            MobclickAgent.onEventObject(context, evenId, params);
        }
    }

    @Override
    public void eventValue(Context context, String key, HashMap<String, String> map, int i) {
        MobclickAgent.onEventValue(context, key, map, i);
    }

    @Override
    public void startLevel(String s) {
        UMGameAgent.startLevel(s);
    }

    @Override
    public void finishLevel(String s, String s2) {
        UMGameAgent.finishLevel(s);
    }

    @Override
    public void failLevel(String s, String s2) {
        UMGameAgent.failLevel(s);
    }

    @Override
    public void bonus(String key, int n, double d, int n2) {
        UMGameAgent.bonus(key, n, d, n2);
    }

    @Override
    public void bonus(double v1, int n) {
        UMGameAgent.bonus(v1, n);
    }

    @Override
    public void setPlayerLevel(int n) {
        UMGameAgent.setPlayerLevel(n);
    }

    @Override
    public void buy(String key, int n, double d) {
        UMGameAgent.buy(key, n, d);
    }

    @Override
    public void use(String key, int n, double d) {
        UMGameAgent.use(key, n, d);
    }

    @Override
    public void pay(double d, double d2, int n) {
        UMGameAgent.pay(d, d2, convertPayType(n));
    }

    @Override
    public void pay(double v1, String s, int i, double v2, int i1) {
        UMGameAgent.pay(v1, s, i, v2, convertPayType(i1));
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void profileSignIn(String s) {
        MobclickAgent.onProfileSignIn(s);
    }

    @Override
    public void profileSignIn(String string, String string2) {
        MobclickAgent.onProfileSignIn(string, string2);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onPageStart(String s) {
        MobclickAgent.onPageStart(s);
    }

    @Override
    public void onPageEnd(String s) {
        MobclickAgent.onPageEnd(s);
    }

    // Shifts 1..29 up by 20 and 100..149 down by 50; anything else or out of 1..99 becomes 1
    private static int convertPayType(int n) {
        byte b = 1;
        if (n >= 1 && n <= 29) {
            n += 20;
        } else if (n >= 100 && n < 150) {
            n += 50 - 100;
        } else {
            n = b;
        }
        if (n <= 0 || n >= 100) {
            n = b;
        }
        return n;
    }
}
