package app.sdk.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.lifecycle.LifecycleObserver;

import ad.manager.AdController;
import ad.manager.AssetConfigManager;
import app.events.MessageBus;
import app.assets.payload.LogUtils;
import app.services.ServiceRegistry;
import app.net.sign.RequestSigner;
import app.bootstrap.SdkManager;
import app.device.config.ConfigBean;
import app.util.text.codec.strings.StringCipher;
import app.util.text.codec.strings.StringDecoder;
import java.util.HashMap;
import java.util.Map;

public class SdkBridge implements LifecycleObserver, AppRuntime {

  public final String TAG = StringCipher.decode(new byte[]{}, 200);
  public static SdkBridge gameManager;
  public Context context;
  public boolean isInit;
  public int bannerCount = 0;
  public boolean keyEnabled = false;
  public int keyTime = 6;

  private boolean isOpenBanner;
  public boolean isKey;
  public boolean isRedPacketModuleExist = false;
  private final String TASK_DATA = StringCipher.decode(new byte[]{}, 169);
  private ExitCallback exitCallBack = null;
  private ConfigBean mPayParams;
  private HashMap<String, String> mDeeplinkParams;
  @SuppressLint("HandlerLeak")
  public Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      // 0: repeating ad preload, 2: single ad preload, 3: one-second key countdown
      switch (msg.what) {
        case 0:
          mHandler.removeMessages(0);
          AdController.getInstance().preloadAd();
          mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
          break;
        case 2:
          mHandler.removeMessages(2);
          AdController.getInstance().preloadAd();
          break;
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
  private Map<String, Object> natMap = new HashMap<>();
  private AdEvent2 mOpenAdRecord;



  public String nodeInfo;

  private CDKeyDialog mCDKeyDialog;

  public String sceneName;

  public interface ExitCallback {
    void onExit();
  }


  private void initAppLaunch(Context context) {
    if (ServiceRegistry.appLaunchService != null) {
      ServiceRegistry.appLaunchService.init(context);
    }
  }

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

  private void adConfigLoaded() {
    AdController.getInstance().preloadAd();
    if (isOpenBanner) {
      isOpenBanner = false;
      openAd(StringCipher.decode(new byte[]{}, 235));
    }
  }

  private void startSplash() {
    boolean isAD = AssetConfigManager.sharedInstance().isAdEnabled();
    if (!isAD) {
      return;
    }
    AdSource adapterSpp = AdSource.getInstance();
    adapterSpp.showAd(SdkManager.getInstance().getCurrentActivity());
  }

  public static SdkBridge getInstance() {
    if (gameManager == null)
      gameManager = new SdkBridge();
    return gameManager;
  }

  public boolean CDKeyIsSupport() {
    return RequestSigner.isEnabled();
  }

  public void OpenWebGLGame(String url) {
    if (ServiceRegistry.webGlService != null) {
      Activity activity = SdkManager.getInstance().getCurrentActivity();
      ServiceRegistry.webGlService.open(activity, url);
    }
  }

}
