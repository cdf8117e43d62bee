package app.sdk.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import androidx.lifecycle.LifecycleObserver;
import com.config.CustomSwitch;
import com.nativebridge.NativeBridge;
import com.device.DeviceNative;
import com.signature.AppSignature;
import com.update.UpdateChecker;

import app.services.ServiceRegistry;
import app.assets.payload.LogUtils;
import app.assets.payload.MmkvStore;
import app.assets.payload.PrefsStore;
import app.assets.payload.IpCityInfo;
import app.sdk.ad.data.MyAdData;
import ad.manager.AdInfo;
import app.sdk.ad.manager.AdManager;
import app.bootstrap.SdkManager;
import app.config.remote.SplashConfig;
import app.device.config.ConfigXmlLoader;
import app.device.config.PayManager2;
import app.net.sign.RequestSigner;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, AppRuntime {

    // 应用上下文
    public Context context;
    //紅包模式是否存在
    public boolean isRedPacketModuleExist = false;
    private HashMap<String, String> mDeeplinkParams;

    public boolean keyEnabled = false;

    private Map<String, Object> natMap = new HashMap<>();

    /**
     * 消單開關
     *
     * @return
     */
    public boolean getConsumeOrderSwitch() {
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
        return CustomSwitch.fetchConfig(key);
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
        return PayManager2.getInstance().getDefaultPayType();
    }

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

    public void getIntegralData() {

        if (ServiceRegistry.configMap != null) {
            ServiceRegistry.configMap.fetchIntegral();
        }
    }

    /**
     * 福利墙邀请贡献的收入明细
     *
     * @param u
     * @param i
     */
    public void getInviteDevoteList(int u, int i) {
        NativeBridge.fetchInviteDevoteList(u, i);
    }

    /**
     * 福利墙邀请获得的待领取的奖励
     *
     * @param p
     * @param l
     */
    public void getInviteDrawList(int p, int l) {
        NativeBridge.fetchInviteDrawList(p, l);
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
        if (ServiceRegistry.orderService != null) {
            ServiceRegistry.orderService.fetchLostOrders();
        }
    }

    /**
     * 漏单数据v3
     */
    public void getLostOrderDataV3() {
        if (ServiceRegistry.adLifecycle != null) {
            ServiceRegistry.adLifecycle.fetchLostOrders();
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
        Map<String, Object> nat = new HashMap<>();
        MyAdData adData = AdManager.getInstance().getAdData(id);
        if (adData != null) {
            AdInfo info = adData.getVideoController();
            nat.put(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 15), info.getShareUrl());
            nat.put(app.common.text.codec.strings.SecondaryStringDecoder.decode(new byte[]{}, 6), adData.getRequestId());
            nat.put(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 70), adData.getTemplateId());
            nat.put(app.common.text.codec.strings.SecondaryStringDecoder.decode(new byte[]{}, 34), adData.getClickUrl());
            JSONObject json = new JSONObject(nat);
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
        if (ServiceRegistry.adLifecycle != null) {
            ServiceRegistry.adLifecycle.fetchOrder(order_id);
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
        if (ServiceRegistry.adLifecycle != null) {
            ServiceRegistry.adLifecycle.fetchProduct();
        }
    }

    /**
     * 問卷調查模塊狀態
     *
     * @return 模塊不存在時為3
     */
    public int getQuestionResState() {
        if (ServiceRegistry.adModule != null) {
            return ServiceRegistry.adModule.getState();
        }
        return 3;
    }

    /**
     * 問卷調查獲取用戶結果配置
     */
    public void getQuestionWinConfig() {
        if (ServiceRegistry.adModule != null) {
            ServiceRegistry.adModule.showWinConfig();
        }
    }

    public String getRedPacketSwitch() {
        return CustomSwitch.fetchConfig(app.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 65));
    }

    public void getReportUserData() {
        SdkManager.getInstance().reportUserData();
    }

    /**
     * 場景
     */
    public void getSceneName() {

        AdReporter event = new AdReporter(9);
        EventBus.getDefault().post(event);
    }

    /**
     * 签名
     *
     * @return
     */
    public String getSignature() {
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
        if (bis == null) {
            return "";
        }
        int len = 512;
        byte[] buff = new byte[512];
        StringBuilder str = new StringBuilder();
        try {
            do {
                len = bis.read(buff);
                if (len > 0) {
                    str.append(new String(buff, 0, len));
                }
            } while (len >= 512);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return str.toString();
    }

    public int getSurveyResState() {
        if (ServiceRegistry.surveyModule != null) {
            return ServiceRegistry.surveyModule.getState();
        }
        return 3;
    }

    public void getSurveyVerForNet() {
        if (ServiceRegistry.surveyModule != null) {
            ServiceRegistry.surveyModule.loadVersion();
        }
    }

    /**
     * 調查問卷獲取用戶結果配置
     */
    public void getSurveyWinConfig() {
        if (ServiceRegistry.surveyModule != null) {
            ServiceRegistry.surveyModule.showWinConfig();
        }
    }

    public String getTasksActvitys() {
        return MmkvStore.getString(app.common.text.codec.strings.SecondaryStringDecoder.decode(new byte[]{}, 42), "");
    }

    public String getUnshippedOrderList() {
        return PayManager2.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        PayManager2.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return UpdateChecker.getPendingValue();
    }

}
