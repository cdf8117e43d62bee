package app.sdk.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.LifecycleObserver;
import com.adcheck.AdStateChecker;
import com.milevio.tracker.EventTracker;
import com.y.social.AgentManager;

import ad.manager.AdController;
import app.sdk.ad.manager.AdReporter;
import app.ad.view.AdData;
import app.assets.payload.LogUtils;
import app.util.ThreadUtils;
import app.assets.payload.MainThreadUtils;
import app.assets.payload.MmkvStore;
import app.assets.payload.PrefsStore;
import app.services.ServiceRegistry;
import app.sdk.core.assets.services.listeners.AdLifecycle;
import app.sdk.core.assets.services.listeners.NewIntegralEntry;
import app.sdk.core.modules.bootstrap.AppRuntime;
import app.net.sign.RequestSigner;
import app.config.remote.SplashConfig;
import app.device.config.ConfigBean;
import app.device.config.ConfigXmlLoader;
import app.device.config.PayManager2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, BannerAdListener {
    public Context context;
    public int bannerCount = 0;
    private Map<String, Object> natMap = new HashMap();
    private ConfigBean mPayParams;

    public void setTrackArtifact(String str) {
        if (str.length() > 0) {
            String string = PrefsStore.getString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 10), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 164), "");
            if (string.length() > 0) {
                // Merge with the stored parameters; the new values win.
                HashMap<String, String> stringMap = PrefsStore.parseStringMap(str);
                HashMap<String, String> stringMap2 = PrefsStore.parseStringMap(string);
                HashMap hashMap = new HashMap();
                hashMap.putAll(stringMap2);
                hashMap.putAll(stringMap);
                str = new JSONObject(hashMap).toString();
            }
            PrefsStore.putString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 142), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 255), str);
            String str2 = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 120) + str + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 72);
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 86), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 184) + str2);
            EventTracker.getInstance().trackCustomParameter(str2);
        }
    }

    public void share(HashMap<String, String> hashMap) {
        AgentManager.getInstance().share(hashMap);
    }

    public void shockPhone() {
        ((Vibrator) this.context.getSystemService(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 253))).vibrate(100L);
    }

    public void shockPhoneTime(long j) {
        ((Vibrator) this.context.getSystemService(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 202))).vibrate(j);
    }

    public void showMsgAD(final String str, final String str2) {
        this.mHandler.sendEmptyMessage(0);
        Map<String, Object> map = this.natMap;
        if (map != null && !map.isEmpty() && this.natMap.get(str) != null) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    AdController.getInstance().handleAdOpen((AdData) SdkBridge.this.natMap.get(str), str2);
                }
            });
            return;
        }
        final AdData adData = AdReporter.getInstance().getNativeAd(str);
        if (adData != null) {
            this.natMap.put(str, adData);
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    AdController.getInstance().handleAdOpen(adData, str2);
                }
            });
        }
    }

    public void showPayFailDialog() {
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    if (SdkBridge.this.mPayParams != null) {
                        PayManager2.getInstance().showPayFailDialog(SdkBridge.this.context, SdkBridge.this.mPayParams);
                    }
                }
            });
        }
    }

    public void showToast(String str) {
        Toast.makeText(this.context, str, 0).show();
    }

    public void startLevel(String str) {
        EventTracker.getInstance().startLevel(str);
    }

    public void updateADCfg() {
        AppRuntime.getInstance().updateAdConfig();
    }

    public void updateOrderState(String str) {
        NewIntegralEntry newIntegralEntry = ServiceRegistry.orderStateListener;
        if (newIntegralEntry != null) {
            newIntegralEntry.onOrderStateChanged(str);
        }
    }

    public void updateOrderStateV3(String str) {
        AdLifecycle adLifecycle = ServiceRegistry.orderStateListenerV3;
        if (adLifecycle != null) {
            adLifecycle.onOrderStateChanged(str);
        }
    }

    public void use(String str, int i, double d) {
        EventTracker.getInstance().use(str, i, d);
    }

    public void useCDKey(String str) {
        RequestSigner.redeemCdKey(str, new RequestSigner.ResultCallback() {
            @Override
            public void onResult(final RequestSigner.ApiResult result) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    public void run() {
                        Log.e(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 61), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 58));
                        SdkBridge.this.showToast(result.accessToken);
                        EventBus.getDefault().post(new CodedArgs(14, result.userId, result.serverUrl, result.accessToken));
                    }
                });
            }
        });
    }

    public String wordFilter(String str) {
        return AppRuntime.getInstance().filterWords(str);
    }

    public void wordFilterUpdate() {
        AppRuntime.getInstance().updateWordFilter();
    }

    public void xyxAdClickExposure(boolean z, String str) {
        XyxAdReporter.getInstance().reportClickExposure(z, str);
    }

    public void TJCustomEvent(String str, String str2) {
        EventTracker.getInstance().event(this.context, str, str2);
    }

    public void bonus(String str, int i, double d, int i2) {
        EventTracker.getInstance().bonus(str, i, d, i2);
    }

    public void openFeedback(String str) {
        AppRuntime.getInstance().openFeedback(str);
    }

    public void orderPay(int i, int i2) {
        PayManager2.getInstance().orderPay(i, i2);
    }

    public void TJCustomEvent(String str, HashMap<String, String> hashMap) {
        EventTracker.getInstance().event(this.context, str, hashMap);
    }

    public void openAd(final String str, final int i, final int i2, final int i3, final int i4) {
        LogUtils.logDebug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 216), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 46) + str);
        MainThreadUtils.getHandler().post(new Runnable() {
            public void run() {
                if (AdStateChecker.isAdOpen(str)) {
                    SdkBridge.this.closeAd(str);
                }
                if (str.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 88))) {
                    // The first banner request is handed to the handler instead.
                    SdkBridge sdkBridge = SdkBridge.this;
                    int i = sdkBridge.bannerCount;
                    if (i <= 0) {
                        sdkBridge.bannerCount = i + 1;
                        sdkBridge.mHandler.sendEmptyMessage(1);
                        return;
                    }
                }
                boolean showAdWithPosition = AdController.getInstance().showAdWithPosition(str, i, i3, i4);
                EventBus instance = EventBus.getDefault();
                instance.post(new CodedArgs(20, Boolean.valueOf(showAdWithPosition), str));
                SdkBridge.this.mHandler.sendEmptyMessage(0);
            }
        });
    }

    public void orderPay(int i, String str) {
        PayManager2.getInstance().orderPay(i, str);
    }

    public void orderPay(int i, int i2, String str) {
        PayManager2.getInstance().orderPay(i, i2, str);
    }

    public void orderPay(int i, int i2, int i3, String str) {
        PayManager2.getInstance().orderPay(i, i2, i3, str);
    }

    public void gameSystemReport(int i, String str, int i2, int i3, int i4, String str2, String str3, String str4) {
        if (str2 != null) {
            str2 = str2.replace(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 165), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 136));
        }
        if (str3 != "") {
            str3 = str3.replace(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 46), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 228));
        }
        if (str4 != "") {
            str4 = str4.replace(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 127), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 227));
        }
        AppRuntime.getInstance().reportGameSystem(i, str, i2, i3, i4, str2, str3, str4);
    }

    public void orderPay(final int i, final int i2, final String str, final String str2, final int i3, final String str3, final String str4, final String str5) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(i, i2, str, str2, i3, str3, str4, str5, iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 170));
            }
        });
    }

    public void gameSystemLogin(int i, String str, String str2, String str3, String str4, int i2, int i3, int i4, int i5, String str5, String str6, String str7, String str8) {
        if (str5 != null) {
            str5 = str5.replace(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 94), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 134));
        }
        if (SplashConfig.getInstance().isLogEnabled()) {
            AppRuntime.getInstance().reportGameLogin(i, str, str2, str3, str4, i2, i3, i4, i5, str5, MmkvStore.getString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 1), ""), str7, str8);
        } else {
            AppRuntime.getInstance().reportGameLogin(i, str, str2, str3, str4, i2, i3, i4, i5, str5, str6, str7, str8);
        }
    }

    public void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5, String str6) {
        ConfigXmlLoader defaultFeeInfo = PayManager2.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            ConfigXmlLoader.ConfigItem findItemById = defaultFeeInfo.findItemById(i);
            if (findItemById != null) {
                PayManager2.getInstance().orderPay(i, findItemById.getType(), getDefaultPayType(), str, str2, i3, str3, str4, str5, str6);
            }
        }
    }
}
