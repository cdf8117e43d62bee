/*
 * Gives the game one object through which it reaches ad, payment, analytics, device-information
 * and web-page services. Most methods forward straight to a manager singleton, or to an optional
 * service in ServiceRegistry and skip the call when that service is null. Replies from those
 * components come back through listeners registered in init (setAdCallback, setJniCallBack,
 * initPay). They are re-posted on the default EventBus as AdReporter or Placeholder events, tagged
 * with integer codes. As a LifecycleObserver it initialises modules in onCreate, calls init and
 * restarts its timers on every resume, and drops them on pause and destroy. mHandler, natMap,
 * bannerCount, isOpenBanner and mOpenAdRecord are state shared by openAd, closeAd, the ad
 * listeners and the handler, and initContext must run before init.
 */
package app.sdk.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.adcheck.AdStateChecker;
import com.adcode.AdCodeHelper;
import com.adposition.AdPositionManager;
import com.ads.AdConfig;
import com.afazeb.WebViewActivity2;
import com.autopos.PosHelper;
import com.config.NativeConfig;
import com.device.DeviceInfo;
import com.device.DeviceNative;
import com.device.OaidHelper;
import com.exposure.ExposureReporter;
import com.glavnf.NativeLogBridge;
import com.k.plugin.PluginBase;
import com.lorvizo.fekafm;
import com.milevio.bridge.NativeLogger;
import com.milevio.tracker.EventTracker;
import com.nativebridge.NativeBridge;
import com.netcash.NetCashApi;
import com.qzf.woly.mig.R;
import com.signature.AppSignature;
import com.update.UpdateChecker;
import com.y.social.AgentManager;

import ad.callback.AdCallback;
import ad.manager.AdController;
import ad.manager.AdEventType;
import ad.manager.AdInfo;
import ad.manager.AssetConfigManager;
import ad.model.AdParams;
import ad.model.AdSettings;
import adsdk.core.ads.manager.AdSdk;
import app.ad.view.AdData;
import app.analytics.service.StatData;
import app.analytics.service.StatResultListener;
import app.assets.payload.AssetReader;
import app.assets.payload.IpCityInfo;
import app.assets.payload.LogUtils;
import app.assets.payload.MainThreadUtils;
import app.assets.payload.MmkvStore;
import app.assets.payload.PermissionUtils;
import app.assets.payload.PrefsStore;
import app.bootstrap.RequestConfig;
import app.bootstrap.SdkBootstrap;
import app.bootstrap.SdkManager;
import app.common.text.codec.strings.ByteStringDecoder;
import app.common.text.codec.strings.TextDecoder;
import app.config.remote.SplashConfig;
import app.contract.Observable;
import app.contract.Pausable;
import app.contract.Scheduled;
import app.db.LogCache;
import app.device.config.ConfigXmlLoader;
import app.device.config.PayManager2;
import app.device.config.TaskSyncManager;
import app.dialog.ApiClient;
import app.dialog.IdCardValidator;
import app.dialog.UpdateManager;
import app.events.MessageBus;
import app.module.resolver.ModuleResolver;
import app.net.sign.RequestSigner;
import app.sdk.base.common.display.DensityUtil;
import app.sdk.core.common.service.callback.SurveyCallback;
import app.sdk.core.common.services.impl.AdLifecycle;
import app.sdk.core.common.services.impl.AdModuleInitializer;
import app.sdk.core.common.services.impl.AppInitializer;
import app.sdk.core.common.services.impl.ConfigModuleInitializer;
import app.sdk.core.common.services.impl.IntegralEntry;
import app.sdk.core.common.services.impl.Logger2;
import app.sdk.core.common.services.impl.NewIntegralEntry;
import app.sdk.core.common.services.impl.NotificationSettingsHelper;
import app.sdk.core.modules.bootstrap.AppRuntime;
import app.sdk.core.support.services.impl.AliyunService;
import app.sdk.core.web.router.PageRouter;
import app.services.ServiceRegistry;
import app.strings.codec.StringResolver;
import app.text.cipher.AltStringCipher;
import app.text.codec.strings.decode.StringCodec;
import app.text.crypto.strings.codec.AltStringDecoder;
import app.util.ThreadUtils;
import app.util.text.codec.strings.StringCipher;
import app.util.text.codec.strings.StringDecoder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏侧调用 SDK 功能的桥接类。
 * 广告事件桥接层：将广告回调转发为 EventBus 事件。
 */
/*
 * Bridge that forwards calls to the SDK components, wires their callbacks
 * to event posting and holds the setters for the bridge's state.
 */
public class SdkBridge implements LifecycleObserver, GameSdkApi {

  public final String TAG = StringCipher.decode(new byte[]{}, 200);
  /**
   * Singleton slot filled lazily by getInstance; being public and non-final, other code can read
   * or overwrite it directly.
   */
  public static SdkBridge gameManager;
  /**
   * Set only by initContext; init, getOpenGLVersion, shockPhone, showToast, isExistModule,
   * openDeepLink and the dialogs dereference it, so initContext has to run first.
   */
  public Context context;
  /**
   * Guards init so its listener registration and bootstrapping happen once, even though onResume
   * calls init on every resume.
   */
  public boolean isInit;
  /**
   * Banner request counter shared by the five-argument openAd, the progress listener and closeAd:
   * at zero the next banner request is deferred to handler message 1 and the count becomes 1, and
   * closeAd resets it to zero for two ad names.
   */
  public int bannerCount = 0;
  /**
   * Turned on either by the countdown in handler message 3 reaching zero or by the delayed
   * runnable of setKeyEnable; getKeyEnable returns it.
   */
  public boolean keyEnabled = false;
  /**
   * Seconds left in the key countdown driven by handler message 3; starting from 6, six one-second
   * ticks bring it to 0, and because onPause removes the tick it only counts down while the owner
   * is resumed.
   */
  public int keyTime = 6;

