package app.device.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.services.sdk.AdSdk;

/**
 * AdSdk接口的服务实现类，通过@ServiceImpl注解注册。
 *
 * 将应用和Activity的生命周期回调转交给PayManager2处理：
 *
 * - onApplicationAttachBaseContext、onApplicationCreate：应用级回调
 * - onAppInit：初始化
 * - onActivityCreated、onActivityResumed、onActivityPaused：Activity生命周期
 * - onActivityResult、onActivityNewIntent：Activity结果及新Intent
 *
 */
@ServiceImpl
public class AdHolder implements AdSdk {


    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        PayManager2.getInstance().applicationAttachBaseContext(application,base);
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        PayManager2.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager2.getInstance().activityOnActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void ensureInitialized() {
        PayManager2.getInstance();
    }

    @Override
    public void onApplicationCreate(Application application) {
        PayManager2.getInstance().applicationOnCreate(application);
    }


    @Override
    public void onAppInit(Context context) {
        PayManager2.getInstance().init(context);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PayManager2.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        PayManager2.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PayManager2.getInstance().activityOnPause(activity);
    }



}
