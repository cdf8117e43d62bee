/*
 * Groups application-wide callbacks, which take the Application or a Context, with four
 * per-activity callbacks, each handed the Activity whose state changed; the interface sets no
 * order of calls.
 */
package app.analytics.base.common.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module that follows the application's and the activities' lifecycle.
 */
public interface StringCodeMapper {
    void attachBaseContext(Application application, Context base);

    void preload();

    void onAppCreate(Application application);

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