  /**
   * Set by the single-argument openAd for one ad name; adConfigLoaded consumes it to open that ad
   * once the ad config arrives, and closeAd clears it for a matching name.
   */
  private boolean isOpenBanner;
  /**
   * Set to true together with keyEnabled when the countdown ends; the isKey() method exposes it.
   */
  public boolean isKey;
  /**
   * Becomes true in onCreate only after redPacketModule.init returns without throwing; the
   * red-packet and group-message methods check this flag instead of null-checking their services.
   */
  public boolean isRedPacketModuleExist = false;
  private final String TASK_DATA = StringCipher.decode(new byte[]{}, 169);
  /**
   * Optional hook supplied through setExitCallBack; applicationExit runs it after finishing the
   * activities and just before System.exit.
   */
  private ExitCallback exitCallBack = null;
  /**
   * Last order result handed to either pay callback in initPay; showPayFailDialog reads it when
   * its runnable runs and shows nothing while it is still null.
   */
  private app.device.config.TrackingSession mPayParams;
  /**
   * Held exactly as passed to setDeeplinkParams; getDeeplinkParams returns it and getLaunchOption
   * serialises it to JSON.
   */
  private HashMap<String, String> mDeeplinkParams;
  /**
   * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
   * first calls getInstance; every timer in the class (preload, banner, countdown) runs through it
   * and the class removes duplicates before re-queuing.
   */
  @SuppressLint("HandlerLeak")
  public Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      // 0: repeating ad preload, 1: the banner, 2: single ad preload, 3: one-second key countdown
      switch (msg.what) {
        // Repeating preload: removing pending 0 messages first keeps only one cycle queued, then
        // it reschedules itself every 30 * 1000 = 30000 ms until onPause or onDestroy removes it.
        case 0:
          mHandler.removeMessages(0);
          AdController.getInstance().preloadAd();
          mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
          break;
        // Deferred banner open queued by the five-argument openAd or the progress listener;
        // dropping other pending 1 messages means several triggers in a row open the ad only once.
        case 1:
          mHandler.removeMessages(1);
          openAd(StringCipher.decode(new byte[]{}, 235));
          break;
        // One-shot preload queued after a successful single-argument openAd and three seconds
        // after setAdCallback; unlike case 0 it does not reschedule itself.
        case 2:
          mHandler.removeMessages(2);
          AdController.getInstance().preloadAd();
          break;
        // Countdown tick: each message subtracts one, so from 6 the sixth tick reaches 0, clamps
        // it, sets isKey and keyEnabled and stops; any earlier tick queues the next one 1000 ms
        // later.
        case 3:
          mHandler.removeMessages(3);
          keyTime -= 1;
          LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 208),
              StringDecoder.decode(new byte[]{}, 23) + keyTime
              + StringCipher.decode(new byte[]{}, 122) + keyEnabled);
          if (keyTime <= 0) {
            keyTime = 0;
            isKey = true;
            keyEnabled = true;
          } else {
            mHandler.sendEmptyMessageDelayed(3, 1000);
          }
          break;
      }
    }
  };
  /**
   * Cache of native ad data keyed by ad id: getNativeData and showMsgAD fill it, closeMSGAD and
   * isSameAdParam read it, and the progress listener removes entries; values are cast to AdData
   * without a type check.
   */
  private Map<String, Object> natMap = new HashMap<>();



  /**
   * Last value given to setNodeInfo, returned by getAutoNodeInfo.
   */
  public String nodeInfo;

  /**
   * Built lazily by openCDKeyDialog on the first call and reused after that.
   */
  private CDKeyDialog mCDKeyDialog;

  /**
   * Last value given to setSceneName, returned by getAutoSceneName.
   */
  public String sceneName;

  /**
   * Hook the game supplies through setExitCallBack; applicationExit calls onExit just before
   * terminating the process.
   */
  public interface ExitCallback {
    void onExit();
  }


  /**
   * Called from init; does nothing when no app-launch service is registered.
   */
  private void initAppLaunch(Context context) {
    if (ServiceRegistry.appLaunchService != null) {
      ServiceRegistry.appLaunchService.init(context);
    }
  }

  /**
   * Defers the push service apply by 3000 ms through MessageBus; the null check happens when the
   * runnable fires, so a service registered during that delay is still used, and the captured
   * context is the one init passed.
   */
  private void initOppoPush(Context context) {
    MessageBus.getInstance().postDelayed(new Runnable() {
      @Override
      public void run() {
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 125),
            StringCipher.decode(new byte[]{}, 61));
        if (ServiceRegistry.oppoPushService != null) {
          ServiceRegistry.oppoPushService.apply(context);
        }
      }
    }, 3000);
  }

  /**
   * Runs from the config-loaded callback: preloads ads, then opens the banner once if openAd asked
   * for it before the config was ready; clearing the flag first keeps a second load callback from
   * opening it again.
   */
  private void adConfigLoaded() {
    AdController.getInstance().preloadAd();
    if (isOpenBanner) {
      isOpenBanner = false;
      openAd(StringCipher.decode(new byte[]{}, 235));
    }
  }

  /**
   * Shows the splash ad on SdkManager's current activity, but only when the asset config reports
   * ads as enabled; with ads off it returns before touching AdSource.
   */
  private void startSplash() {
    boolean isAD = AssetConfigManager.sharedInstance().isAdEnabled();
    if (!isAD) {
      return;
    }
    AdSource adSource = AdSource.getInstance();
    adSource.showAd(SdkManager.getInstance().getCurrentActivity());
  }

  /**
   * Not synchronized, so two threads making the first call at once can each build an instance; the
   * first call also creates mHandler on the calling thread's looper, so it needs a looper thread.
   */
  public static SdkBridge getInstance() {
    if (gameManager == null)
      gameManager = new SdkBridge();
    return gameManager;
  }

  /**
   * Support for CD keys follows RequestSigner.isEnabled; openCDKeyDialog and useCDKey do not
   * consult it themselves.
   */
  public boolean CDKeyIsSupport() {
    return RequestSigner.isEnabled();
  }

  /**
   * Opens the URL with the current activity through the registered WebGL service; without that
   * service the call does nothing.
   */
  public void OpenWebGLGame(String url) {
    if (ServiceRegistry.webGlService != null) {
      Activity activity = SdkManager.getInstance().getCurrentActivity();
      ServiceRegistry.webGlService.open(activity, url);
    }
  }




    /**
     * Reports a charge result for an order id once: it first hands the id to TaskSyncManager when
     * that version is supported, then compares it against a stored string of recorded ids. A new
     * id is appended and stored, and then either a minimal event (no gift parameters) or a full
     * event built from PayManager2's gift parameters is sent. Callers include the order handler in
     * initPay for status 0 when the stored string already holds the order id.
     */
    public void TJChargeResult(String str) {
            if (TaskSyncManager.instance().isVersionSupported()) {
                // The retry callback only logs the two results it receives; nothing else in this
                // method waits for it.
                TaskSyncManager.instance().scheduleRetry(str, new AdCallback() {

                    @Override
                    public void onResult(AdSettings snapshot, AdParams fallback) {
                        LogUtils.logDebugMessage(StringCipher.decode(new byte[]{}, 123), StringCipher.decode(new byte[]{}, 107) + snapshot.toString());
                        LogUtils.logDebugMessage(StringCipher.decode(new byte[]{}, 174), StringCipher.decode(new byte[]{}, 41) + fallback.toString());
                    }
                });
            }

            LogUtils.logDebugMessage(StringCipher.decode(new byte[]{}, 122), AltStringCipher.decode(new byte[]{}, 240) + str);
            // Empty default means the first call on a fresh install treats every id as new.
            String value = PrefsStore.getString(AltStringCipher.decode(new byte[]{}, 85), AltStringCipher.decode(new byte[]{}, 58), "");
            // Ids that were already recorded are not reported again
            if (value.contains(str) == true) {
                LogUtils.logDebugMessage(AltStringCipher.decode(new byte[]{}, 102), AltStringCipher.decode(new byte[]{}, 13) + str);
            } else {
                // The id is recorded before any event is sent, so a later call with the same id is
                // skipped even if sending below fails.
                value += str;
                PrefsStore.putString2(StringCipher.decode(new byte[]{}, 13), StringCipher.decode(new byte[]{}, 52), value);
                LogUtils.logDebugMessage(AltStringCipher.decode(new byte[]{}, 231), StringCipher.decode(new byte[]{}, 95) + value);

                // Passes true as the second argument; reportPayResult passes true only when its
                // orderTime is 2 or 3.
                HashMap param = PayManager2.getInstance().getPayGiftParam(str, true);
                // With no gift parameters for the order, only an event carrying the id is sent and
                // the method returns without the full report.
                if (param == null || param.isEmpty() == true) {
                    LogUtils.logDebugMessage(AltStringCipher.decode(new byte[]{}, 196), AltStringCipher.decode(new byte[]{}, 231) + str);
                    HashMap event = new HashMap<String, String>();
                    event.put(StringCipher.decode(new byte[]{}, 66), str);
                    EventTracker.getInstance().event(SdkManager.getInstance().getContext(), StringCipher.decode(new byte[]{}, 184), event);
                    return;
                }

                // Values written as "" + (String) param.get(...) become the text "null" when the
                // key is absent, while plain get calls store a real null in the map.
                HashMap map = new HashMap<String, String>();
                map.put(StringCipher.decode(new byte[]{}, 188), DeviceInfo.getProcessId());
                map.put(StringCipher.decode(new byte[]{}, 25), DeviceInfo.getCachedPackageId());
                map.put(StringCipher.decode(new byte[]{}, 84), param.get(AltStringCipher.decode(new byte[]{}, 85)));
                map.put(StringCipher.decode(new byte[]{}, 211), param.get(StringCipher.decode(new byte[]{}, 73)));
                map.put(AltStringCipher.decode(new byte[]{}, 255), "" + (String) param.get(AltStringCipher.decode(new byte[]{}, 163)));
                map.put(AltStringCipher.decode(new byte[]{}, 213), "" + (String) param.get(AltStringCipher.decode(new byte[]{}, 64)));
                map.put(AltStringCipher.decode(new byte[]{}, 213), param.get(StringCipher.decode(new byte[]{}, 81)));
                map.put(StringCipher.decode(new byte[]{}, 174), param.get(StringCipher.decode(new byte[]{}, 110)));
                map.put(AltStringCipher.decode(new byte[]{}, 135), param.get(StringCipher.decode(new byte[]{}, 64)));
                map.put(StringCipher.decode(new byte[]{}, 109), "" + (String) param.get(AltStringCipher.decode(new byte[]{}, 160)));
                map.put(StringCipher.decode(new byte[]{}, 34), "" + (String) param.get(AltStringCipher.decode(new byte[]{}, 117)));
                // The optional extras entry is parsed into a map and merged over the fields above;
                // a parse failure is only logged and the event is still sent without extras.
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
     * @param event 一個事件標簽
     */
    public void TJCustomEvent(String event) {
        // Uses the context field, unlike the pay events below, which take the context from
        // SdkManager.
        EventTracker.getInstance().event(context, event);
    }

    /**
     * 用戶自訂事件  <br/>
     *
     * @param event  一個事件標簽
     * @param map  一個map對象，key與value都是String類型
     * @param value 這個事件所對應的值
     */
    public void TJEventValue(String event, HashMap<String, String> map, int value) {
        // Forwards the label, string map and numeric value to EventTracker unchanged, with the
        // context field.
        EventTracker.getInstance().eventValue(context, event, map, value);
    }

    /**
     * 用戶支付統計  <br/>
     */
    public void TJPay(double currencyType, double amount, int payChannel) {
        // Plain forward to EventTracker; none of the three values is checked here.
        EventTracker.getInstance().pay(currencyType, amount, payChannel);
    }

    public void TJPayAndBuy(double currencyType, String itemType, int item, double amount, int payChannel) {
        EventTracker.getInstance().pay(currencyType, itemType, item, amount, payChannel);
    }





    /**
     * Flattens the twelve positional arguments, plus the process and package ids, into one event
     * map sent with SdkManager's context; numbers become decimal text, e.g. firstNumber 5 is
     * stored as "5".
     */
    public void TJPayResult(String firstText, int firstNumber, String secondText, int secondNumber, String thirdText, int thirdNumber, String fourthText, String fifthText, int fourthNumber, String sixthText, String seventhText, int fifthNumber) {
        HashMap eventData = new HashMap();
        eventData.put(StringDecoder.decode(new byte[] {}, 234), DeviceInfo.getProcessId());
        eventData.put(StringDecoder.decode(new byte[] {}, 98), DeviceInfo.getCachedPackageId());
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

    /**
     * Builds the pay-charge event from an order's parameter map plus the text, number, second text
     * and second number that reportPayResult passes in; payInfo must not be null because get is
     * called on it directly. Values written with "" + payInfo.get(...) turn a missing key into the
     * text "null".
     */
    public void TjPayCharge(HashMap<String, String> payInfo, String text, int number, String secondText, int secondNumber) {
        HashMap eventData = new HashMap();
        eventData.put(AltStringDecoder.decode(new byte[] {}, 98), DeviceInfo.getProcessId());
        eventData.put(AltStringDecoder.decode(new byte[] {}, 239), DeviceInfo.getCachedPackageId());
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
        // Extras that fail to parse are logged and the event still goes out with the fields
        // gathered above.
        if (extraData != null && extraData.length() > 0) {
            try {
                eventData.putAll(PrefsStore.parseStringMap(extraData));
            } catch (Exception e) {
                LogUtils.logDebugMessage(AltStringDecoder.decode(new byte[] {}, 107), StringDecoder.decode(new byte[] {}, 32) + e.toString());
            }
        }
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), StringDecoder.decode(new byte[] {}, 136), eventData);
    }

    /**
     * Terminates the app: removes every task of the app on API 21 and later, finishes the top
     * activity if still running, runs the exit callback and calls System.exit(0); PayManager2's
     * game-exit callback from initPay also lands here.
     */
    public void applicationExit() {
        Activity topActivity = AdSdk.getInstance().getTopActivity();
        // With no top activity there is no ActivityManager, so task removal and finish are skipped
        // and only the callback and exit run.
        ActivityManager activityManager = topActivity != null ? (ActivityManager) topActivity.getSystemService(StringDecoder.decode(new byte[] {}, 73)) : null;
        // Removes every task of the app before the process is terminated
        if (activityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    String key = StringDecoder.decode(new byte[] {}, 135);
                    LogUtils.logDebugTagged(key, AltStringDecoder.decode(new byte[] {}, 90) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        // Task removal above may already have finished it; the isFinishing check keeps finish from
        // being called on an activity that is already closing.
        if (!(topActivity == null || topActivity.isFinishing())) {
            topActivity.finish();
        }
        ExitCallback exitCallback = this.exitCallBack;
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        System.exit(0);
    }

    /**
     * Returns 0 when the remote extra is missing, empty or equal to one fixed value, and 1 for any
     * other value.
     */
    public int authState() {
        String key = StringDecoder.decode(new byte[] {}, 5);
        String fetchConfig = SplashConfig.getInstance().getExtra(key);
        return (TextUtils.isEmpty(fetchConfig) || fetchConfig.equals(StringDecoder.decode(new byte[] {}, 216))) ? 0 : 1;
    }

    /**
     * Forwards amount and type to EventTracker.bonus; the four-argument overload near the end
     * takes an item instead.
     */
    public void bonus(double amount, int type) {
        EventTracker.getInstance().bonus(amount, type);
    }

    public void buy(String item, int count, double price) {
        EventTracker.getInstance().buy(item, count, price);
    }

    /**
     * Passes all five arguments to NativeLogBridge.cashMoney unchanged.
     */
    public void cashMoney(int code, String firstText, String secondText, float amount, int flag) {
        NativeLogBridge.cashMoney(code, firstText, secondText, amount, flag);
    }

    /**
     * Sends name and id number asynchronously and posts the raw result as event code 24, dropping
     * the response code. Any Throwable, including one from ApiClient.getInstance, is logged rather
     * than reaching the caller, and a null client is only logged.
     */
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

    /**
     * PayManager2 handles the check; nothing is returned here.
     */
    public void checkOrderId(String orderId) {
        PayManager2.getInstance().checkOrderId(orderId);
    }

    public void closeAccount() {
        SdkManager.getInstance().clearSession();
    }





    /**
     * Marks the ad as shown in AdController and resets banner state for matching names: one name
     * clears isOpenBanner so adConfigLoaded will not open it, and two others reset bannerCount to
     * 0 and drop a pending message 1, so the next five-argument banner request is deferred again.
     * adName must not be null.
     */
    public void closeAd(String adName){//关闭广告
          if(adName.equals(ByteStringDecoder.decode(new byte[]{}, 237))){
              isOpenBanner = false;
          }
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 198) + isOpenBanner);

        AdController.getInstance().markAdShown(adName);

        if (adName.equals(ByteStringDecoder.decode(new byte[]{}, 186)) || adName.equals(StringDecoder.decode(new byte[]{}, 33))) {
              bannerCount = 0;
              mHandler.removeMessages(1);
        }
    }

    public void closeAutoPos(String app) {
        AdPositionManager.closeAutoPosition(app);
    }

    /**
     * Looks up native ad data cached by getNativeData or showMsgAD for this key and reports it
     * through reportAdClick on the main thread; an empty cache or unknown key returns quietly, and
     * the entry stays in natMap.
     */
    public void closeMSGAD(String corner){//关闭广告scene
        if(natMap == null || natMap.isEmpty()){
            return;
        }
        AdData adData = (AdData) natMap.get(corner);
        if(adData == null){
            return;
        }

        AdInfo adInfo = adData.getVideoController();
        MainThreadUtils.post2(new Runnable() {
            @Override
            public void run() {
                AdController.getInstance().reportAdClick(adInfo);
            }
        });

    }

    /**
     * Returns whatever PayManager2 gives for the order string; the locking, if any, is inside
     * PayManager2.
     */
    public String consumePayOrder(String str){
        return PayManager2.getInstance().consumeOrderLocked(str);
    }

    /**
     * Reflective dispatch: each map in params supplies a parameter Class and a value under two
     * fixed keys, and the public method of this class with that name and exact signature is
     * invoked. getMethod matches declared types exactly, so an int parameter needs int.class, not
     * Integer.class. Lookup and invocation failures are printed and give null, the same result a
     * void method gives; params must not be null, and an empty list selects a no-argument method.
     */
    public Object doMethod(String methodName, List<Map> params) {
        Integer requestSize = params.size();
        Class[] parameterTypes = new Class[0];
        Object[] paramValues = new Object[0];
        if (requestSize > 0) {
            parameterTypes = new Class[requestSize];
            paramValues = new Object[requestSize];
            for (int i = 0; i < requestSize; i++) {
                parameterTypes[i] = (Class) params.get(i).get(StringDecoder.decode(new byte[]{}, 57));
                paramValues[i] = params.get(i).get(ByteStringDecoder.decode(new byte[]{}, 50));
            }
        }
        try {
            Method method = getClass().getMethod(methodName, parameterTypes);
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 60) + method.getName());
            return method.invoke(this, paramValues);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Download handling lives in SdkManager; the URL is passed through unchecked.
     */
    public void downloadApp(String url){//下载app
        SdkManager.getInstance().downloadApp(url);
    }

    /**
     * Reports the exposure type and corner through ExposureReporter.
     */
    public void exposure(String type,String corner){
        ExposureReporter.reportExposure(type, corner);
    }

    /**
     * Level failure and finish events go straight to EventTracker with the area and level text.
     */
    public void failLevel(String area, String level) {
        EventTracker.getInstance().failLevel(area, level);
    }

    public void finishLevel(String area, String level) {
        EventTracker.getInstance().finishLevel(area, level);
    }

    /**
     * Forwards to UpdateManager; a null manager is logged, and any Throwable is swallowed so the
     * game call never fails.
     */
    public void gameHolidays() {
        try {
            UpdateManager updateManager = UpdateManager.getInstance();
            Log.v(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 245));
            if(null != updateManager) {
                updateManager.handleHolidays();
            }else{
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 222));
            }
        } catch (Throwable e) {
            LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 56), ByteStringDecoder.decode(new byte[]{}, 151));
        }
    }

    public void gameSystemBind(String cmd, String authcode, String openid, String verifystring, String timestamp, int value) {
        SdkManager.getInstance().bindAccount(cmd, authcode, openid, verifystring, timestamp, value);
    }

    /**
     * Serialises the map to JSON, replaces one fixed substring in it and forwards to
     * SdkManager.login; a null map sends an empty string. When SplashConfig has logging enabled,
     * robotId is replaced by a value stored in MMKV (empty when absent); otherwise the caller's
     * robotId goes through.
     */
    public void gameSystemLogin(int number, String province, String city, String area, String corner, int cash, int screenSize, int colony, int isVerify, HashMap<String,String> map, String robotId, String remark ,String extra) {
        String jsonString = "";
        if (map != null) {
            JSONObject jsonObject = new JSONObject(map);
            jsonString = jsonObject.toString().replace(StringDecoder.decode(new byte[]{}, 99), ByteStringDecoder.decode(new byte[]{}, 63));
        }
        if(SplashConfig.getInstance().isLogEnabled()){
          robotId = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 13), "");

          SdkManager.getInstance().login(number, province, city, area, corner, cash, screenSize, colony, isVerify, jsonString, robotId, remark, extra);
      }else{
          SdkManager.getInstance().login(number, province, city, area, corner, cash, screenSize, colony, isVerify, jsonString, robotId, remark, extra);
        }
    }

    /**
     * Same preparation as the login variant: JSON from the map with one substring replaced, plus
     * fixed replacements in trueName and remark when they are not empty, before forwarding to
     * SdkManager.report.
     */
    public void gameSystemReport(int number, String cash, int currency, int settingStatus, int cancelled, HashMap<String,String> map,String trueName,String remark) {
        String jsonString = "";

        if(map != null) {
            JSONObject jsonObject = new JSONObject(map);
            jsonString = jsonObject.toString().replace(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 6));
        }
        if(!TextUtils.isEmpty(trueName)){
            trueName=trueName.replace(StringDecoder.decode(new byte[]{}, 200),  ByteStringDecoder.decode(new byte[]{}, 48));
        }
        if(!TextUtils.isEmpty(remark)){
            remark=remark.replace(ByteStringDecoder.decode(new byte[]{}, 163), ByteStringDecoder.decode(new byte[]{}, 210));
        }
        SdkManager.getInstance().report(number, cash, currency, settingStatus,cancelled, jsonString,trueName,remark);
    }

    /**
     * AdPositionManager builds the parameter text for this ad id and type.
     */
    public String getAdPositionParam(String adId,String adType) {
        return AdPositionManager.getPositionParam(adId,adType);
    }

    public String getAndroidId(){//获取androidId
        return DeviceInfo.getCachedMacAddress();
    }

    public String getAppKey(){
        return DeviceInfo.getAppKey();
    }

    public String getAppName(){//获取app名称
        return DeviceInfo.getAppName();
    }

    public String getAppid(){//获取APPid
       return DeviceInfo.getProcessId();
    }

    /**
     * Reads the asset with SdkManager's context rather than the context field.
     */
    public String getAssetsFileData(String fileName){
        return AssetReader.readAsset(fileName, SdkManager.getInstance().getContext());
    }

    /**
     * True only when the remote extra equals one fixed value; missing or empty gives false.
     */
    public boolean getAuditSwitch() {
        String auditMode = SplashConfig.getInstance().getExtra(StringDecoder.decode(new byte[]{}, 8));
        boolean isAuditMode=false;

        if (!TextUtils.isEmpty(auditMode)) {
            isAuditMode= auditMode.equals(StringDecoder.decode(new byte[]{}, 147));
        }
        return isAuditMode;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public String getAutoSceneName() {
        return sceneName;
    }

    /**
     * Looks up a position for the scene, retrying with last argument 1 when the first lookup gives
     * nothing, resolves it to an AdInfo and maps its style to a height in dp passed to dp2px: 1
     * gives 80, 2 gives 100, 3 gives 120, 4 gives 150, any other style 50. No position or no ad
     * returns 0.
     */
    public int getBannerHeight(String scename){
        String position = AdPositionManager.findPosition(scename, 0,0,0,0,0);
        if (position == null || position.length() <= 0) {
            position = AdPositionManager.findPosition(scename, 0, 0, 0, 0, 1);
        }
        if (position != null && position.length() > 0) {
            AdInfo adInfo = AdSdk.getInstance().findAdById(position);
            if(adInfo!=null){
                int style = adInfo.getStyle();
               int height;
                switch (style){
                    case 1:
                        height = DensityUtil.dp2px(SdkManager.getInstance().getContext(), 80.0F);
                        break;
                    case 2:
                        height = DensityUtil.dp2px(SdkManager.getInstance().getContext(), 100.0F);
                        break;
                    case 3:
                        height = DensityUtil.dp2px(SdkManager.getInstance().getContext(), 120.0F);
                        break;
                    case 4:
                        height = DensityUtil.dp2px(SdkManager.getInstance().getContext(), 150.0F);
                        break;
                    default:
                        height = DensityUtil.dp2px(SdkManager.getInstance().getContext(), 50.0F);
                        break;
                }
               return height;
            }
        }
        return 0;
    }

    /**
     * Requests the config for the game id through SdkManager; the reply is not returned here.
     */
    public void getBlackConfig(String gameId){
        SdkManager.getInstance().requestBlackConfig(gameId);
    }

    public String getBuyChannel() {
        return DeviceInfo.getStoredOaid();
    }

    public String getBuyUserId() {
        return DeviceInfo.getStoredHost();
    }

    //获取支付配置列表
    public void getCashConfig() {
        NativeLogBridge.requestCashConfig();
    }

     //获取渠道ID
    public String getChannel(){
        // When the device id contains one fixed substring, a fixed value is returned in its place;
        // otherwise the id itself. The id must not be null.
        String releaseVersion = DeviceInfo.getDeviceId();
        if (releaseVersion.contains(ByteStringDecoder.decode(new byte[]{}, 3))) {
            return StringDecoder.decode(new byte[]{}, 55);
        } else {
            return releaseVersion;
        }
    }

    //获取充电状态
    public int getChargeStatus(){
        return DeviceInfo.getChargingType();
    }

	/**
	 * Guarded by isRedPacketModuleExist rather than a null check on redPacketService.
	 */
	public void getChatList(){
		
        if(isRedPacketModuleExist){
            ServiceRegistry.redPacketService.loadChatList();
        }
			
	}

    public String getCity() {
        return IpCityInfo.getInstance().getCity();
    }

    /**
     * Both config getters return the raw string; neither supplies a default.
     */
    public String getConfigValue(String sslKey){
        return SdkManager.getInstance().getConfigValue(sslKey);
    }

    public String getConfigVigameValue(String key) {
       return SplashConfig.getInstance().getExtra(key);
    }





    /**
     * 消單開關
     *
     * @return
     */
    public boolean getConsumeOrderSwitch() {
        // True unless the extra equals one fixed value; the extra must not be null, since equals
        // is called on it directly.
        String extra = SplashConfig.getInstance().getExtra(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 109));
        return !extra.equals(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 80));
    }

    /**
     * 當前的電量百分比
     *
     * @return
     */
    public int getCurBatteryLev() {

        return DeviceNative.getBatteryStatus();
    }

    public String getCustomSwitch(String key) {
        return SplashConfig.getInstance().getExtra(key);
    }

    public HashMap<String, String> getDeeplinkParams() {
        return mDeeplinkParams;
    }

    /**
     * 默認支付方式計費信息
     *
     * @return
     */
    public String getDefaultFeeInfo() {
        // Returns the XML text of the default fee configuration, or an empty string when none is
        // loaded.
        ConfigXmlLoader xmlInfo = PayManager2.getInstance().getDefaultFeeInfo();
        if (xmlInfo != null) {
            return xmlInfo.getXmlSource();
        } else {
            return "";
        }

    }

    /**
     * 取得默認支付方式中的某個計費點的信息
     *
     * @param feeId
     * @return
     */
    public String getDefaultFeeItem(int feeId) {
        // Empty string when there is no default configuration or no item with feeId in it.
        ConfigXmlLoader xmlInfo = PayManager2.getInstance().getDefaultFeeInfo();
        if (xmlInfo != null) {
            ConfigXmlLoader.ConfigItem item = xmlInfo.findItemById(feeId);
            if (item != null) {
                return item.describe();
            }
        }
        return "";
    }

    /**
     * 默認支付類型
     */
    public int getDefaultPayType() {
        // Pay type chosen by PayManager2; the orderPay overloads below use it as the default.
        return PayManager2.getInstance().getDefaultPayType();
    }

    /**
     * Registers the device with RequestSigner, passing the text through as given.
     */
    public void getDhmInfo(String isOpen) {
        RequestSigner.registerDevice(isOpen);
    }

    public String getDnid() {
        return DeviceNative.getLibraryVersion();
    }

    public long getElapsedRealtime() {
        return DeviceNative.getElapsedRealtime();
    }

    /**
     * 按照計費點類型查詢計費點信息
     *
     * @param feeId
     * @return
     */
    public String getFeeInfoByType(int feeId) {
        // The argument is handed to getFeeInfo as the pay type it selects, the same lookup
        // getFeeItemByTypeAndId makes with payType.
        ConfigXmlLoader xmlInfo = PayManager2.getInstance().getFeeInfo(feeId);
        if (xmlInfo != null) {
            return xmlInfo.getXmlSource();
        }
        return "";
    }

    /**
     * 取得某個支付方式中的某個計費點的信息
     *
     * @param payType
     * @param feeId
     */
    public String getFeeItemByTypeAndId(int payType, int feeId) {
        // Empty string when that pay type has no configuration or the configuration has no item
        // with feeId.
        ConfigXmlLoader xmlInfo = PayManager2.getInstance().getFeeInfo(payType);
        if (xmlInfo != null) {
            ConfigXmlLoader.ConfigItem item = xmlInfo.findItemById(feeId);
            if (item != null) {
                return item.describe();
            }
        }
        return "";

    }

    /**
     * 紅包群消息
     *
     * @param gameType
     * @param game
     */
    public void getHbGroupMsg(int gameType, String game) {
        // Guarded by isRedPacketModuleExist; the group service is not null-checked here.
        if (isRedPacketModuleExist) {
            ServiceRegistry.groupService.sendGroupMessage(gameType, game);
        }
    }

    /**
     * 是否隐藏广告
     *
     * @return
     */
    public int getHideAdFlag() {
        // Reads a stored int, returning 0 when nothing has been stored.
        return PrefsStore.getInt(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 98)
                , app.common.text.codec.strings.SecondaryStringDecoder.decode(new byte[]{}, 18), 0);
    }

    /**
     * 获取IMEI
     *
     * @return
     */
    public String getImei() {
        return DeviceNative.getImei();
    }

    /**
     * 获取IMSI
     *
     * @return
     */
    public String getImsi() {

        return DeviceNative.getCachedSubscriberKey();
    }

    /**
     * No-op when the integral service is not registered.
     */
    public void getIntegralData() {

        if (ServiceRegistry.integralEntryService != null) {
            ServiceRegistry.integralEntryService.fetchIntegral();
        }
    }

    /**
     * 福利墙邀请贡献的收入明细
     *
     * @param page
     * @param size
     */
    public void getInviteDevoteList(int page, int size) {
        // The invite list and info calls pass page and size straight to NativeBridge and return
        // nothing.
        NativeBridge.fetchInviteDevoteList(page, size);
    }

    /**
     * 福利墙邀请获得的待领取的奖励
     *
     * @param page
     * @param size
     */
    public void getInviteDrawList(int page, int size) {
        NativeBridge.fetchInviteDrawList(page, size);
    }

    /**
     * 福利墙邀请信息
     */
    public void getInviteInfo() {
        NativeBridge.fetchInviteInfo();
    }

    /**
     * @return ip
     */
    public String getIp() {

        return IpCityInfo.getInstance().getAddress();
    }

    public int getIsHarmonyOs() {

        return DeviceNative.checkApiLevel();
    }

    public boolean getKeyEnable() {
        return keyEnabled;
    }

    /**
     * Empty string until setDeeplinkParams stores a map; after that, the map serialised as one
     * JSON object.
     */
    public String getLaunchOption() {
        if (mDeeplinkParams == null) {
            return "";
        }
        return new JSONObject(mDeeplinkParams).toString();
    }

    /**
     * 漏单数据
     */
    public void getLostOrderData() {
        // Goes to orderService; the V3 variants below go to adLifecycleService instead.
        if (ServiceRegistry.orderService != null) {
            ServiceRegistry.orderService.fetchLostOrders();
        }
    }

    /**
     * 漏单数据v3
     */
    public void getLostOrderDataV3() {
        if (ServiceRegistry.adLifecycleService != null) {
            ServiceRegistry.adLifecycleService.fetchLostOrders();
        }
    }

    /**
     * @return lsn
     */
    public String getLsn() {

        return DeviceNative.getCachedNumericId();
    }

    public void getMailConfig(String user_id) {
        SdkManager.getInstance().setMailConfig(user_id);
    }

    public int getMarketType() {
        return PayManager2.getInstance().getMarketType();
    }

    /**
     * 当前音量
     *
     * @return
     */
    public int getMusicVolume() {

        return DeviceNative.getVolume();
    }

    /**
     * 原生数据
     *
     * @param id
     * @return
     */
    public String getNativeData(String id) {
        // Loads native ad data for the id and returns four of its fields as a JSON string, caching
        // the AdData in natMap under the same id so closeMSGAD, showMsgAD and isSameAdParam can
        // find it later; with no ad it returns an empty string and caches nothing.
        Map<String, Object> values = new HashMap<>();
        AdData adData = AdSdk.getInstance().loadAdInfo(id);
        if (adData != null) {
            AdInfo info = adData.getVideoController();
            values.put(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 15), info.getShareUrl());
            values.put(app.common.text.codec.strings.SecondaryStringDecoder.decode(new byte[]{}, 6), adData.getRequestId());
            values.put(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 70), adData.getTemplateId());
            values.put(app.common.text.codec.strings.SecondaryStringDecoder.decode(new byte[]{}, 34), adData.getClickUrl());
            JSONObject json = new JSONObject(values);
            natMap.put(id, adData);
            return json.toString();
        } else {
            return "";
        }
    }

    /**
     * 網絡狀態
     *
     * @return
     */
    public int getNetState() {

        return DeviceNative.getNetworkType();
    }

    /**
     * 节点信息
     */
    public void getNodeInfo() {
        // Returns nothing: it posts event code 18 for listeners, unlike getAutoNodeInfo, which
        // returns the stored field.
        AdReporter event = new AdReporter(18);
        EventBus.getDefault().post(event);
    }

    /**
     * 获取OAID
     *
     * @return
     */
    public String getOaid() {
        return DeviceNative.getCachedOsId();
    }

    /**
     * @return OpenGl 版本
     */
    public String getOpenGLVersion() {
        // Reads the GLES version string from the device configuration through the ActivityManager
        // service; needs initContext to have run.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 239));
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        return configurationInfo.getGlEsVersion();
    }

    /**
     * 漏單訂單
     */
    public void getOrderData(String order_id) {
        if (ServiceRegistry.orderService != null) {
            ServiceRegistry.orderService.fetchOrder(order_id);
        }
    }

    /**
     * 漏單訂單
     */
    public void getOrderDataV3(String order_id) {
        if (ServiceRegistry.adLifecycleService != null) {
            ServiceRegistry.adLifecycleService.fetchOrder(order_id);
        }
    }

    /**
     * 獲取包名
     *
     * @return pkgName
     */
    public String getPkgName() {

        return DeviceNative.getPackageName();
    }

    public String getPrjid() {
        return DeviceNative.getCachedPackageId();
    }

    /**
     * 漏單商品
     */
    public void getProdouctData() {
        if (ServiceRegistry.orderService != null) {
            ServiceRegistry.orderService.fetchProduct();
        }
    }

    /**
     * 漏單商品
     */
    public void getProdouctDataV3() {
        if (ServiceRegistry.adLifecycleService != null) {
            ServiceRegistry.adLifecycleService.fetchProduct();
        }
    }

    /**
     * 問卷調查模塊狀態
     *
     * @return 模塊不存在時為3
     */
    public int getQuestionResState() {
        // Returns 3 when the module is not registered, otherwise the module's own state;
        // getSurveyResState follows the same rule.
        if (ServiceRegistry.adModuleInitializerService != null) {
            return ServiceRegistry.adModuleInitializerService.getState();
        }
        return 3;
    }

    /**
     * 問卷調查獲取用戶結果配置
     */
    public void getQuestionWinConfig() {
        if (ServiceRegistry.adModuleInitializerService != null) {
            ServiceRegistry.adModuleInitializerService.showWinConfig();
        }
    }

    public String getRedPacketSwitch() {
        return SplashConfig.getInstance().getExtra(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 65));
    }

    public void getReportUserData() {
        SdkManager.getInstance().reportUserData();
    }

    /**
     * 場景
     */
    public void getSceneName() {

        // Posts event code 9 instead of returning the scene; getAutoSceneName returns the stored
        // value.
        AdReporter event = new AdReporter(9);
        EventBus.getDefault().post(event);
    }

    /**
     * 签名
     *
     * @return
     */
    public String getSignature() {
        // Returns the signature from AppSignature, or an empty string when reading it throws.
        LogUtils.logDebug(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 99), app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 187));
        try {
            String keycode = AppSignature.getSignature();
            LogUtils.logDebug(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 214), app.common.text.codec.strings.SecondaryStringDecoder.decode(new byte[]{}, 76) + keycode);
            return keycode;
        } catch (Exception e) {
            LogUtils.logDebug(app.common.text.codec.strings.SecondaryStringDecoder.decode(new byte[]{}, 2), app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 143) + e.toString());
            return "";
        }
    }

    /**
     * 從輸入流讀取字符串內容
     *
     * @return
     */
    public String getStrFromBufferInputSteam(BufferedInputStream bis) {
        // Reads in 512-byte chunks and turns each chunk into text with the platform default
        // charset; the loop keeps going only while a read fills the whole buffer, so it stops
        // after the first read returning fewer than 512 bytes. Null input gives an empty string,
        // and a read error is printed and the text read so far is returned.
        if (bis == null) {
            return "";
        }
        int len = 512;
        byte[] buff = new byte[512];
        StringBuilder builder = new StringBuilder();
        try {
            do {
                len = bis.read(buff);
                if (len > 0) {
                    builder.append(new String(buff, 0, len));
                }
            } while (len >= 512);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return builder.toString();
    }

    public int getSurveyResState() {
        if (ServiceRegistry.adModuleInitializerService != null) {
            return ServiceRegistry.adModuleInitializerService.getState();
        }
        return 3;
    }

    public void getSurveyVerForNet() {
        if (ServiceRegistry.adModuleInitializerService != null) {
            ServiceRegistry.adModuleInitializerService.loadVersion();
        }
    }

    /**
     * 調查問卷獲取用戶結果配置
     */
    public void getSurveyWinConfig() {
        if (ServiceRegistry.adModuleInitializerService != null) {
            ServiceRegistry.adModuleInitializerService.showWinConfig();
        }
    }

    /**
     * Empty string when nothing is stored under that MMKV key.
     */
    public String getTasksActvitys() {
        return MmkvStore.getString(app.common.text.codec.strings.SecondaryStringDecoder.decode(new byte[]{}, 42), "");
    }

    public String getUnshippedOrderList() {
        return PayManager2.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        PayManager2.getInstance().getUnshippedOrderListInThread();
    }

    /**
     * Returns whatever UpdateChecker holds as pending.
     */
    public String getUpdateInfo() {
        return UpdateChecker.getPendingValue();
    }




    /**
     * With logging enabled in SplashConfig, the callback is answered at once with a JSON object
     * holding one MMKV-stored id; otherwise AgentManager.updateUserInfo is asked and the callback
     * gets the result's name, or false with empty text when the result is null. A null callback is
     * skipped on both paths.
     */
    public void getUserInfo(int type, LoginCallback callback) {

        if (SplashConfig.getInstance().isLogEnabled()) {
            String deviceId = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 97), "");
            HashMap params = new HashMap<>();
            params.put(StringResolver.resolve(new byte[]{}, 83), deviceId);
            if (callback != null) {
                callback.onResult(true, new JSONObject(params).toString());
            }
        } else {
            AgentManager.getInstance().updateUserInfo(type, new StatResultListener() {
                @Override
                public void onStatResult(StatData result) {
                    if (callback != null) {
                        if (result != null) {
                            // The result's params are replaced by an empty map before its name is
                            // handed to the callback.
                            result.setParams(new HashMap<>());
                            callback.onResult(true, result.getName());
                            return;
                        }
                        callback.onResult(false, "");
                    }
                }
            });
        }

    }

    /**
     * Like the other red-packet calls, silently skipped until onCreate has initialised that
     * module.
     */
    public void getUserSysInfo(String info) {
        if (this.isRedPacketModuleExist)
            ServiceRegistry.redPacketService.reportSysInfo(info);
    }

    public String getUuid() {
        return DeviceInfo.getOrCreateUuid();
    }

    /**
     * Refreshes the ad module when it is registered; getSurveyVerForNet calls loadVersion on the
     * same module.
     */
    public void getVerForNet() {
        AdModuleInitializer adModuleInitializer = ServiceRegistry.adModuleInitializerService;
        if (adModuleInitializer != null)
            adModuleInitializer.refresh();
    }

    public String getVerName() {
        return DeviceInfo.getAppVersionName();
    }

    public int getVideoLimitOpenNum() {
        return AdConfig.getVideoOpenLimit();
    }

    public void getWeChatInfo(int type) {
        if (this.isRedPacketModuleExist)
            ServiceRegistry.redPacketService.requestWeChatInfo(type);
    }

    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    public String getXyxConfigString() {
        return TrackingSession.getSession().getName();
    }

    /**
     * Checks against the context field, so initContext must have run.
     */
    public boolean grantedPermission(String permission) {
        return PermissionUtils.hasPermission(this.context, permission);
    }

    /**
     * Marks UpdateManager as initialised; no window is touched in this class.
     */
    public void hideUpdateWin() {
        com.update.UpdateManager.markInitialized();
    }

    /**
     * True only when the validator's result equals one fixed string; the result must not be null.
     */
    public boolean identityCardVerification(String paramString) {
        paramString = IdCardValidator.verify(paramString);
        return !paramString.equals(StringDecoder.decode(new byte[]{}, 77)) ? false : true;
    }

    /**
     * One-time bootstrap, also reached from every onResume: it registers the integral, ad, native
     * and survey listeners, builds a RequestConfig with upload and compression turned off and
     * reporting tied to whether the app is debuggable, and starts SdkBootstrap with it. After that
     * it sets up payment, marks the ad config initialised, starts the runtime, then launch, push,
     * splash and the log service in that order.
     */
    public void init() {
        if (this.isInit)
            return;
        // Set before any work, so a second call (another resume, or a callback re-entering)
        // returns at once even if a later step throws.
        this.isInit = true;

        // Starts as true; if reading ApplicationInfo throws, the build is treated as debuggable
        // and reporting stays enabled.
        boolean debuggable = true;
        try {
            // flag 2 marks a debuggable build
            boolean isDebug = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? true : false;
            debuggable = isDebug;
        } catch (Exception e) {
            debuggable = true;
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 12));

        // The returned key is ignored; only the call into DeviceInfo matters here.
        DeviceInfo.getCachedDeviceKey();
        setIntegralCallBack();
        setAdCallback();
        setJniCallBack();
        setSurveyCallBack();
        setSurveyProductCallBack();
        RequestConfig.Builder builder = new RequestConfig.Builder();
        builder.disableUpload();

        String debugStatus = StringResolver.resolve(new byte[]{}, 22);
        String debugInfo = StringDecoder.decode(new byte[]{}, 46);
        LogUtils.logDebugMessage(debugStatus, debugInfo+debuggable);
        // A debuggable build enables reporting, a release build disables it.
        builder.setReportEnabled(debuggable);
        builder.disableCompress();
        RequestConfig cfg = builder.build();
        SdkBootstrap.initWithConfig(this.context, cfg);

        initPay();
        AdConfig.setInitialized(true);
        AppRuntime.getInstance().start();
        initAppLaunch(this.context);
        initOppoPush(this.context);
        // Does nothing when the asset config has ads turned off.
        startSplash();
        initQbSdk(this.context);
    }

    /**
     * Must run before init and before any method that uses the context; an Activity context is
     * also what openQuestionnaire requires.
     */
    public void initContext(Context context) {
        this.context = context;
    }

    /**
     * Stores the game id in AppRuntime; nothing else here reads it back.
     */
    public void initGameConfig(int gameId) {
        AppRuntime.getInstance().setGameId(gameId);
    }

    /**
     * Wires PayManager2 and AdEvent2 to this bridge: exit requests run applicationExit, and both
     * order callbacks store the bean in mPayParams, report it through reportPayResult and post
     * event code 11 with a status text, price, error and order id. Status codes 0, 1 and 2 become
     * reportPayResult's orderTime 1, 2 and 3; the pay-result path passes money 0 and the
     * order-handler path money 1.
     */
    public void initPay() {
        PayManager2.getInstance().setGameExitCallback(new Runnable() {
            public void run() {
                SdkBridge.this.applicationExit();
            }
        });

        PayManager2.getInstance().setPayResultCallback(new app.device.config.AdEvent2.PayListener() {
            @Override
            public void onOrderResult(app.device.config.TrackingSession paramConfigBean) {
                // The bean's getters carry these values under other names: getHeight is used as
                // the price, getTag as the error text and getErrorMessage as the order id.
                int price = paramConfigBean.getHeight();
                String error = paramConfigBean.getTag();
                String order = paramConfigBean.getErrorMessage();

                // Stored before the switch, so even an unknown status code replaces the bean
                // showPayFailDialog will use.
                SdkBridge.this.mPayParams = paramConfigBean;
                switch (paramConfigBean.getStatusCode()) {
                    default:
                        return;
                    case 0:
                        // orderTime 1 makes reportPayResult store the order's parameter map back
                        // into PayManager2.
                        SdkBridge.this.reportPayResult(order, paramConfigBean.getDelay(), 1, 0);
                        EventBus.getDefault().post(new AdReporter(11, StringResolver.resolve(new byte[]{}, 121), price, error, order));
                        return;
                    case 1:
                        SdkBridge.this.reportPayResult(order, paramConfigBean.getDelay(), 2, 0);
                        EventBus.getDefault().post(new AdReporter(11, StringDecoder.decode(new byte[]{}, 179), price, error, order));
                        return;
                    case 2:
                        SdkBridge.this.reportPayResult(order, paramConfigBean.getDelay(), 3, 0);
                        EventBus.getDefault().post(new AdReporter(11, StringResolver.resolve(new byte[]{}, 210), price, error, order));
                        return;
                }

            }

            @Override
            public void onChannel(PluginBase plugin) {

            }
        });


        // Second order path, from AdEvent2; it differs from the pay-result listener only in money
        // 1 and the extra check for status 0.
        app.device.config.AdEvent2.getInstance().setOrderHandler(new app.device.config.AdEvent2.OrderHandler() {
            public void onOrder(app.device.config.TrackingSession paramConfigBean) {
                int price = paramConfigBean.getHeight();
                String error = paramConfigBean.getTag();
                String order = paramConfigBean.getErrorMessage();
                SdkBridge.this.mPayParams = paramConfigBean;
                switch (paramConfigBean.getStatusCode()) {
                    default:
                        return;
                    case 0:
                        SdkBridge.this.reportPayResult(order, paramConfigBean.getDelay(), 1, 1);
                        // For status 0 the stored id string decides the route: if it already
                        // contains the order id, TJChargeResult runs and no event 11 is posted;
                        // otherwise event 11 is posted.
                        String str = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 80), "");
                        LogUtils.logDebugMessage(StringResolver.resolve(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 120) + str + StringResolver.resolve(new byte[]{}, 86) + order);
                        if (str.contains(order)) {
                            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 108));
                            SdkBridge.this.TJChargeResult(order);
                            return;
                        }
                        EventBus.getDefault().post(new AdReporter(11, StringDecoder.decode(new byte[]{}, 19), price, error, order));
                        return;
                    case 1:
                        SdkBridge.this.reportPayResult(order, paramConfigBean.getDelay(), 2, 1);

                        EventBus.getDefault().post(new AdReporter(11, StringResolver.resolve(new byte[]{}, 22), price, error, order));
                        return;
                    case 2:
                        SdkBridge.this.reportPayResult(order, paramConfigBean.getDelay(), 3, 1);

                        EventBus.getDefault().post(new AdReporter(11, StringDecoder.decode(new byte[]{}, 66), price, error, order));
                        return;
                }
            }
        });

        // Unshipped-order results are posted as event code 26, with the status turned into text.
        PayManager2.getInstance().setUnshippedCallback(new PayManager2.UnshippedCallback() {
            @Override
            public void onResult(int status, String msg) {
                EventBus.getDefault().post(new AdReporter(26, status + "", msg));
            }
        });


    }

    /**
     * Initialises the registered logger service with the given context; no-op when none is
     * registered.
     */
    public void initQbSdk(Context context) {
        Logger2 logger2 = ServiceRegistry.logger2Service;
        if (logger2 != null)
            logger2.init(context);
    }

    /**
     * The invite methods are one-way forwards to NativeBridge; none returns a value to the game.
     */
    public void inviteADReport(int type) {
        NativeBridge.reportAd(type);
    }

    public void inviteBindWX(String openId, String unionId, String nickname, String headImageUrl) {
        NativeBridge.bindWeChat(openId, unionId, nickname, headImageUrl);
    }

    public void inviteGetRankInfo() {
        NativeBridge.getRankInfo();
    }

    public void inviteLogin() {
        NativeBridge.login();
    }

    public void invitePassReport(int level) {
        NativeBridge.reportPass(level);
    }

    public void inviteShare() {
        NativeBridge.share();
    }

    public void inviteVisit() {
        NativeBridge.visit();
    }

    public void inviteWithDraw(int id, float amount) {
        NativeBridge.withdraw(id, amount);
    }

    /**
     * Decided by AdConfig from the ad name and level.
     */
    public boolean isAdBeOpenInLevel(String adName, int level) {
        return AdConfig.isAdOpenInLevel(adName, level);
    }

    /**
     * One fixed ad name always reports ready; any other name asks AdController whether it is
     * enabled.
     */
    public boolean isAdReady(String adName) {
        String adType = StringResolver.resolve(new byte[]{}, 245);
        return adName.equals(adType)?true:AdController.getInstance().isAdEnabled(adName);
    }

    /**
     * AdConfig answers whether that ad type is available.
     */
    public boolean isAdTypeExist(String adType) {
        return AdConfig.isAdTypeAvailable(adType);
    }

    /**
     * False when the text is not an integer (e.g. "12a") or the default fee config has no item
     * with that id; "12" is true only if item 12 exists.
     */
    public boolean isBillingPointExist(String paramString) {
        boolean bool = false;
        try {
            Integer.valueOf(paramString);
        } catch (Exception exception) {
            return bool;
        }
        ConfigXmlLoader configXmlLoader = PayManager2.getInstance().getDefaultFeeInfo();
        if (configXmlLoader != null && configXmlLoader.findItemById(Integer.parseInt(paramString)) != null) {
            bool = true;
        }
        return bool;
    }

    /**
     * Receives a success flag and a text payload; callers in this class pass false with an empty
     * string when the result is null.
     */
    public interface LoginCallback {
        void onResult(boolean isSuccess, String callType);
    }






	/**
	 * Checks whether a module is present. Only names containing one fixed marker are examined;
	 * anything else is false. The name is split and the parts are rejoined with different
	 * separators for two-part and longer names before ModuleResolver resolves them. A non-empty
	 * resolved name differing from the name with a fixed substring replaced means present;
	 * otherwise the asset files in one fixed folder are scanned for a file name containing it.
	 */
	public boolean isExistModule(String privatePermName)
	{
		boolean result = false;
		if (privatePermName.contains(StringDecoder.decode(new byte[]{105}, 83)))
		{
			String[] parts = privatePermName.split(StringDecoder.decode(new byte[]{}, 255));
			String moduleName = privatePermName.replaceAll(StringDecoder.decode(new byte[]{}, 63), ByteStringDecoder.decode(new byte[]{}, 242));
			String resolvedName = "";
			if (parts.length == 2)
			{
				resolvedName = ModuleResolver.getInstance().resolve(parts[0] + ByteStringDecoder.decode(new byte[]{}, 111) + parts[1], false);
			}
			else
			{
				resolvedName = ModuleResolver.getInstance().resolve(parts[0] + StringDecoder.decode(new byte[]{}, 143) + parts[1] + StringDecoder.decode(new byte[]{}, 183) + parts[2], true);
			}
			LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 65), moduleName + ByteStringDecoder.decode(new byte[]{}, 54) + resolvedName);
			if (!TextUtils.isEmpty(resolvedName) && !resolvedName.equals(moduleName))
			{
				return true;
			}
			AssetManager assets = context.getAssets();
			String[] list;
			try
			{
				// If the asset list cannot be read, the IOException falls through to the final
				// false.
				list = assets.list(ByteStringDecoder.decode(new byte[]{}, 177));
				if (list != null && list.length > 0)
				{
					for (String asset : list)
					{
						LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 57) + asset);
						// The scan does not stop at the first match; any match leaves result true.
						if (asset.contains(moduleName))
						{
							result = true;
						}
					}
				}
				return result;
			}
			catch (IOException e)
			{
				// 无法读取资源列表时视为模块不存在
			}
		}
		return false;
	}

	public boolean isKey()
	{
		return isKey;
	}

	/**
	 * 是否支持更多游戏？ 用于显示更多游戏按钮
	 */
	public boolean isMoreGameBtn()
	{
		// PayManager2 decides whether the more-games button is supported.
		return PayManager2.getInstance().isMoreGame();
	}

	public boolean isNewWbVer()
	{
		// Same check TJChargeResult uses before handing an id to TaskSyncManager.
		return TaskSyncManager.instance().isVersionSupported();
	}

	/**
	 * 是否支持支付
	 */
	public boolean isPayReady()
	{
		// True only when the default fee config has more than one item; a single item or none
		// gives false.
		boolean isPay = false;
		ConfigXmlLoader info = PayManager2.getInstance().getDefaultFeeInfo();
		if (info != null)
		{
			if (info.getItemCount() > 1)
				isPay = true;
		}
		return isPay;
	}

	/**
	 * 是否已存在相同 id 的广告
	 */
	public boolean isSameAdParam(AdInfo adNode)
	{
		// Scans the cached native ads for one whose video controller id equals adNode's id; the
		// progress listener uses it to decide whether to post event 21.
		boolean isSame = false;
		if (null != natMap && !natMap.isEmpty())
		{
			for (Object obj : natMap.values())
			{
				AdData adNative = (AdData) obj;
				if (adNative != null)
				{
					if (adNode.getId() == adNative.getVideoController().getId())
					{
						return true;
					}
				}
			}
		}
		return isSame;
	}

	/**
	 * 是否支持退出？用于显示退出按钮
	 */
	public boolean isSupportExit()
	{
		return PayManager2.getInstance().isExitGame();
	}

	/**
	 * 判断是否支持社交统计类型
	 */
	public boolean isSupportSocialAgent(int agentid)
	{
		// AgentManager answers for the given agent id.
		return com.y.social.AgentManager.getInstance().isSupportSocialAgent(agentid);
	}

	/** Kafka 上报*/
	public void kafkaReport(int type, String details)
	{
		// Passes type and details to NativeLogger, which decides whether to log.
		NativeLogger.logIfEnabled(type, details);
	}

	/**
	 * 统计平台登录 *
	 */
	public void login(int acitvingId, final LoginCallback callback)
	{
		// The status is read and dropped; the callback gets true with the result's name, or false
		// with empty text when the result is null, and a null callback is ignored.
		com.y.social.AgentManager.getInstance().login(acitvingId, new StatResultListener()
		{
			@Override
			public void onStatResult(StatData statData)
			{
				if (null != callback)
				{
					if (statData != null)
					{
						statData.getStatus();
						callback.onResult(true, statData.getName());
						return;
					}
					callback.onResult(false,"");
				}
			}
		});
	}

	/**
	 * 统计平台登录并获取用户信息
	 */
	public void loginAndGetUserInfo(int idx, final LoginCallback callback)
	{
		// Same login call and callback contract as login; only the order of the null checks
		// differs.
		com.y.social.AgentManager.getInstance().login(idx, new StatResultListener()
		{
			@Override
			public void onStatResult(StatData statData)
			{
				if (statData != null)
				{
					statData.getStatus();
					if (null != callback) callback.onResult(true, statData.getName());
					return;
				}
				if (null != callback)
				{
					callback.onResult(false, "");
				}
			}
		});
	}

	/**
	 * Native 获取的配置信息*
	 */
	public String nativeGetConfigString()
	{
		// Returns NativeConfig's configuration text unchanged.
		return NativeConfig.getConfigString();
	}

	/**
	 * 现金宝回调获得现金
	 */
	public void netCashAwardCoins(int coins)
	{
		// The netCash methods forward their arguments unchanged to NetCashApi and return nothing
		// to the game.
		NetCashApi.awardCoins(coins);
	}

	/**
	 * 绑定支付宝
	 */
	public void netCashBindAL(String alipaycode)
	{
		NetCashApi.bindAL(alipaycode);
	}

	/**
	 * 绑定微信
	 */
	public void netCashBindWX(String openId, String unionId, String nickname, String headImageUrl)
	{
		NetCashApi.bindWX(openId, unionId, nickname, headImageUrl);
	}

	/**
	 * 自定义提现*
	 */
	public void netCashCustomWithDraw(String operation, float amount)
	{
		NetCashApi.customWithDraw(operation, amount);
	}

	/**
	 * 跳转到现金宝界面
	 */
	public void netCashEnterWallet()
	{
		NetCashApi.enterWallet();
	}

	/**
	 * 普通领取现金
	 */
	public void netCashGetCoins()
	{
		NetCashApi.getCoins();
	}

	/**
	 * 新版提现
	 */
	public void netCashGetNewWithDraw(String operation, String taskid, float amount)
	{
		NetCashApi.getNewWithDraw(operation, taskid, amount);
	}

	/**
	 * 获取现金宝信息
	 */
	public void netCashGetPiggly()
	{
		NetCashApi.getPiggly();
	}

	/**
	 * 获取现金宝详细信息
	 */
	public void netCashGetPigglyInfo()
	{
		NetCashApi.getPigglyInfo();
	}

	/**
	 * 查询提现记录
	 */
	public void netCashGetRecordRequire(String operation)
	{
		NetCashApi.getRecordRequire(operation);
	}

	/**
	 * 获取提现要求*
	 */
	public void netCashGetRequireWithDraw(String operation, String taskid, float amount)
	{
		NetCashApi.getRequireWithDraw(operation, taskid, amount);
	}

	/**
	 * 获取用户信息
	 */
	public void netCashGetUserInfo(String operation, String appgrp)
	{
		NetCashApi.getUserInfo(operation, appgrp);
	}

	/**
	 * 获取现金宝提现配置
	 */
	public void netCashGetWithDrawConfig()
	{
		NetCashApi.getWithDrawConfig();
	}

	/**
	 * 固定金额提现
	 */
	public void netCashLimitWithdraw(String operation, int wxId, float amount)
	{
		NetCashApi.limitWithdraw(operation, wxId, amount);
	}

	/**
	 * 现金宝登录*
	 */
	public void netCashLogin()
	{
		NetCashApi.login();
	}

	/**
	 * 快速任务领取金币*
	 */
	public void netCashQuickAward(int index, String taskId, int coins)
	{
		NetCashApi.quickAward(index, taskId, coins);
	}

	/**
	 * 微信登录*
	 */
	public void netCashWXLogin(String operation, String openId, String nickname, String headImageUrl)
	{
		NetCashApi.wxLogin(operation, openId, nickname, headImageUrl);
	}

	/**
	 * 提现 金币
	 */
	public void netCashWithDrawCoins(String operation, int wxId, float amount)
	{
		NetCashApi.withDrawCoins(operation, wxId, amount);
	}

	/**
	 * 提现
	 */
	public void netCashWithdraw(String operation, int wxId, float amount)
	{
		NetCashApi.withdraw(operation, wxId, amount);
	}

	/**
	 * 生命周期 ON_CREATE 时初始化各模块
	 */
	@OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
	public void onCreate(LifecycleOwner owner)
	{
		// Initialises each optional module found in ServiceRegistry, logging when one is missing,
		// then starts the key countdown with its first tick one second later. Only the red-packet
		// init is wrapped in try, so a throw there is printed and leaves isRedPacketModuleExist
		// false while later modules still initialise.
		LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 30));
		if (ServiceRegistry.integralEntryService != null)
		{
			ServiceRegistry.integralEntryService.init();
		}
		else
		{
			LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 149),
					ByteStringDecoder.decode(new byte[]{}, 191));
		}
		if (ServiceRegistry.integralEntryService != null)
		{
			ServiceRegistry.integralEntryService.init();
		}
		else
		{
			LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 144),
					StringDecoder.decode(new byte[]{}, 124));
		}
		if (ServiceRegistry.adLifecycleService != null)
		{
			ServiceRegistry.adLifecycleService.init();
		}
		else
		{
			LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 244),
					ByteStringDecoder.decode(new byte[]{}, 37));
		}
		try
		{
			if (ServiceRegistry.redPacketModule != null)
			{
				ServiceRegistry.redPacketModule.init();
				// Set only after init returns, so the guarded red-packet methods never call a
				// module whose init threw.
				isRedPacketModuleExist = true;
			}
			else
			{
				LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 244),
						ByteStringDecoder.decode(new byte[]{}, 116));
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}
		if (ServiceRegistry.adModuleInitializerService != null)
		{
			ServiceRegistry.adModuleInitializerService.init();
		}
		else
		{
			LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 247),
					ByteStringDecoder.decode(new byte[]{}, 41));
		}
		if (ServiceRegistry.configModuleInitializerService != null)
		{
			ServiceRegistry.configModuleInitializerService.init();
		}
		else
		{
			LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 169),
					ByteStringDecoder.decode(new byte[]{}, 175));
		}

		if(null != mHandler){
			// Starts the key countdown: message 3 then ticks once per second until keyTime reaches
			// zero.
			mHandler.sendEmptyMessageDelayed(3, 1000);
		}

		if (!TextUtils.isEmpty(OaidHelper.getStoredOaid()))
		{
			StringDecoder.decode(new byte[]{}, 132);
		}
	}



    /**
     * Name and time of the last request through the single-argument openAd, used to drop a repeat
     * of the same name within 1000 ms.
     */
    private TimestampLabel mOpenAdRecord;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner){
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{},156),StringDecoder.decode(new byte[]{},2));
    }
    /**
     * Stops the countdown and the repeating preload while paused, so keyTime only decreases while
     * the owner is resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner){
       LogUtils.logDebug(StringDecoder.decode(new byte[]{},145),StringDecoder.decode(new byte[]{},97));
        // Once keyTime is 0 the countdown is over and no message 3 remains to remove.
        if(keyTime >0 && mHandler !=null) {
            mHandler.removeMessages(3);
        }
        if(mHandler !=null)mHandler.removeMessages(0);
    }
    /**
     * Calls init on every resume (it returns early after the first time), resumes the integral
     * service, restarts an unfinished countdown and restarts the 30-second preload cycle. Removing
     * before sending keeps at most one of each message queued, so repeated resumes do not speed up
     * the countdown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner){
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{},114),ByteStringDecoder.decode(new byte[]{},215));
        init();
        if(ServiceRegistry.integralEntryService !=null)ServiceRegistry.integralEntryService.resume();
        if(keyTime >0 && mHandler !=null) {
            mHandler.removeMessages(3);
            mHandler.sendEmptyMessageDelayed(3,1000);
        }
        if(mHandler !=null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0,30*1000);
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner){
        LogUtils.logDebug(StringDecoder.decode(new byte[]{},237),ByteStringDecoder.decode(new byte[]{},25));
    }
    /**
     * Clears every handler message and callback, cancels module work and unregisters this observer
     * from the owner's lifecycle; the singleton and its isInit flag remain, so a later owner does
     * not run init again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner){
        LogUtils.logDebug(StringDecoder.decode(new byte[]{},102),ByteStringDecoder.decode(new byte[]{},41));
        if(mHandler!=null)mHandler.removeCallbacksAndMessages(null);
        if(ServiceRegistry.integralEntryService !=null)ServiceRegistry.integralEntryService.cancel();
        if(owner !=null)owner.getLifecycle().removeObserver(this);
        if(ServiceRegistry.scheduledTask !=null)ServiceRegistry.scheduledTask.cancel();
        if(ServiceRegistry.adLifecycleService !=null) {
            ServiceRegistry.adLifecycleService.cancel();
        }
    }
    /**
     * Runs on the main handler. A repeat of the same name within 1000 ms of the last request is
     * dropped: calls at 0 ms and 800 ms open once, a call at 1200 ms opens again. Auto-position
     * names other than one fixed name are only logged; others are shown through AdController and
     * reported as event 20 with the result, and a successful show queues the one-shot preload
     * message 2.
     */
    public  void openAd(final String adName){
        LogUtils.logDebug(StringDecoder.decode(new byte[]{},251),StringDecoder.decode(new byte[]{},133)+adName);
        MainThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                long nowTime = System.currentTimeMillis();
                // Ignore repeated calls for the same ad within one second
                if (mOpenAdRecord != null && mOpenAdRecord.getLabel().equals(adName) &&
                        nowTime - mOpenAdRecord.getTimestamp() <= 1000) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{},29),StringDecoder.decode(new byte[]{},115)+adName+ByteStringDecoder.decode(new byte[]{},212));
                    return;
                }
                // The record is updated before the show, so even a failed show blocks the same
                // name for one second.
                if (mOpenAdRecord == null) {
                    mOpenAdRecord = new TimestampLabel();
                }
                mOpenAdRecord.setLabel(adName);
                mOpenAdRecord.setTimestamp(nowTime);
                boolean result = false;
                // Marks the banner as wanted, so adConfigLoaded opens it if the ad config finishes
                // loading later.
                if (adName.equals(ByteStringDecoder.decode(new byte[]{},163))) {
                    isOpenBanner = true;
                }
                LogUtils.logDebug(StringDecoder.decode(new byte[]{},53), StringDecoder.decode(new byte[]{},253)+isOpenBanner);
                if (PosHelper.isAutoPos(adName) && !ByteStringDecoder.decode(new byte[]{},162).equals(adName)) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{},63), StringDecoder.decode(new byte[]{},116)+adName+StringDecoder.decode(new byte[]{},250));
                } else {
                    result = AdController.getInstance().showAdByName(adName);
                    EventBus.getDefault().post(new AdReporter(20, result, adName));
                }

                if (result) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
    }
    /**
     * Reuses one dialog but sets a new listener on every call; confirming redeems the key through
     * useCDKey and then dismisses the dialog.
     */
    public void openCDKeyDialog(){
        if(mCDKeyDialog ==null){
            mCDKeyDialog = new CDKeyDialog(context, R.style.cdkey_dialog_style);
        }
        mCDKeyDialog.setListener(new CDKeyDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String key) {
                useCDKey(key);
                mCDKeyDialog.dismiss();
            }
        });
        mCDKeyDialog.show();
    }
    /**
     * Shows the registered dialog service with the context field; a missing service is logged and
     * any Throwable is swallowed.
     */
    public void openAuth() {
        try {
            if(ServiceRegistry.adDialogService != null){
                ServiceRegistry.adDialogService.showDialog(context);
            }else {
                LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{},219),ByteStringDecoder.decode(new byte[]{},206));
            }

        } catch (Throwable e) {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{},227),StringDecoder.decode(new byte[]{},213));
        }

    }
    public  void openClientCenter(final String state, final String nickname, boolean isFirstLogged){
        Log.d(ByteStringDecoder.decode(new byte[]{},196),ByteStringDecoder.decode(new byte[]{},202)+isFirstLogged);
        // The client center opens through SdkManager; isFirstLogged is also logged here.
        SdkManager.getInstance().openClientCenter(state,nickname,isFirstLogged);
    }
    public  void openAppraise(){
        PayManager2.getInstance().openAppraise();
    }
    /**
     * Probes the SDK, opens the exit screen, and 500 ms later opens one fixed ad through openAd,
     * which still applies its one-second repeat filter.
     */
    public  void openExitGame(){

        AdSdk.getInstance().probeSdk();
        PayManager2.getInstance().openExitGame();
        MainThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                openAd(ByteStringDecoder.decode(new byte[]{},15));
            }
        },500);
    }
    /**
     * Returns 1 once an activity has been started for the parsed URL and 0 if anything throws, for
     * instance when no activity can handle it; FLAG_ACTIVITY_NEW_TASK allows starting it from a
     * non-activity context.
     */
    public int openDeepLink(String promotion_url) {
        try {
            Log.i(StringDecoder.decode(new byte[]{},0),ByteStringDecoder.decode(new byte[]{},203)+promotion_url);
            Intent intent = new Intent();
            intent.setAction(ByteStringDecoder.decode(new byte[]{},176));
            Uri content_url = Uri.parse(promotion_url);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
        }
        return 0;
    }
    public void openDB(){
        // Initialises the LogCache database with the context field.
        LogCache.getInstance().initDatabase(context);
    }
    public void openAutoPos(String code){
        PosHelper.openAutoPos(code);
    }
    public void openActivityPage(){
        // The page, web, notice and dialog-web openers hand off to SdkManager with their arguments
        // unchanged.
        SdkManager.getInstance().showPage();
    }
    public void openActivityWeb(String url,String title){
        SdkManager.getInstance().showWeb(url,title);
    }
    public void openActivityNotice(){
        SdkManager.getInstance().showNotice();
    }
    public void openDialogWeb(String url,String title){
        SdkManager.getInstance().showDialogWeb(url,title);
    }
    public void onPageStart(String pageName){
        // Page start and end are paired by name inside EventTracker.
        EventTracker.getInstance().onPageStart(pageName);
    }
    public void onPageEnd(String pageName){
        EventTracker.getInstance().onPageEnd(pageName);
    }




    public void orderPay(int sku) {
        // The orderPay overloads differ in how they fill PayManager2's arguments; this one passes
        // the sku alone.
        PayManager2.getInstance().orderPay(sku);
    }

    public void orderPayWithType(int iOrderType, int iOrderCount, int iGoodsId, String strPayload) {
        PayManager2.getInstance().orderPay(iOrderType, iOrderCount, iGoodsId, strPayload);
    }

    public void openMarket(String pkg) {
        PayManager2.getInstance().openMarket(pkg);
    }

    public void openMoreGame() {
        PayManager2.getInstance().openMoreGame();
    }

    public void openMarketPlus(String pkg, String extra) {
        // Goes through PageRouter, unlike openMarket, which goes through PayManager2.
        PageRouter.getInstance().openMarketPlus(pkg, extra);
    }

    public void openIntegralActivity() {
        // 积分入口
        IntegralEntry entry = ServiceRegistry.integralEntryService;
        if (entry != null) {
            entry.open();
        }
    }

    /**
     * Three integral entry points: the original service, the new one taking params, and the V3
     * path through adLifecycleService; each is a no-op when its service is absent.
     */
    public void openNewIntegralActivity(String params) {
        // 积分入口
        NewIntegralEntry entry = ServiceRegistry.newIntegralEntryService;
        if (entry != null) {
            entry.open(params);
        }
    }

    public void openNewIntegralActivityV3(String params) {
        // 积分入口
        AdLifecycle entry = ServiceRegistry.adLifecycleService;
        if (entry != null) {
            entry.open(params);
        }
    }

    /**
     * False when no notification-settings service is registered; otherwise whatever openSettings
     * returns.
     */
    public boolean openNotificationSettings() {
        NotificationSettingsHelper sysHelper = ServiceRegistry.notificationSettingsService;
        return sysHelper != null && sysHelper.openSettings();
    }

    public void pullLaunchAppList(String params) {
        AppInitializer initializer = ServiceRegistry.appInitializerService;
        if (initializer != null) {
            initializer.pullLaunchAppList(params);
        }
    }

    public void openPrivacyPolicy() {
        // 隐私协议
        PageRouter.getInstance().openPrivacyPolicy();
    }

    public void openUserAgreement() {
        // 用户协议
        PageRouter.getInstance().openUserAgreement();
    }

    /**
     * Opens the same page as openUserAgreement; openUserAgreementNoCompany below does too.
     */
    public void openUserAgreementByWeb() {
        // 用户协议
        PageRouter.getInstance().openUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        PageRouter.getInstance().openUserAgreement();
    }

    public void openFeedback() {
        // 反馈
        PageRouter.getInstance().openFeedback("");
    }

    public void openRank() {
        // 排行榜
        PageRouter.getInstance().openRank();
    }

    public void openUrl(String url) {
        // openUrl and openInnerUrl both go through PageRouter, which decides how each URL is
        // shown.
        PageRouter.getInstance().openUrl(url);
    }

    public void openInnerUrl(String url) {
        PageRouter.getInstance().openInnerUrl(url);
    }

    /**
     * Shows the ad on the main handler with the space and store ids, posts event 20 with the
     * result and restarts the 30-second preload cycle through message 0 whether or not it was
     * shown.
     */
    public void openYsAd(String vAdCode, int adSpaceId, final int storeId, int review) {
        Log.i(StringDecoder.decode(new byte[]{}, 19), StringCodec.decode(new byte[]{}, 47) + vAdCode);
        MainThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean shown = AdController.getInstance().showAdWithPosition(vAdCode, adSpaceId, storeId, review);
                EventBus.getDefault().post(new AdReporter(20, shown, vAdCode));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Runs on the calling thread, not the main handler. With cached ad data, an ad already open is
     * closed first and the ad is shown, with transId passed only when review is at least 1
     * (otherwise 0). Without data, only two ad sources or one fixed code are shown directly; any
     * other code is only logged and no event 20 is posted.
     */
    public void openYsAdLimitSize(String vAdCode, int key, int lockId, int transId, int logId, int review) {
        Log.i(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 61) + vAdCode + StringCodec.decode(new byte[]{}, 244) + key + StringDecoder.decode(new byte[]{}, 45) + lockId + StringCodec.decode(new byte[]{}, 148) + transId + StringDecoder.decode(new byte[]{}, 7) + logId + StringCodec.decode(new byte[]{}, 188) + review);

        boolean shown;

        AdData adData = AdSdk.getInstance().loadAdInfo(vAdCode);
        if (AdStateChecker.isAdOpen(vAdCode) && adData != null) {
            closeAd(vAdCode);
        }

        if (adData != null) {
            if (review >= 1) {
                shown = AdController.getInstance().showAd(vAdCode, key, lockId, transId, logId);
            } else {
                shown = AdController.getInstance().showAd(vAdCode, key, lockId, 0, logId);
            }
            EventBus.getDefault().post(new AdReporter(20, shown, vAdCode));
            mHandler.sendEmptyMessage(0);
        } else {
            String adSource = AdCodeHelper.getAdSource(vAdCode);
            if (StringDecoder.decode(new byte[]{}, 118).equals(adSource) ||
                    StringDecoder.decode(new byte[]{}, 36).equals(adSource) ||
                    vAdCode.equals(StringDecoder.decode(new byte[]{}, 206))) {
                shown = AdController.getInstance().showAd(vAdCode, key, lockId, transId, logId);
                EventBus.getDefault().post(new AdReporter(20, shown, vAdCode));
                mHandler.sendEmptyMessage(0);
                return;
            }

            Log.i(StringDecoder.decode(new byte[]{}, 96), StringCodec.decode(new byte[]{}, 110) + AdCodeHelper.getAdSource(vAdCode));
        }
    }

    public void openSurveyH5(String url) {
        // No-op when no survey H5 handler is registered; openQuestionH5 below follows the same
        // rule with its own handler.
        if (ServiceRegistry.surveyH5Handler != null) {
            Log.e(StringDecoder.decode(new byte[]{}, 66), StringCodec.decode(new byte[]{}, 124) + url);
            ServiceRegistry.surveyH5Handler.open(url);
        }
    }

    /**
     * On the main thread, starts WebViewActivity2 with the ad code only when the context field is
     * an Activity; with any other context only a log line is written.
     */
    public void openQuestionnaire(String adCode) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, WebViewActivity2.class);
                    intent.putExtra(StringCodec.decode(new byte[]{}, 219), adCode);
                    context.startActivity(intent);
                } else {
                    LogUtils.logDebug(StringCodec.decode(new byte[]{}, 49), StringCodec.decode(new byte[]{}, 245) + adCode);
                }
            }
        });
    }

    public void openQuestionH5(String params) {
        if (ServiceRegistry.questionH5Handler != null) {
            Log.e(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 214) + params);
            ServiceRegistry.questionH5Handler.open(params);
        }
    }

    /**
     * Nothing is delivered when the callback or the result is null; otherwise the callback gets
     * true and a JSON object holding the result's status, and a failed put is printed while the
     * object is still sent.
     */
    public void openWxCustomer(String appId, String buyer, final LoginCallback callback) {
        AgentManager.getInstance().openWxCustomer(appId, buyer, new StatResultListener() {
            @Override
            public void onStatResult(StatData statData) {
                if (callback == null) {
                    return;
                }

                if (statData == null) {
                    return;
                }

                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.decode(new byte[]{}, 126), statData.getStatus());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 136), StringCodec.decode(new byte[]{}, 162) + object.toString());
                callback.onResult(true, object.toString());
            }
        });

    }

    /**
     * Profile sign-in and sign-off go straight to EventTracker.
     */
    public void profileSignIn(String pointId, String template) {
        EventTracker.getInstance().profileSignIn(pointId, template);
    }

    public void profileSignOff() {
        EventTracker.getInstance().profileSignOff();
    }

    public void pvpLogin(String openId, String appId, String t) {
        // The pvp methods pass their arguments unchanged to static methods of fekafm and return
        // nothing.
        fekafm.mOfuOSP(openId, appId, t);
    }

    public void pvpBindWX(String encryptedInfo, String iv, String code) {
        fekafm.rxhYthSKiGfaHUDoXy(encryptedInfo, iv, code);
    }

    public void pvpGameStart(String mapId) {
        fekafm.KxvlzJbqDgTlAVd(mapId);
    }

    public void pvpWithDraw(String verifyCode) {
        fekafm.OeDEmPUTT(verifyCode);
    }

    public void pvpReceiveAward(String recordId) {
        fekafm.sqHpZmBgaJ(recordId);
    }

    public void pvpWithDrawList(int page, int pageSize) {
        fekafm.DdodBlZdeRBnwyZ(page, pageSize);
    }

    public void pvpTicketReport(int ticketId, int rate) {
        fekafm.kxlrbOr(ticketId, rate);
    }

    public void pvpAdReport(int outTradeNo) {
        fekafm.wgxHuA(outTradeNo);
    }




    /**
     * False unless the integral service is registered and the remote extra equals one fixed value.
     */
    public boolean redeemEnable() {
        boolean flag=false;
        if(ServiceRegistry.integralEntryService!=null){
            String config = SplashConfig.getInstance().getExtra(ByteStringDecoder.decode(new byte[]{},240));
            if(!TextUtils.isEmpty(config)){
                flag = config.equals(ByteStringDecoder.decode(new byte[]{},98));
            }        }
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{},80),StringDecoder.decode(new byte[]{},230)+flag);
        return flag;
    }

    public void replenishmentPayOrder() {
        LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{},143),StringDecoder.decode(new byte[]{},183));
        // Asks TaskSyncManager to replenish pending pay orders; the result is not returned here.
        TaskSyncManager.getInstance().replenishPayOrders();
    }

    /**
     * 上报 AB 测试分组数据
     */
    public void reportAbTestAction(String extrda) {
        // Only a non-empty group is added as a common tracking parameter; null or empty is logged
        // and dropped.
        String abTestGroup = SdkManager.getInstance().getAbTestGroup(extrda);
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{},133),StringDecoder.decode(new byte[]{},157)+abTestGroup);
        if(abTestGroup!=null && !abTestGroup.isEmpty()){
            HashMap<String, Object> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{},21),abTestGroup);
            EventTracker.getInstance().trackCommonParameter(params);
        }
    }

    public void reportBalance(int balance, int type){
        // Passes balance and type to NativeLogBridge unchanged.
        NativeLogBridge.reportBalance(balance,type);
    }

    /**
     * 上报积分
     */
    public void reportIntegral(String jsonKey) {
        IntegralEntry integralEntry = ServiceRegistry.integralEntryService;
        // No-op when the integral service is not registered.
        if(integralEntry !=null) integralEntry.reportIntegral(jsonKey);
    }

    /**
     * 上报支付结果。
     * 有订单号时按订单号取缓存的支付参数上报；否则使用临时订单信息上报，上报后清除。
     */
    public void reportPayResult(String cpOrderId, int status, int orderTime, int money){

        // With an order id, the cached gift parameters are fetched (second argument true for
        // orderTime 2 or 3) and reported only when non-empty and lacking one fixed key; money and
        // orderTime are written in as text, so orderTime 1 and money 0 become "1" and "0". Without
        // an order id, the temporary order info is stamped with the current time, reported and
        // then cleared.
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{},245),ByteStringDecoder.decode(new byte[]{},47));
        if(cpOrderId!=null && cpOrderId.length()>0){
            HashMap<String, String> payCallbackMap = PayManager2.getInstance().getPayGiftParam(cpOrderId,orderTime==2||orderTime==3);
            if(payCallbackMap!=null&&!payCallbackMap.isEmpty()&&!payCallbackMap.containsKey(ByteStringDecoder.decode(new byte[]{},9))){
                LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{},213),StringDecoder.decode(new byte[]{},247));

                payCallbackMap.put(ByteStringDecoder.decode(new byte[]{},48),""+money);
                payCallbackMap.put(ByteStringDecoder.decode(new byte[]{},185),""+orderTime);
                LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{},238),StringDecoder.decode(new byte[]{},28));
                payCallbackMap.put(StringDecoder.decode(new byte[]{},57),ByteStringDecoder.decode(new byte[]{},75));

                if(orderTime==1){
                    // Only orderTime 1, which initPay uses for status code 0, stores the updated
                    // map back in PayManager2.
                    PayManager2.getInstance().putPayMap(cpOrderId,payCallbackMap);
                }
                // status goes out as TjPayCharge's text argument and orderTime as its number,
                // followed by the order id and money.
                TjPayCharge(payCallbackMap,""+status,orderTime,cpOrderId,money);
            }else{
                if(payCallbackMap!=null&&!payCallbackMap.isEmpty()&&payCallbackMap.containsKey(StringDecoder.decode(new byte[]{},2))){
                    LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{},85),StringDecoder.decode(new byte[]{},28));
                }
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{},130),StringDecoder.decode(new byte[]{},164));
            }
        }else{
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{},78),ByteStringDecoder.decode(new byte[]{},214));

            HashMap<String, String> orderTempInfo = PayManager2.getInstance().getOrderTempInfo();
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{},95),ByteStringDecoder.decode(new byte[]{},31)+orderTempInfo.get(ByteStringDecoder.decode(new byte[]{},60)));
            if(orderTempInfo!=null && !orderTempInfo.isEmpty()){
                LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{},45),StringDecoder.decode(new byte[]{},211));

                orderTempInfo.put(ByteStringDecoder.decode(new byte[]{},7),String.valueOf(System.currentTimeMillis()));
                TjPayCharge(orderTempInfo,""+status,orderTime,"",money);

                // Cleared only after reporting, so a report that throws leaves the info for a
                // later call.
                PayManager2.getInstance().clearOrderTempInfo();
            }else{
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{},168),ByteStringDecoder.decode(new byte[]{},90));
            }
        }
    }

    /**
     * 上报用户数据
     */
    public void reportUserData(String guid) {
        // Replaces one fixed substring in a non-empty guid before forwarding; null or empty passes
        // through unchanged.
        String userData = guid;
        if(!TextUtils.isEmpty(guid)){
            userData = guid.replace(StringDecoder.decode(new byte[]{},66),ByteStringDecoder.decode(new byte[]{},178));
        }
        SdkManager.getInstance().reportUserData(userData);
    }

    /**
     * 上报游戏内用户角色等信息
     */
    public void reportUserGameInfo(String serverId,String serverName,int roleLevel,String roleId,String roleName,String roleVip,int money,int balance,String reserved1) {
        // Role and server details go to AdEvent2 unchanged.
        app.device.config.AdEvent2.getInstance().forwardPaymentInfo(serverId, serverName, roleLevel, roleId, roleName, roleVip, money, balance, reserved1);
    }

    /**
     * Splits the text on one fixed separator into permission names and requests them from the
     * SDK's top activity; the input must not be null.
     */
    public void requestPermissions(String permissionsStr) {
        String[] permissions = permissionsStr.split(ByteStringDecoder.decode(new byte[]{},45));
        PermissionUtils.requestPermissions(AdSdk.getInstance().getTopActivity(),permissions);
    }

    public void requestXyxConfig(String params) {
        // Uses the context field together with the given params.
        TrackingSession.getInstance().requestXyxConfig(context,params);
    }

    /**
     * 设置阿里云上传数据
     */
    public void setALiYunUpData(String params) {
        AliyunService aliyunService = ServiceRegistry.aliyunService;
        // No-op when the upload service is not registered.
        if (aliyunService != null) aliyunService.setUpData(params);
    }

    /**
     * 设置账号 ID
     */
    public void setAccountId(String params) {
        EventTracker.getInstance().setAccountId(params);
    }




    /**
     * 注册各类广告回调。
     */
    public void setAdCallback() {
        // 配置加载完成回调
        com.adconfig.ConfigModuleInitializer.setAdLoadProcess(new com.adconfig.ConfigModuleInitializer.AdConfigCallback() {
            // A failed config load only logs the error code; isOpenBanner stays set, so a later
            // successful load can still open the banner.
            @Override
            public void onLoadFailed(int errCode) {
                LogUtils.logDebug(
                        StringDecoder.decode(new byte[]{}, 239),
                        StringDecoder.decode(new byte[]{}, 34) + errCode);
            }

            @Override
            public void onLoaded() {
                LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 16));
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 105), TextDecoder.decode(new byte[]{}, 248) + isOpenBanner);
                adConfigLoaded();
            }
        });

        // Turns AdController callbacks into EventBus posts: starts post a Placeholder built from a
        // map of the ad's fields, with the first fixed field 0 for clicks and 1 for other starts;
        // only the non-click path copies the record's token.
        AdController.getInstance().registerListener(new AdController.AdEventListener() {

            @Override
            public void onAdStart(AdInfo info, AdEventType adType, ad.manager.AppRuntime record) {

                if (info != null) {
                    LogUtils.logDebug(
                            TextDecoder.decode(new byte[]{}, 171),
                            TextDecoder.decode(new byte[]{}, 72) + info.getSlotName()
                                    + StringDecoder.decode(new byte[]{}, 178) + info.getKey()
                                    + TextDecoder.decode(new byte[]{}, 190) + adType);

                    // A click on an ad whose action matches either fixed value calls closeBanner
                    // before the event is posted.
                    if (adType == AdEventType.CLICK) {

                        // Action 匹配时关闭当前Banner
                        if (info.getAction().equals(StringDecoder.decode(new byte[]{}, 113))
                                || info.getAction().equals(StringDecoder.decode(new byte[]{}, 136))) {
                            closeBanner();
                        }
                        Map<String, Object> pgVMap = new HashMap<>();
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 201), info.getKey());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 73), info.getPlacement());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 142), info.getTitle());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 170), info.getUrl());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 203), info.getType());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 186), info.getAction());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 151), 0);
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 244), 3);
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 162), info.getPriority());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 81), info.getExtra());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 180), info.isFullscreen() ? 0 : 1);
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 95), info.getSessionId());
                        Placeholder point = new Placeholder(pgVMap);
                        EventBus.getDefault().post(point);
                    } else {
                        Map<String, Object> pgVMap = new HashMap<>();
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 139), info.getKey());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 147), info.getPlacement());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 148), info.getTitle());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 82), info.getUrl());
                        pgVMap.put(TextDecoder.decode(new byte[]{}, 20), info.getType());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 92), info.getAction());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 164), 1);
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 161), 3);
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 137), info.getPriority());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 217), info.getExtra());
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 160), info.isFullscreen() ? 0 : 1);
                        pgVMap.put(StringDecoder.decode(new byte[]{}, 96), info.getSessionId());
                        Placeholder point = new Placeholder(pgVMap);
                        // record must not be null on this path, because its token is copied into
                        // the event.
                        point.setToken(record.getToken());
                        EventBus.getDefault().post(point);
                    }
                }
            }

            @Override
            public void onAdProgressChanged(AdInfo info, int progress) {
                if (info != null) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 120), TextDecoder.decode(new byte[]{}, 0) + progress + TextDecoder.decode(new byte[]{}, 30) + info.getAction() + StringDecoder.decode(new byte[]{}, 210) + info);
                    // On a progress change for two actions, a nonzero bannerCount queues message
                    // 1; for one action whose ad is cached in natMap, that entry is removed and
                    // event 21 is posted with the Placeholder as text.
                    if (progress == AdInfo.PROGRESS_CHANGED) {
                        if (info.getAction().equals(TextDecoder.decode(new byte[]{}, 109)) ||
                                info.getAction().equals(StringDecoder.decode(new byte[]{}, 72))) {
                            if (bannerCount > 0) {
                                mHandler.sendEmptyMessage(1);
                            }
                            if (info.getAction().equals(TextDecoder.decode(new byte[]{}, 79)) && isSameAdParam(info)) {
                                Map<String, Object> pgVMap = new HashMap<>();
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 167), info.getKey());
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 113), info.getPlacement());
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 86), info.getTitle());
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 110), info.getUrl());
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 80), info.getType());
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 8), info.getAction());
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 210), 0);
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 1), 3);
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 181), info.getPriority());
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 129), info.getExtra());
                                pgVMap.put(StringDecoder.decode(new byte[]{}, 53), info.isFullscreen() ? 0 : 1);
                                pgVMap.put(TextDecoder.decode(new byte[]{}, 226), info.getSessionId());
                                Placeholder point = new Placeholder(pgVMap);
                                natMap.remove(info.getKey());
                                EventBus.getDefault().post(new AdReporter(21, point.toString()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdFinish(AdInfo info) {
                if (info != null) {
                    LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 203), TextDecoder.decode(new byte[]{}, 158) + info.getAction());
                    // Action 匹配时关闭当前广告
                    if (info.getAction().equals(TextDecoder.decode(new byte[]{}, 25))) {
                        closeAd(info.getKey());
                    }

                    // Finish and load use the positional Placeholder constructor; the second
                    // numeric argument, 0 here and 2 for load, tells them apart.
                    Placeholder point = new Placeholder(info.getKey(), info.getPlacement(), info.getTitle(), info.getUrl(),
                            info.getType(), info.getAction(), 0, 0,
                            info.getPriority(), info.getExtra(), info.isFullscreen());
                    EventBus.getDefault().post(point);

                }
            }

            @Override
            public void onAdLoaded(AdInfo info) {
                if (info != null) {
                    Placeholder point = new Placeholder(info.getKey(), info.getPlacement(), info.getTitle(), info.getUrl(),
                            info.getType(), info.getAction(), 0, 2,
                            info.getPriority(), info.getExtra(), info.isFullscreen());
                    EventBus.getDefault().post(point);
                }
            }
        });

        // Progress, ready, error and show arrive as event code 25 with a fixed label and value;
        // progress is sent as decimal text.
        AdController.getInstance().registerAdListener(new AdController.AdListener() {

            @Override
            public void onAdProgress(int progress) {
                LogUtils.logDebugMessage(TextDecoder.decode(new byte[]{}, 223), TextDecoder.decode(new byte[]{}, 229) + progress);
                EventBus.getDefault().post(new AdReporter(25, TextDecoder.decode(new byte[]{}, 253), progress + ""));
            }

            @Override
            public void onAdReady() {
                LogUtils.logDebugMessage(TextDecoder.decode(new byte[]{}, 211), TextDecoder.decode(new byte[]{}, 246));
                EventBus.getDefault().post(new AdReporter(25, StringDecoder.decode(new byte[]{}, 147), TextDecoder.decode(new byte[]{}, 150)));
            }

            @Override
            public void onAdError() {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 44), TextDecoder.decode(new byte[]{}, 152));
                EventBus.getDefault().post(new AdReporter(25, StringDecoder.decode(new byte[]{}, 69), TextDecoder.decode(new byte[]{}, 129)));
            }

            @Override
            public void onAdShow() {
                LogUtils.logDebugMessage(TextDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 122));
                EventBus.getDefault().post(new AdReporter(25, StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 221)));
            }

        });

        // A one-shot preload follows three seconds after registration, but only when SdkManager
        // already has an activity.
        if (SdkManager.getInstance().getActivity() != null) {
            mHandler.sendEmptyMessageDelayed(2, 3000L);
        }
    }




    /**
     * Forwards the flag to UpdateManager; a null manager is logged, and any Throwable is
     * swallowed.
     */
    public void setAuthForceClose(boolean checkResult) {
        try {
            UpdateManager updateManager = UpdateManager.getInstance();
            if (updateManager != null) {
                updateManager.setForceClose(checkResult);
            } else {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 150),
                        StringDecoder.decode(new byte[]{}, 189));
            }
        } catch (Throwable e) {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 6));
        }
    }

    //设置公用参数
    public void setCommonParameter(String paramsJson) {
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 217) + paramsJson);
        // Null or empty input is ignored; otherwise the parsed map becomes EventTracker's common
        // parameters.
        if (paramsJson != null && !paramsJson.isEmpty()) {
            HashMap params = PrefsStore.parseStringMap(paramsJson);
            EventTracker.getInstance().trackCommonParameter(params);
        }
    }

    //设置订单消费开关
    public void setConsumeOrderSwitch(boolean arg0) {
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 171), AltStringDecoder.decode(new byte[]{}, 187));
    }

    // 接受深链参数
    public void setDeeplinkParams(HashMap<String, String> params) {
        mDeeplinkParams = params;
    }

    //设置域名类型
    public void setDomainType(int domainType) {
        // Passes the domain type to NativeLogBridge unchanged.
        NativeLogBridge.setDomain(domainType);
    }

    // 设置SDK退出回调
    public void setExitCallBack(ExitCallback callBack) {
        LogUtils.logDebug(AltStringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 92));
        // Replaces any earlier callback; passing null removes it, and applicationExit then just
        // exits.
        this.exitCallBack = callBack;
    }

    //设置SDK强制升级
    public void setForceUpdate(boolean value) {
        com.gamesdk.SdkBridge.setDebugEnabled(value);
    }

    //设置游戏名称
    public void setGameName(String gameName) {
        com.gamesdk.SdkBridge.setGameName(gameName);
    }

    //设置游戏自定义url信息
    public void setGameSystemUrl(String url) {
        // Stores the URL in SdkManager.
        SdkManager.getInstance().setSystemUrl(url);
    }

    //设置广告显示标识
    public void setHideAdFlag(int flag) {
        // Stores the flag as an int preference.
        PrefsStore.saveInt(StringDecoder.decode(new byte[]{}, 246), AltStringDecoder.decode(new byte[]{}, 189), flag);
    }

    //设置IntegralSDK回调
    public void setIntegralCallBack() {
        // Hands the integral service an empty Observable implementation when one is registered.
        IntegralEntry entry = ServiceRegistry.integralEntryService;
        if (entry != null) {
            entry.setObserver(new Observable() {
            });
        }
    }

    //设置JNI回调监听
    public void setJniCallBack() {
        // Every listener here re-posts its callback as an AdReporter with a fixed code: 27
        // ad-holder changes, 4 errors, 5 log calls, 7 net-cash events, 8 native-bridge events, 12
        // generic events, 15 native logs, 17 responses, 23 results and 14 signer config; useCDKey
        // also posts 14 with the same three fields.
        TrackingSession.getInstance().setCallback(new TrackingSession.Callback() {
        });
        AdHolder.getInstance().setCallback(new AdHolder.Callback() {
            @Override
            public void onChanged(boolean enable) {
                EventBus.getDefault().post(new AdReporter(27, enable));
            }
        });
        SdkManager.getInstance().addErrorCallback(new com.gamesdk.SdkBridge.ErrorCallback() {
            @Override
            public void onError(String message, int code) {
                EventBus.getDefault().post(new AdReporter(4, message, code));
            }
        });
        SdkManager.getInstance().addLogListener(new NativeLogBridge.LogListener() {
            @Override
            public void onLog(String call, int code, int type) {
                // Arguments are reordered: type comes before code and call in the event.
                EventBus.getDefault().post(new AdReporter(5, type, code, call));
            }
        });
        SdkManager.getInstance().addNetCashListener(new NetCashApi.Listener() {
            @Override
            public void onEvent(int code, String call, String data) {
                EventBus.getDefault().post(new AdReporter(7, code, call, data));
            }
        });
        SdkManager.getInstance().addNativeListener(new NativeBridge.Listener() {
            @Override
            public void onEvent(int code, String call, String data) {
                EventBus.getDefault().post(new AdReporter(8, code, call, data));
            }
        });
        SdkManager.getInstance().addEventCallback(new com.gamesdk.SdkBridge.EventCallback() {
            @Override
            public void onEvent(int type, String name, String value) {
                EventBus.getDefault().post(new AdReporter(12, type, name, value));
            }
        });
        SdkManager.getInstance().addNativeLogListener(new fekafm.Listener() {
            @Override
            public void onLog(int level, String tag, String msg) {
                EventBus.getDefault().post(new AdReporter(15, level, tag, msg));
            }
        });
        SdkManager.getInstance().addResponseCallback(new com.gamesdk.SdkBridge.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                EventBus.getDefault().post(new AdReporter(17, response));
            }
        });
        SdkManager.getInstance().addResultCallback(new com.gamesdk.SdkBridge.ResultCallback() {
            @Override
            public void onResult(String name, int code, String value) {
                EventBus.getDefault().post(new AdReporter(23, name, code, value));
            }
        });
        RequestSigner.setConfigCallback(new RequestSigner.ConfigCallback() {
            @Override
            public void onConfigReady(String serverUrl, String userId, String accessToken) {
                // userId comes before serverUrl in the event, the reverse of the callback's order.
                EventBus.getDefault().post(new AdReporter(14, userId, serverUrl, accessToken));
            }
        });
        // The new integral service and the ad lifecycle service each get an empty implementation
        // when registered.
        NewIntegralEntry entry = ServiceRegistry.newIntegralEntryService;
        if (entry != null) {
            entry.setScheduled(new Scheduled() {
            });
        }
        AdLifecycle lifecycle = ServiceRegistry.adLifecycleService;
        if (lifecycle != null) {
            lifecycle.setPausable(new Pausable() {
            });
        }
    }

    //key点击延迟时间
    public void setKeyEnable(boolean enable, long delay) {
        // Applies the flag on the main thread after delay ms; the countdown in handler message 3
        // can still set keyEnabled to true on its own, so whichever runs last wins.
        LogUtils.logDebug(AltStringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 253) + enable + AltStringDecoder.decode(new byte[]{}, 78) + keyEnabled);
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnabled = enable;
                LogUtils.logDebug(AltStringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 63) + keyEnabled);
            }
        }, delay);
    }

    //启动安卓日志
    public void setLogFlag(boolean enabled) {
        // true becomes 1 and false 0.
        com.gamesdk.SdkBridge.setLogEnabled(enabled ? 1 : 0);
    }

    //设置点位信息
    public void setNodeInfo(String node_info) {
        // Posts event 19 before storing the value, so a subscriber delivered on the posting thread
        // that calls getAutoNodeInfo still sees the previous value.
        AdReporter event = new AdReporter(19, node_info);
        EventBus.getDefault().post(event);
        this.nodeInfo = node_info;
    }

    //优先微信支付
    public void setPayWxFirst() {
        // Writes 0 as an int preference; setPayZfbFirst below writes 1.
        PrefsStore.saveInt(AltStringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 117), 0);
    }

    //优先支付宝支付
    public void setPayZfbFirst() {
        PrefsStore.saveInt(StringDecoder.decode(new byte[]{}, 238), AltStringDecoder.decode(new byte[]{}, 240), 1);
    }

    public void setQuestionnaire_survey(String name, String content) {
        // Sets an empty survey callback on the ad module when registered, the same as
        // setSurveyCallBack.
        AdModuleInitializer module = ServiceRegistry.adModuleInitializerService;
        if (module != null) {
            module.setSurveyCallback(new SurveyCallback() {
            });
        }
    }

    //设置场景名称
    public void setSceneName(String scene_name) {
        // Posts event 10 before storing, the same order as setNodeInfo.
        AdReporter event = new AdReporter(10, scene_name);
        EventBus.getDefault().post(event);
        this.sceneName = scene_name;
    }

    //设置调查结果回调
    public void setSurveyCallBack() {
        // Gives the ad module an empty SurveyCallback; setSurveyProductCallBack does the same for
        // the config module's product callback.
        AdModuleInitializer module = ServiceRegistry.adModuleInitializerService;
        if (module != null) {
            module.setSurveyCallback(new SurveyCallback() {
            });
        }
    }

    // 设置商品获取回调
    public void setSurveyProductCallBack() {
        ConfigModuleInitializer module = ServiceRegistry.configModuleInitializerService;
        if (module != null) {
            module.setProductCallback(new SurveyCallback() {
            });
        }
    }

    //设置自定义统计参数
    public void setTjParameter(String parameter) {
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 42) + parameter);
        // Passed to EventTracker as given, without the merge that setTrackArtifact performs.
        EventTracker.getInstance().trackCustomParameter(parameter);
    }



    /**
     * Empty input does nothing. Otherwise the new parameters are merged with the stored ones, the
     * result is stored, and it is sent wrapped in a fixed prefix and suffix as a custom tracking
     * parameter; stored {a:1,b:2} with new {b:3} becomes {a:1,b:3}.
     */
    public void setTrackArtifact(String params) {
        if (params.length() > 0) {
            String storedParams = PrefsStore.getString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 10), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 164), "");
            if (storedParams.length() > 0) {
                // Merge with the stored parameters; the new values win.
                HashMap<String, String> newMap = PrefsStore.parseStringMap(params);
                HashMap<String, String> storedMap = PrefsStore.parseStringMap(storedParams);
                HashMap merged = new HashMap();
                merged.putAll(storedMap);
                merged.putAll(newMap);
                params = new JSONObject(merged).toString();
            }
            PrefsStore.putString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 142), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 255), params);
            String customParameter = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 120) + params + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 72);
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 86), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 184) + customParameter);
            EventTracker.getInstance().trackCustomParameter(customParameter);
        }
    }

    /**
     * The share map goes to AgentManager unchanged.
     */
    public void share(HashMap<String, String> hashMap) {
        AgentManager.getInstance().share(hashMap);
    }

    /**
     * Vibrates for 100 ms using the context field; shockPhoneTime takes the duration from the
     * caller.
     */
    public void shockPhone() {
        ((Vibrator) this.context.getSystemService(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 253))).vibrate(100L);
    }

    public void shockPhoneTime(long milliseconds) {
        ((Vibrator) this.context.getSystemService(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 202))).vibrate(milliseconds);
    }

    /**
     * Restarts the preload cycle, then opens the native ad on the UI thread with showParam, using
     * the natMap entry when present or loading and caching it otherwise; an id with no loadable ad
     * does nothing more.
     */
    public void showMsgAD(final String adId, final String showParam) {
        this.mHandler.sendEmptyMessage(0);
        Map<String, Object> map = this.natMap;
        if (map != null && !map.isEmpty() && this.natMap.get(adId) != null) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    AdController.getInstance().handleAdOpen((AdData) SdkBridge.this.natMap.get(adId), showParam);
                }
            });
            return;
        }
        final AdData adData = AdSdk.getInstance().loadAdInfo(adId);
        if (adData != null) {
            this.natMap.put(adId, adData);
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    AdController.getInstance().handleAdOpen(adData, showParam);
                }
            });
        }
    }

    /**
     * Posted to mHandler, so mPayParams is read when the runnable runs rather than at the call.
     */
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

    /**
     * Uses the context field; Toast.makeText needs a thread with a looper, which is why useCDKey
     * calls it from the main thread.
     */
    public void showToast(String message) {
        Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
    }

    public void startLevel(String level) {
        // Starts the level in EventTracker; finishLevel and failLevel close it.
        EventTracker.getInstance().startLevel(level);
    }

    public void updateADCfg() {
        // Asks AppRuntime to refresh the ad configuration.
        AppRuntime.getInstance().updateAdConfig();
    }

    /**
     * Forwards the state to the new integral service; updateOrderStateV3 sends it to
     * adLifecycleService instead.
     */
    public void updateOrderState(String state) {
        NewIntegralEntry newIntegralEntry = ServiceRegistry.newIntegralEntryService;
        if (newIntegralEntry != null) {
            newIntegralEntry.onOrderStateChanged(state);
        }
    }

    public void updateOrderStateV3(String state) {
        AdLifecycle adLifecycle = ServiceRegistry.adLifecycleService;
        if (adLifecycle != null) {
            adLifecycle.onOrderStateChanged(state);
        }
    }

    /**
     * Records item use in EventTracker with the amount and price.
     */
    public void use(String item, int amount, double price) {
        EventTracker.getInstance().use(item, amount, price);
    }

    /**
     * Redeems the key through RequestSigner and, on the main thread, toasts the result's
     * accessToken field and posts event 14 with userId, serverUrl and accessToken.
     */
    public void useCDKey(String key) {
        RequestSigner.redeemCdKey(key, new RequestSigner.ResultCallback() {
            @Override
            public void onResult(final RequestSigner.ApiResult result) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    public void run() {
                        Log.e(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 61), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 58));
                        SdkBridge.this.showToast(result.accessToken);
                        EventBus.getDefault().post(new AdReporter(14, result.userId, result.serverUrl, result.accessToken));
                    }
                });
            }
        });
    }

    public String wordFilter(String text) {
        // AppRuntime does the filtering; wordFilterUpdate refreshes its word list.
        return AppRuntime.getInstance().filterWords(text);
    }

    public void wordFilterUpdate() {
        AppRuntime.getInstance().updateWordFilter();
    }

    public void xyxAdClickExposure(boolean click, String adId) {
        // Click and exposure reports for the ad id go to XyxAdReporter.
        XyxAdReporter.getInstance().reportClickExposure(click, adId);
    }

    public void TJCustomEvent(String event, String value) {
        // Overload taking a value string, sent with the context field like the single-argument
        // version.
        EventTracker.getInstance().event(this.context, event, value);
    }

    public void bonus(String item, int amount, double price, int source) {
        EventTracker.getInstance().bonus(item, amount, price, source);
    }

    public void openFeedback(String params) {
        // Goes through AppRuntime, while the no-argument openFeedback goes through PageRouter.
        AppRuntime.getInstance().openFeedback(params);
    }

    public void orderPay(int i, int i2) {
        PayManager2.getInstance().orderPay(i, i2);
    }

    public void TJCustomEvent(String event, HashMap<String, String> params) {
        EventTracker.getInstance().event(this.context, event, params);
    }

    /**
     * Closes the ad first if it is already open. For one fixed banner name, a request while
     * bannerCount is 0 only raises it to 1 and queues message 1, which opens the ad without
     * position data; the next request, with count 1, is shown directly. Any shown request posts
     * event 20 and restarts the preload cycle.
     */
    public void openAd(final String adName, final int i, final int i2, final int i3, final int i4) {
        LogUtils.logDebug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 216), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 46) + adName);
        MainThreadUtils.getHandler().post(new Runnable() {
            public void run() {
                if (AdStateChecker.isAdOpen(adName)) {
                    SdkBridge.this.closeAd(adName);
                }
                if (adName.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 88))) {
                    // The first banner request is handed to the handler instead.
                    SdkBridge sdkBridge = SdkBridge.this;
                    int count = sdkBridge.bannerCount;
                    if (count <= 0) {
                        sdkBridge.bannerCount = count + 1;
                        sdkBridge.mHandler.sendEmptyMessage(1);
                        return;
                    }
                }
                boolean shown = AdController.getInstance().showAdWithPosition(adName, i, i3, i4);
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new AdReporter(20, Boolean.valueOf(shown), adName));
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

    /**
     * String-JSON variant: the same replacements on json, trueName and remark, but it forwards to
     * AppRuntime instead of SdkManager.
     */
    public void gameSystemReport(int number, String cash, int currency, int settingStatus, int cancelled, String json, String trueName, String remark) {
        if (json != null) {
            json = json.replace(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 165), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 136));
        }
        if (!TextUtils.isEmpty(trueName)) {
            trueName = trueName.replace(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 46), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 228));
        }
        if (!TextUtils.isEmpty(remark)) {
            remark = remark.replace(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 127), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 227));
        }
        AppRuntime.getInstance().reportGameSystem(number, cash, currency, settingStatus, cancelled, json, trueName, remark);
    }

    /**
     * Switches to the main thread and calls the nine-argument overload on the singleton with a
     * fixed last value.
     */
    public void orderPay(final int i, final int i2, final String str, final String str2, final int i3, final String str3, final String str4, final String str5) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(i, i2, str, str2, i3, str3, str4, str5, iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 170));
            }
        });
    }

    /**
     * String-JSON login variant that forwards to AppRuntime; the MMKV value replaces robotId when
     * logging is enabled.
     */
    public void gameSystemLogin(int number, String province, String city, String area, String corner, int cash, int screenSize, int colony, int isVerify, String json, String robotId, String remark, String extra) {
        if (json != null) {
            json = json.replace(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 94), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 134));
        }
        if (SplashConfig.getInstance().isLogEnabled()) {
            AppRuntime.getInstance().reportGameLogin(number, province, city, area, corner, cash, screenSize, colony, isVerify, json, MmkvStore.getString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 1), ""), remark, extra);
        } else {
            AppRuntime.getInstance().reportGameLogin(number, province, city, area, corner, cash, screenSize, colony, isVerify, json, robotId, remark, extra);
        }
    }

    /**
     * i is both the fee id looked up in the default config and the first argument passed on, with
     * the item's type and the default pay type filled in; nothing happens when there is no config
     * or no item with that id.
     */
    public void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5, String str6) {
        ConfigXmlLoader defaultFeeInfo = PayManager2.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            ConfigXmlLoader.ConfigItem findItemById = defaultFeeInfo.findItemById(i);
            if (findItemById != null) {
                PayManager2.getInstance().orderPay(i, findItemById.getType(), getDefaultPayType(), str, str2, i3, str3, str4, str5, str6);
            }
        }
    }

    /**
     * Adds the default pay type when one fixed key is missing and orders with path type 0; params
     * is modified in place, so the caller sees the added entry.
     */
    public void orderPay(HashMap<String, String> params) {
        if (!params.containsKey(StringDecoder.decode(new byte[]{}, 229))) {
            params.put(StringDecoder.decode(new byte[]{}, 147), getDefaultPayType() + "");
        }

        PayManager2.getInstance().orderPay(0, params);
    }

    /**
     * Same default handling as the map-only overload, with the caller choosing the path type.
     */
    public void orderPay(int payPathType, HashMap<String, String> params) {
        if (!params.containsKey(ByteStringDecoder.decode(new byte[]{}, 166))) {
            params.put(StringDecoder.decode(new byte[]{}, 123), getDefaultPayType() + "");
        }

        PayManager2.getInstance().orderPay(payPathType, params);
    }

    public void sumbitRankData(String rankName, int currentScore, int newScoreTransferType, int newExchangeType, int newSCoreToBalance) {

    }

    public void closeBanner() {

    }

    public void notifyNotification(int notificationId, String title, long delayTime, int repeatCount, HashMap<String, String> extraData) {

    }

    public void openMiniProgram(String miniProgramId, String pageName) {}



    public int getGiftCtrlFlagUse(int giftType) {
        return -1;
    }

    public int getButtonType(int Type) {
        return 0;
    }

    /**
     * Parses the JSON into a string map, adds the default pay type under a fixed key when missing,
     * and orders with path type 1 for channel-id orders and 0 otherwise; parse or order errors are
     * logged and swallowed.
     */
    public void orderPay(boolean isByChannelId, String jsonInfo) {
        try {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 237) + jsonInfo);
            HashMap<String, String> map = PrefsStore.parseStringMap(jsonInfo);
            if (!map.containsKey(ByteStringDecoder.decode(new byte[]{}, 214))) {
                map.put(ByteStringDecoder.decode(new byte[]{}, 41), getDefaultPayType() + "");
            }
            if (isByChannelId) {
                PayManager2.getInstance().orderPay(1, map);
            } else {
                PayManager2.getInstance().orderPay(0, map);
            }
        } catch (Exception e) {
            LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 172), ByteStringDecoder.decode(new byte[]{}, 6) + e.toString());
        }
    }

    /**
     * Like the boolean variant, but the path type comes from the map: 1 when one fixed field
     * equals a fixed value, otherwise 0.
     */
    public void orderPay(String jsonInfo) {
        try {
            LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 146), ByteStringDecoder.decode(new byte[]{}, 184) + jsonInfo);
            HashMap<String, String> map = PrefsStore.parseStringMap(jsonInfo);
            if (!map.containsKey(ByteStringDecoder.decode(new byte[]{}, 218))) {
                map.put(ByteStringDecoder.decode(new byte[]{}, 220), getDefaultPayType() + "");
            }

            if (Objects.equals(map.get(StringDecoder.decode(new byte[]{}, 93)), StringDecoder.decode(new byte[]{}, 2))) {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 24));
                PayManager2.getInstance().orderPay(1, map);
            } else {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{-101, -6, -125, -50, -81, -63, -96, -57, -94, -48, -16, 22, -126, 45, -55, 114, -22, 13, -74, 41, -63, 111, -50, -18, -121, -12, -95, -46, -73, -12, -101, -11, -109, -6, -99, -67, -121, -89, -105}, 203));
                PayManager2.getInstance().orderPay(0, map);
            }
        } catch (Exception e) {
            LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 68), ByteStringDecoder.decode(new byte[]{}, 6) + e.toString());
        }
    }
}
