package app.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;
import com.milevio.tracker.EventTracker;
import com.config.ConfigStore;
import com.glavnf.NativeLogBridge;
import com.process.ProcessInfo;

import app.assets.payload.LogUtils;
import app.assets.payload.PrefsStore;
import ad.manager.AdManager;
import app.bootstrap.SdkManager;
import app.text.crypto.strings.codec.AltStringDecoder;
import app.text.crypto.strings.codec.StringDecoder;
import app.dialog.ApiClient;
import app.device.config.PayManager2;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseResponse implements LifecycleObserver, AppRuntime {

    private ExitCallback exitCallBack = null;

    public interface ExitCallback {
        void onExit();
    }

    public void TJPayResult(String firstText, int firstNumber, String secondText, int secondNumber, String thirdText, int thirdNumber, String fourthText, String fifthText, int fourthNumber, String sixthText, String seventhText, int fifthNumber) {
        HashMap eventData = new HashMap();
        eventData.put(StringDecoder.decode(new byte[] {}, 234), ProcessInfo.getProcessId());
        eventData.put(StringDecoder.decode(new byte[] {}, 98), ProcessInfo.getCachedPackageId());
        eventData.put(AltStringDecoder.decode(new byte[] {}, 140), firstText);
        eventData.put(StringDecoder.decode(new byte[] {}, 176), "" + firstNumber);
        eventData.put(StringDecoder.decode(new byte[] {}, 136), secondText);
        eventData.put(AltStringDecoder.decode(new byte[] {}, 24), thirdText);
        eventData.put(AltStringDecoder.decode(new byte[] {}, 156), "" + secondNumber);
        eventData.put(StringDecoder.decode(new byte[] {}, 145), "" + thirdNumber);
        eventData.put(StringDecoder.decode(new byte[] {}, 176), "" + fourthText);
        eventData.put(AltStringDecoder.decode(new byte[] {}, 44), "" + fifthText);
        eventData.put(AltStringDecoder.decode(new byte[] {}, 187), "" + fourthNumber);
        eventData.put(AltStringDecoder.decode(new byte[] {}, 244), sixthText);
        eventData.put(StringDecoder.decode(new byte[] {}, 234), seventhText);
        eventData.put(AltStringDecoder.decode(new byte[] {}, 154), "" + fifthNumber);
        eventData.put(StringDecoder.decode(new byte[] {}, 205), "" + firstText);
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), StringDecoder.decode(new byte[] {}, 181), eventData);
    }

    public void TjPayCharge(HashMap<String, String> payInfo, String text, int number, String secondText, int secondNumber) {
        HashMap eventData = new HashMap();
        eventData.put(AltStringDecoder.decode(new byte[] {}, 98), ProcessInfo.getProcessId());
        eventData.put(AltStringDecoder.decode(new byte[] {}, 239), ProcessInfo.getCachedPackageId());
        eventData.put(AltStringDecoder.decode(new byte[] {}, 202), payInfo.get(StringDecoder.decode(new byte[] {}, 126)));
        eventData.put(AltStringDecoder.decode(new byte[] {}, 221), payInfo.get(StringDecoder.decode(new byte[] {}, 41)));
        eventData.put(StringDecoder.decode(new byte[] {}, 223), payInfo.get(AltStringDecoder.decode(new byte[] {}, 182)));
        eventData.put(AltStringDecoder.decode(new byte[] {}, 147), payInfo.get(AltStringDecoder.decode(new byte[] {}, 122)));
        eventData.put(StringDecoder.decode(new byte[] {}, 49), "" + payInfo.get(AltStringDecoder.decode(new byte[] {}, 159)));
        eventData.put(StringDecoder.decode(new byte[] {}, 109), "" + payInfo.get(AltStringDecoder.decode(new byte[] {}, 239)));
        eventData.put(StringDecoder.decode(new byte[] {}, 2), "" + payInfo.get(AltStringDecoder.decode(new byte[] {}, 166)));
        eventData.put(StringDecoder.decode(new byte[] {}, 127), "" + text);
        eventData.put(AltStringDecoder.decode(new byte[] {}, 92), "" + number);
        eventData.put(AltStringDecoder.decode(new byte[] {}, 160), secondText);
        eventData.put(StringDecoder.decode(new byte[] {}, 132), payInfo.get(StringDecoder.decode(new byte[] {}, 17)));
        eventData.put(AltStringDecoder.decode(new byte[] {}, 152), "" + secondNumber);
        // Optional extra entries are merged into the event data
        String extraData = payInfo.get(AltStringDecoder.decode(new byte[] {}, 225));
        if (extraData != null && extraData.length() > 0) {
            try {
                eventData.putAll(PrefsStore.parseStringMap(extraData));
            } catch (Exception e) {
                LogUtils.logDebugMessage(AltStringDecoder.decode(new byte[] {}, 107), StringDecoder.decode(new byte[] {}, 32) + e.toString());
            }
        }
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), StringDecoder.decode(new byte[] {}, 136), eventData);
    }

    public void applicationExit() {
        Activity topActivity = AdManager.getInstance().getTopActivity();
        ActivityManager activityManager = topActivity != null ? (ActivityManager) topActivity.getSystemService(StringDecoder.decode(new byte[] {}, 73)) : null;
        // Removes every task of the app before the process is terminated
        if (activityManager != null && Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    String key = StringDecoder.decode(new byte[] {}, 135);
                    LogUtils.logDebugTagged(key, AltStringDecoder.decode(new byte[] {}, 90) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (!(topActivity == null || topActivity.isFinishing())) {
            topActivity.finish();
        }
        ExitCallback exitCallback = this.exitCallBack;
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        System.exit(0);
    }

    public int authState() {
        String key = StringDecoder.decode(new byte[] {}, 5);
        String fetchConfig = ConfigStore.fetchConfig(key);
        return (TextUtils.isEmpty(fetchConfig) || fetchConfig.equals(StringDecoder.decode(new byte[] {}, 216))) ? 0 : 1;
    }

    public void bonus(double amount, int type) {
        EventTracker.getInstance().bonus(amount, type);
    }

    public void buy(String item, int count, double price) {
        EventTracker.getInstance().buy(item, count, price);
    }

    public void cashMoney(int code, String firstText, String secondText, float amount, int flag) {
        NativeLogBridge.cashMoney(code, firstText, secondText, amount, flag);
    }

    public void certification(String name, String idNumber) {
        try {
            ApiClient client = ApiClient.getInstance();
            if (client != null) {
                client.requestAsync(name, idNumber, new ApiClient.Callback() {
                    @Override
                    public void onResponse(String result, int code) {
                        EventBus.getDefault().post(new AdReporter(24, result));
                    }
                });
            } else {
                LogUtils.logDebugMessage(AltStringDecoder.decode(new byte[] {}, 240), AltStringDecoder.decode(new byte[] {}, 46));
            }
        } catch (Throwable e) {
            LogUtils.logDebugMessage(AltStringDecoder.decode(new byte[] {}, 51), AltStringDecoder.decode(new byte[] {}, 78));
        }
    }

    public void checkOrderId(String orderId) {
        PayManager2.getInstance().checkOrderId(orderId);
    }

    public void closeAccount() {
        SdkManager.getInstance().clearSession();
    }
}
