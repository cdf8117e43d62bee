package app.sdk.bridge;

import android.content.Context;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;
import com.milevio.tracker.EventTracker;
import com.config.ConfigProvider;
import com.glavnf.NativeLogBridge;

import app.common.text.codec.strings.ByteStringDecoder;
import app.common.text.codec.strings.StringDecoder;
import ad.manager.AdManager;
import app.bootstrap.SdkManager;
import app.services.ServiceRegistry;
import app.sdk.core.support.services.impl.AliyunService;
import app.sdk.core.support.services.impl.IntegralEntry;
import app.assets.payload.LogUtils;
import app.assets.payload.PermissionUtils;
import app.device.config.PayManager;
import app.device.config.PayManager2;
import app.device.config.TaskSyncManager;
import java.util.HashMap;

/**
 * 游戏侧调用 SDK 功能的桥接类。
 */
public class SdkBridge implements LifecycleObserver, AppRuntime {

    public Context context;

    public boolean redeemEnable() {
        boolean flag=false;
        if(ServiceRegistry.configMap!=null){
            String config = ConfigProvider.fetchConfig(ByteStringDecoder.decode(new byte[]{},240));
            if(!TextUtils.isEmpty(config)){
                flag = config.equals(ByteStringDecoder.decode(new byte[]{},98));
            }        }
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{},80),StringDecoder.decode(new byte[]{},230)+flag);
        return flag;
    }

    public void replenishmentPayOrder() {
        LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{},143),StringDecoder.decode(new byte[]{},183));
        TaskSyncManager.getInstance().replenishPayOrders();
    }

    /**
     * 上报 AB 测试分组数据
     */
    public void reportAbTestAction(String extrda) {
        String abtg = SdkManager.getInstance().getAbTestGroup(extrda);
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{},133),StringDecoder.decode(new byte[]{},157)+abtg);
        if(abtg!=null && !abtg.isEmpty()){
            HashMap<String, Object> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{},21),abtg);
            EventTracker.getInstance().trackCommonParameter(params);
        }
    }

    public void reportBalance(int arg0, int arg1){
        NativeLogBridge.reportBalance(arg0,arg1);
    }

    /**
     * 上报积分
     */
    public void reportIntegral(String jsonKey) {
        IntegralEntry integralEntry = ServiceRegistry.configMap;
        if(integralEntry !=null) integralEntry.reportIntegral(jsonKey);
    }

    /**
     * 上报支付结果。
     * 有订单号时按订单号取缓存的支付参数上报；否则使用临时订单信息上报，上报后清除。
     */
    public void reportPayResult(String cpOrderId, int status, int orderTime, int money){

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
                    PayManager2.getInstance().putPayMap(cpOrderId,payCallbackMap);
                }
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
        String tpc = guid;
        if(guid != ""){
            tpc = guid.replace(StringDecoder.decode(new byte[]{},66),ByteStringDecoder.decode(new byte[]{},178));
        }
        SdkManager.getInstance().reportUserData(tpc);
    }

    /**
     * 上报游戏内用户角色等信息
     */
    public void reportUserGameInfo(String serverId,String serverName,int roleLevel,String roleId,String roleName,String roleVip,int money,int balance,String reserved1) {
        PayManager.getPayManager().forwardPaymentInfo(serverId, serverName, roleLevel, roleId, roleName, roleVip, money, balance, reserved1);
    }

    public void requestPermissions(String permissionsStr) {
        String[] permissions = permissionsStr.split(ByteStringDecoder.decode(new byte[]{},45));
        PermissionUtils.requestPermissions(AdManager.getInstance().getTopActivity(),permissions);
    }

    public void requestXyxConfig(String params) {
        TrackingSession.getInstance().requestXyxConfig(context,params);
    }

    /**
     * 设置阿里云上传数据
     */
    public void setALiYunUpData(String params) {
        AliyunService aliyunService = ServiceRegistry.aliyunService;
        if (aliyunService != null) aliyunService.setUpData(params);
    }

    /**
     * 设置账号 ID
     */
    public void setAccountId(String params) {
        EventTracker.getInstance().setAccountId(params);
    }

}
