/*
 * Forwards the AnalyticsService calls to the shared AgentManager instance. prepare only obtains
 * that instance, and init initializes it. onCreate, onResume and onPause each pass the Activity to
 * the matching AgentManager lifecycle method.
 */
package app.analytics.service;

import android.app.Activity;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.y.social.AgentManager;

import app.services.analytics.AnalyticsService;

/**
 * 统计模块实现
 */
@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {
    @Override
    public void prepare() {
        AgentManager.getInstance();
    }

    @Override
    public void init(Context context) {
        AgentManager.getInstance().init();
    }

    @Override
    public void onResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }
}
