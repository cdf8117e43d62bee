package app.sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;
import com.milevio.tracker.EventTracker;
import com.runtime.ProcessInfo;
import app.assets.payload.LogUtils;
import app.assets.payload.PrefsStore;
import app.device.config.PayManager2;
import app.device.config.TaskSyncManager;
import app.bootstrap.SdkManager;
import app.text.cipher.AltStringCipher;
import app.text.cipher.StringCipher;
import ad.callback.AdCallback;
import ad.model.AdSettings;
import ad.model.AdParams;
import java.util.HashMap;

public class SdkBridge implements LifecycleObserver, AppRuntime {

    public Context context;

    public void TJChargeResult(String str) {
            if (TaskSyncManager.instance().isVersionSupported()) {
                TaskSyncManager.instance().scheduleRetry(str, new AdCallback() {

                    @Override
                    public void onResult(AdSettings snapshot, AdParams fallback) {
                        LogUtils.logDebugMessage(StringCipher.decode(new byte[]{}, 123), StringCipher.decode(new byte[]{}, 107) + snapshot.toString());
                        LogUtils.logDebugMessage(StringCipher.decode(new byte[]{}, 174), StringCipher.decode(new byte[]{}, 41) + fallback.toString());
                    }
                });
            }

            LogUtils.logDebugMessage(StringCipher.decode(new byte[]{}, 122), AltStringCipher.decode(new byte[]{}, 240) + str);
            String value = PrefsStore.getString(AltStringCipher.decode(new byte[]{}, 85), AltStringCipher.decode(new byte[]{}, 58), "");
            // Ids that were already recorded are not reported again
            if (value.contains(str) == true) {
                LogUtils.logDebugMessage(AltStringCipher.decode(new byte[]{}, 102), AltStringCipher.decode(new byte[]{}, 13) + str);
            } else {
                value += str;
                PrefsStore.putString2(StringCipher.decode(new byte[]{}, 13), StringCipher.decode(new byte[]{}, 52), value);
                LogUtils.logDebugMessage(AltStringCipher.decode(new byte[]{}, 231), StringCipher.decode(new byte[]{}, 95) + value);

                HashMap param = PayManager2.getInstance().getPayGiftParam(str, true);
                if (param == null || param.isEmpty() == true) {
                    LogUtils.logDebugMessage(AltStringCipher.decode(new byte[]{}, 196), AltStringCipher.decode(new byte[]{}, 231) + str);
                    HashMap event = new HashMap<String, String>();
                    event.put(StringCipher.decode(new byte[]{}, 66), str);
                    EventTracker.getInstance().event(SdkManager.getInstance().getContext(), StringCipher.decode(new byte[]{}, 184), event);
                    return;
                }

                HashMap map = new HashMap<String, String>();
                map.put(StringCipher.decode(new byte[]{}, 188), ProcessInfo.getProcessId());
                map.put(StringCipher.decode(new byte[]{}, 25), ProcessInfo.getCachedPackageId());
                map.put(StringCipher.decode(new byte[]{}, 84), param.get(AltStringCipher.decode(new byte[]{}, 85)));
                map.put(StringCipher.decode(new byte[]{}, 211), param.get(StringCipher.decode(new byte[]{}, 73)));
                map.put(AltStringCipher.decode(new byte[]{}, 255), "" + (String) param.get(AltStringCipher.decode(new byte[]{}, 163)));
                map.put(AltStringCipher.decode(new byte[]{}, 213), "" + (String) param.get(AltStringCipher.decode(new byte[]{}, 64)));
                map.put(AltStringCipher.decode(new byte[]{}, 213), param.get(StringCipher.decode(new byte[]{}, 81)));
                map.put(StringCipher.decode(new byte[]{}, 174), param.get(StringCipher.decode(new byte[]{}, 110)));
                map.put(AltStringCipher.decode(new byte[]{}, 135), param.get(StringCipher.decode(new byte[]{}, 64)));
                map.put(StringCipher.decode(new byte[]{}, 109), "" + (String) param.get(AltStringCipher.decode(new byte[]{}, 160)));
                map.put(StringCipher.decode(new byte[]{}, 34), "" + (String) param.get(AltStringCipher.decode(new byte[]{}, 117)));
                String extrasParamBase64 = (String)param.get(StringCipher.decode(new byte[]{}, 121));
                if (extrasParamBase64 != null && extrasParamBase64.length() > 0) {
                    try {
                        HashMap extrasParam = app.assets.payload.PrefsStore.parseStringMap(extrasParamBase64);
                        map.putAll(extrasParam);
                    } catch (Exception e) {
                        LogUtils.logDebugMessage(AltStringCipher.decode(new byte[]{}, 214), StringCipher.decode(new byte[]{}, 73) + e.toString());
                    }
                }

                EventTracker.getInstance().event(SdkManager.getInstance().getContext(), StringCipher.decode(new byte[]{}, 176), map);
            }
    }

    /**
     * 用戶自訂事件  <br/>
     *
     * @param str 一個事件標簽
     */
    public void TJCustomEvent(String str) {
        EventTracker.getInstance().event(context, str);
    }

    /**
     * 用戶自訂事件  <br/>
     *
     * @param str  一個事件標簽
     * @param map  一個map對象，key與value都是String類型
     * @param value 這個事件所對應的值
     */
    public void TJEventValue(String str, HashMap<String, String> map, int value) {
        EventTracker.getInstance().eventValue(context, str, map, value);
    }

    /**
     * 用戶支付統計  <br/>
     */
    public void TJPay(double currencyType, double amount, int payChannel) {
        EventTracker.getInstance().pay(currencyType, amount, payChannel);
    }

    public void TJPayAndBuy(double currencyType, String itemType, int item, double amount, int payChannel) {
        EventTracker.getInstance().pay(currencyType, itemType, item, amount, payChannel);
    }

}
