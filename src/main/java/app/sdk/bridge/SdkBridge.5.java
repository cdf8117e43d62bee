package app.sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;
import com.device.DeviceInfo;
import com.ads.AdConfig;
import com.nativebridge.NativeBridge;
import com.k.plugin.PluginBase;
import com.update.UpdateManager;
import com.y.social.AgentManager;
import app.analytics.service.StatData;
import app.analytics.service.StatResultListener;
import app.assets.payload.LogUtils;
import app.assets.payload.MmkvStore;
import app.assets.payload.PermissionUtils;
import app.assets.payload.PrefsStore;
import app.bootstrap.AppRuntime;
import app.bootstrap.RequestConfig;
import app.bootstrap.SdkBootstrap;
import app.config.remote.SplashConfig;
import app.device.config.ConfigBean;
import app.device.config.ConfigXmlLoader;
import app.device.config.PayManager;
import app.device.config.PayManager2;
import app.services.ServiceRegistry;
import app.services.init.AdModuleInitializer;
import app.services.init.Logger2;
import app.strings.codec.StringDecoder;
import app.strings.codec.StringResolver;
import app.dialog.IdCardValidator;
import ad.manager.AdController;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, GameSdkApi {
    public boolean isInit;
    private ConfigBean mPayParams;

    public Context context;
    public boolean isRedPacketModuleExist = false;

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
                            result.writeTo(new HashMap<>());
                            throw null;
                        }
                        callback.onResult(false, "");
                    }
                }
            });
        }

    }

    public void getUserSysInfo(String paramString) {
        if (this.isRedPacketModuleExist)
            ServiceRegistry.redPacketService.reportSysInfo(paramString);
    }

    public String getUuid() {
        return DeviceInfo.getOrCreateUuid();
    }

    public void getVerForNet() {
        AdModuleInitializer adModuleInitializer = ServiceRegistry.adModule;
        if (adModuleInitializer != null)
            adModuleInitializer.refresh();
    }

    public String getVerName() {
        return DeviceInfo.getAppVersionName();
    }

    public int getVideoLimitOpenNum() {
        return AdConfig.getVideoOpenLimit();
    }

    public void getWeChatInfo(int paramInt) {
        if (this.isRedPacketModuleExist)
            ServiceRegistry.redPacketService.requestWeChatInfo(paramInt);
    }

    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    public String getXyxConfigString() {
        return TrackingSession.getSession().getName();
    }

    public boolean grantedPermission(String paramString) {
        return PermissionUtils.hasPermission(this.context, paramString);
    }

    public void hideUpdateWin() {
        UpdateManager.markInitialized();
    }

    public boolean identityCardVerification(String paramString) {
        paramString = IdCardValidator.validate(paramString);
        return !paramString.equals(StringDecoder.decode(new byte[]{}, 77)) ? false : true;
    }

    public void init() {
        if (this.isInit)
            return;
        this.isInit = true;

        boolean bool1 = true;
        try {
            // flag 2 marks a debuggable build
            boolean isDebug = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0 ? true : false;
            bool1 = isDebug;
        } catch (Exception e) {
            bool1 = true;
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 12));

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
        LogUtils.logDebugMessage(debugStatus, debugInfo+bool1);
        builder.setReportEnabled(bool1);
        builder.disableCompress();
        RequestConfig cfg = builder.build();
        SdkBootstrap.initWithConfig(this.context, cfg);

        initPay();
        AdConfig.setInitialized(true);
        AppRuntime.getInstance().start();
        initAppLaunch(this.context);
        initOppoPush(this.context);
        startSplash();
        initQbSdk(this.context);
    }

    public void initContext(Context paramContext) {
        this.context = paramContext;
    }

    public void initGameConfig(int paramInt) {
        AppRuntime.getInstance().setGameId(paramInt);
    }

    public void initPay() {
        PayManager2.getInstance().setGameExitCallback(new Runnable() {
            public void run() {
                SdkBridge.this.applicationExit();
            }
        });

        PayManager2.getInstance().setPayResultCallback(new PayManager.PayListener() {
            @Override
            public void onOrderResult(ConfigBean paramConfigBean) {
                int price = paramConfigBean.getHeight();
                String error = paramConfigBean.getTag();
                String order = paramConfigBean.getErrorMessage();

                SdkBridge.this.mPayParams = paramConfigBean;
                switch (paramConfigBean.getStatusCode()) {
                    default:
                        return;
                    case 0:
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


        PayManager.getPayManager().setOrderHandler(new PayManager.OrderHandler() {
            public void onOrder(ConfigBean paramConfigBean) {
                int price = paramConfigBean.getHeight();
                String error = paramConfigBean.getTag();
                String order = paramConfigBean.getErrorMessage();
                SdkBridge.this.mPayParams = paramConfigBean;
                switch (paramConfigBean.getStatusCode()) {
                    default:
                        return;
                    case 0:
                        SdkBridge.this.reportPayResult(order, paramConfigBean.getDelay(), 1, 1);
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

        PayManager2.getInstance().setUnshippedCallback(new PayManager2.UnshippedCallback() {
            @Override
            public void onUnshipped(int status, String msg) {
                EventBus.getDefault().post(new AdReporter(26, status + "", msg));
            }
        });


    }

    public void initQbSdk(Context context) {
        Logger2 logger2 = ServiceRegistry.logger;
        if (logger2 != null)
            logger2.init(context);
    }

    public void inviteADReport(int paramInt) {
        NativeBridge.reportAd(paramInt);
    }

    public void inviteBindWX(String paramString1, String paramString2, String paramString3, String paramString4) {
        NativeBridge.bindWeChat(paramString1, paramString2, paramString3, paramString4);
    }

    public void inviteGetRankInfo() {
        NativeBridge.getRankInfo();
    }

    public void inviteLogin() {
        NativeBridge.login();
    }

    public void invitePassReport(int paramInt) {
        NativeBridge.reportPass(paramInt);
    }

    public void inviteShare() {
        NativeBridge.share();
    }

    public void inviteVisit() {
        NativeBridge.visit();
    }

    public void inviteWithDraw(int paramInt, float paramFloat) {
        NativeBridge.withdraw(paramInt, paramFloat);
    }

    public boolean isAdBeOpenInLevel(String paramString, int paramInt) {
        return AdConfig.isAdOpenInLevel(paramString, paramInt);
    }

    public boolean isAdReady(String paramString) {
        String adType = StringResolver.resolve(new byte[]{}, 245);
        return paramString.equals(adType)?true:AdController.getInstance().isAdEnabled(paramString);
    }

    public boolean isAdTypeExist(String paramString) {
        return AdConfig.isAdTypeAvailable(paramString);
    }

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

    public interface LoginCallback {
        void onResult(boolean isSuccess, String callType);
    }

}
