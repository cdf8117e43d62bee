package app.sdk.bridge;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;
import com.milevio.tracker.EventTracker;
import com.remoteconfig.RemoteConfig;
import com.glavnf.NativeLogBridge;
import com.device.DeviceInfo;
import com.adposition.AdPositionManager;
import com.exposure.ExposureReporter;

import app.common.text.codec.impl.ByteStringDecoder;
import app.common.text.codec.impl.StringDecoder;
import app.assets.payload.AssetReader;
import app.assets.payload.LogUtils;
import app.assets.payload.MmkvStore;
import app.assets.payload.MainThreadUtils;
import app.assets.payload.IpCityInfo;
import app.sdk.base.common.display.DensityUtil;
import app.services.ServiceRegistry;
import app.bootstrap.SdkManager;
import app.config.remote.SplashConfig;
import ad.manager.AdController;
import ad.manager.AdInfo;
import ad.manager.AdManager;
import app.ad.view.AdData;
import app.device.config.PayManager2;
import app.dialog.UpdateManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, AppRuntime {

    private boolean isOpenBanner;

    public int bannerCount = 0;
    public boolean isRedPacketModuleExist = false;
    public String sceneName;
    public String nodeInfo;

    private Map<String, Object> natMap = new HashMap<>();

    public void closeAd(String str){//关闭广告
          if(str.equals(ByteStringDecoder.decode(new byte[]{}, 237))){
              isOpenBanner = false;
          }
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 198) + isOpenBanner);

        AdController.getInstance().markAdShown(str);

        if (str.equals(ByteStringDecoder.decode(new byte[]{}, 186)) || str.equals(StringDecoder.decode(new byte[]{}, 33))) {
              bannerCount = 0;
              mHandler.removeMessages(1);
        }
    }

    public void closeAutoPos(String app) {
        AdPositionManager.closeAutoPosition(app);
    }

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

    public String consumePayOrder(String str){
        return PayManager2.getInstance().consumeOrderLocked(str);
    }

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

    public void downloadApp(String url){//下载app
        SdkManager.getInstance().downloadApp(url);
    }

    public void exposure(String type,String corner){
        ExposureReporter.reportExposure(type, corner);
    }

    public void failLevel(String area, String level) {
        EventTracker.getInstance().failLevel(area, level);
    }

    public void finishLevel(String area, String level) {
        EventTracker.getInstance().finishLevel(area, level);
    }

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

    public void gameSystemReport(int number, String cash, int currency, int settingStatus, int cancelled, HashMap<String,String> map,String trueName,String remark) {
        String jsonString = "";

        if(map != null) {
            JSONObject jsonObject = new JSONObject(map);
            jsonString = jsonObject.toString().replace(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 6));
        }
        if(trueName != ""){
            trueName=trueName.replace(StringDecoder.decode(new byte[]{}, 200),  ByteStringDecoder.decode(new byte[]{}, 48));
        }
        if(remark != ""){
            remark=remark.replace(ByteStringDecoder.decode(new byte[]{}, 163), ByteStringDecoder.decode(new byte[]{}, 210));
        }
        SdkManager.getInstance().report(number, cash, currency, settingStatus,cancelled, jsonString,trueName,remark);
    }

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

    public String getAssetsFileData(String fileName){
        String data = AssetReader.readAsset(fileName, SdkManager.getInstance().getContext());
        return data;
    }

    public boolean getAuditSwitch() {
        String auditMode = RemoteConfig.fetchConfig(StringDecoder.decode(new byte[]{}, 8));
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

    public int getBannerHeight(String scename){
        String position = AdPositionManager.findPosition(scename, 0,0,0,0,0);
        if (position == null || position.length() <= 0) {
            position = AdPositionManager.findPosition(scename, 0, 0, 0, 0, 1);
        }
        if (position != null && position.length() > 0) {
            AdInfo adInfo = AdManager.getInstance().findAdById(position);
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

	public void getChatList(){
		
        if(isRedPacketModuleExist){
            ServiceRegistry.INSTANCE.loadChatList();
        }
			
	}

    public String getCity() {
       String city = IpCityInfo.getInstance().getIp();
        return city;
    }

    public String getConfigValue(String sslKey){
        return SdkManager.getInstance().getConfigValue(sslKey);
    }

    public String getConfigVigameValue(String key) {
       return SplashConfig.getInstance().getExtra(key);
    }
}
