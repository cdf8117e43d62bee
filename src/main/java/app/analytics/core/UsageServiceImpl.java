/*
 * Adapts the application and activity lifecycle callbacks of the StringCodeMapper interface by
 * forwarding each one, with its arguments unchanged, to the TrackingManager singleton. The Context
 * passed to init is not used.
 */
package app.analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.analytics.base.common.service.lifecycle.StringCodeMapper;

@ServiceImpl
public class UsageServiceImpl implements StringCodeMapper {
    @Override
    public void attachBaseContext(Application application, Context base) {
        TrackingManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void preload() {
        // Calling getInstance without using the result forces the TrackingManager singleton to be
        // created before the other callbacks run.
        TrackingManager.getInstance();
    }

    @Override
    public void onAppCreate(Application application) {
        TrackingManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        TrackingManager.getInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        TrackingManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        TrackingManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        TrackingManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        TrackingManager.getInstance().activityOnPause(activity);
    }
}
