package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;

import com.afazeb.WebViewActivity2;
import com.milevio.tracker.EventTracker;
import com.adcode.AdCodeHelper;
import com.lorvizo.NativeBridge;
import com.y.social.AgentManager;

import app.analytics.service.StatData;
import app.analytics.service.StatResultListener;
import app.ad.view.AdData;
import app.assets.payload.LogUtils;
import app.util.ThreadUtils;
import app.assets.payload.MainThreadUtils;
import app.sdk.core.web.router.PageRouter;
import app.device.config.PayManager2;
import app.services.ServiceRegistry;
import app.sdk.core.feature.registry.entry.AppInitializer;
import app.sdk.core.feature.registry.entry.AdLifecycle;
import app.sdk.core.feature.registry.entry.NewIntegralEntry;
import app.sdk.core.feature.registry.entry.IntegralEntry;
import app.sdk.core.feature.registry.entry.NotificationSettingsHelper;
import ad.manager.AdController;
import app.sdk.ad.manager.AdSdk;
import app.text.codec.strings.decode.StringCodec;
import app.text.codec.strings.decode.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, AppRuntime {

    public Context context;

    // Receives the result of openWxCustomer
    public interface LoginCallback {
        void onResult(boolean success, String result);
    }

    public void orderPay(int sku) {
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
        PageRouter.getInstance().openMarketPlus(pkg, extra);
    }

    public void openIntegralActivity() {
        // 积分入口
        IntegralEntry entry = ServiceRegistry.integralEntry;
        if (entry != null) {
            entry.open();
        }
    }

    public void openNewIntegralActivity(String params) {
        // 积分入口
        NewIntegralEntry entry = ServiceRegistry.newIntegralEntry;
        if (entry != null) {
            entry.open(params);
        }
    }

    public void openNewIntegralActivityV3(String params) {
        // 积分入口
        AdLifecycle entry = ServiceRegistry.integralEntryV3;
        if (entry != null) {
            entry.open(params);
        }
    }

    public boolean openNotificationSettings() {
        NotificationSettingsHelper sysHelper = ServiceRegistry.notificationSettingsHelper;
        return sysHelper != null && sysHelper.openSettings();
    }

    public void pullLaunchAppList(String params) {
        AppInitializer initializer = ServiceRegistry.appInitializer;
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
        PageRouter.getInstance().openUrl(url);
    }

    public void openInnerUrl(String url) {
        PageRouter.getInstance().openInnerUrl(url);
    }

    public void openYsAd(String vAdCode, int adSpaceId, final int storeId, int review) {
        Log.i(StringDecoder.decode(new byte[]{}, 19), StringCodec.decode(new byte[]{}, 47) + vAdCode);
        MainThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean bAdSuc = AdController.getInstance().showAdWithPosition(vAdCode, adSpaceId, storeId, review);
                EventBus.getDefault().post(new CodedArgs(20, bAdSuc, vAdCode));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    public void openYsAdLimitSize(String vAdCode, int key, int lockId, int transId, int logId, int review) {
        Log.i(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 61) + vAdCode + StringCodec.decode(new byte[]{}, 244) + key + StringDecoder.decode(new byte[]{}, 45) + lockId + StringCodec.decode(new byte[]{}, 148) + transId + StringDecoder.decode(new byte[]{}, 7) + logId + StringCodec.decode(new byte[]{}, 188) + review);

        boolean bAdSuc;

        AdData adData = AdSdk.getInstance().loadAdInfo(vAdCode);
        if (AdCodeHelper.shouldCloseBeforeShow(vAdCode) && adData != null) {
            closeAd(vAdCode);
        }

        if (adData != null) {
            if (review >= 1) {
                bAdSuc = AdController.getInstance().showAd(vAdCode, key, lockId, transId, logId);
            } else {
                bAdSuc = AdController.getInstance().showAd(vAdCode, key, lockId, 0, logId);
            }
            EventBus.getDefault().post(new CodedArgs(20, bAdSuc, vAdCode));
            mHandler.sendEmptyMessage(0);
        } else {
            String accId = AdCodeHelper.getAdSource(vAdCode);
            if (StringDecoder.decode(new byte[]{}, 118).equals(accId) ||
                    StringDecoder.decode(new byte[]{}, 36).equals(accId) ||
                    vAdCode.equals(StringDecoder.decode(new byte[]{}, 206))) {
                bAdSuc = AdController.getInstance().showAd(vAdCode, key, lockId, transId, logId);
                EventBus.getDefault().post(new CodedArgs(20, bAdSuc, vAdCode));
                mHandler.sendEmptyMessage(0);
                return;
            }

            Log.i(StringDecoder.decode(new byte[]{}, 96), StringCodec.decode(new byte[]{}, 110) + AdCodeHelper.getAdSource(vAdCode));
        }
    }

    public void openSurveyH5(String url) {
        if (ServiceRegistry.surveyH5Handler != null) {
            Log.e(StringDecoder.decode(new byte[]{}, 66), StringCodec.decode(new byte[]{}, 124) + url);
            ServiceRegistry.surveyH5Handler.open(url);
        }
    }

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

    public void profileSignIn(String pointId, String template) {
        EventTracker.getInstance().profileSignIn(pointId, template);
    }

    public void profileSignOff() {
        EventTracker.getInstance().profileSignOff();
    }

    public void pvpLogin(String openId, String appId, String t) {
        NativeBridge.login(openId, appId, t);
    }

    public void pvpBindWX(String encryptedInfo, String iv, String code) {
        NativeBridge.bindWx(encryptedInfo, iv, code);
    }

    public void pvpGameStart(String mapId) {
        NativeBridge.gameStart(mapId);
    }

    public void pvpWithDraw(String verifyCode) {
        NativeBridge.withDraw(verifyCode);
    }

    public void pvpReceiveAward(String recordId) {
        NativeBridge.receiveAward(recordId);
    }

    public void pvpWithDrawList(int page, int pageSize) {
        NativeBridge.withDrawList(page, pageSize);
    }

    public void pvpTicketReport(int ticketId, int rate) {
        NativeBridge.ticketReport(ticketId, rate);
    }

    public void pvpAdReport(int outTradeNo) {
        NativeBridge.adReport(outTradeNo);
    }

}
