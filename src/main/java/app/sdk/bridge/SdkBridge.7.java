package app.sdk.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.milevio.tracker.EventTracker;
import com.autopos.PosHelper;
import com.qzf.woly.mig.R;
import app.services.ServiceRegistry;
import app.assets.payload.LogUtils;
import app.assets.payload.MainThreadUtils;
import app.bootstrap.SdkManager;
import app.device.config.PayManager2;
import ad.manager.AdController;
import ad.manager.AdManager;
import app.strings.codec.impl.decoder.ByteStringDecoder;
import app.strings.codec.impl.decoder.StringDecoder;
import app.database.helper.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;

public class SdkBridge implements LifecycleObserver, AppRuntime {
    private TimestampLabel mOpenAdRecord;
    private CDKeyDialog mCDKeyDialog;
    private boolean isOpenBanner;
    public Context context;
    public int keyTime = 6;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner){
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{},156),StringDecoder.decode(new byte[]{},2));
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner){
       LogUtils.logDebug(StringDecoder.decode(new byte[]{},145),StringDecoder.decode(new byte[]{},97));
        if(keyTime >0 && mHandler !=null) {
            mHandler.removeMessages(3);
        }
        if(mHandler !=null)mHandler.removeMessages(0);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner){
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{},114),ByteStringDecoder.decode(new byte[]{},215));
        init();
        if(ServiceRegistry.configMap !=null)ServiceRegistry.configMap.resume();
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
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner){
        LogUtils.logDebug(StringDecoder.decode(new byte[]{},102),ByteStringDecoder.decode(new byte[]{},41));
        if(mHandler!=null)mHandler.removeCallbacksAndMessages(null);
        if(ServiceRegistry.configMap !=null)ServiceRegistry.configMap.cancel();
        if(owner !=null)owner.getLifecycle().removeObserver(this);
        if(ServiceRegistry.scheduledTask !=null)ServiceRegistry.scheduledTask.cancel();
        if(ServiceRegistry.adLifecycle !=null) {
            ServiceRegistry.adLifecycle.cancel();
        }
    }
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
                if (mOpenAdRecord == null) {
                    mOpenAdRecord = new TimestampLabel();
                }
                mOpenAdRecord.setLabel(adName);
                mOpenAdRecord.setTimestamp(nowTime);
                boolean result = false;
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
    public void openAuth() {
        try {
            if(ServiceRegistry.dialogService != null){
                ServiceRegistry.dialogService.showDialog(context);
            }else {
                LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{},219),ByteStringDecoder.decode(new byte[]{},206));
            }

        } catch (Throwable e) {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{},227),StringDecoder.decode(new byte[]{},213));
        }

    }
    public  void openClientCenter(final String state, final String nickname, boolean isFirstLogged){
        Log.d(ByteStringDecoder.decode(new byte[]{},196),ByteStringDecoder.decode(new byte[]{},202)+isFirstLogged);
        SdkManager.getInstance().openClientCenter(state,nickname,isFirstLogged);
    }
    public  void openAppraise(){
        PayManager2.getInstance().openAppraise();
    }
    public  void openExitGame(){

        AdManager.getInstance().probeSdk();
        PayManager2.getInstance().openExitGame();
        MainThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                openAd(ByteStringDecoder.decode(new byte[]{},15));
            }
        },500);
    }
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
        DatabaseHelper.open(context);
    }
    public void openAutoPos(String code){
        PosHelper.openAutoPos(code);
    }
    public void openActivityPage(){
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
        EventTracker.getInstance().onPageStart(pageName);
    }
    public void onPageEnd(String pageName){
        EventTracker.getInstance().onPageEnd(pageName);
    }
}
