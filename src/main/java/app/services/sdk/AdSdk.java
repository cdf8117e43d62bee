/*
 * Declares the hooks a module receives from the application and activity lifecycle: Application
 * attachBaseContext and onCreate, activity creation, resume, pause, results and new intents, plus
 * onAppInit and ensureInitialized.
 */
package app.services.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** A module that follows the application's and activities' lifecycle (app.device.config.AdHolder). */
public interface AdSdk {

    void onApplicationAttachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void onAppInit(Context context);

    void ensureInitialized();

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityNewIntent(Intent intent);
}
