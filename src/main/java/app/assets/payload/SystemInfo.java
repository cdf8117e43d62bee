/*
 * Reads manifest meta-data values as text and puts an activity's window into sticky immersive
 * full-screen.
 */
package app.assets.payload;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

/** The application's manifest meta-data, and the full-screen window of the SDK's own screens. */
public final class SystemInfo {

    public static String getMetaData(Application application, String key) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the bundle or the key is missing. Any other value is turned to
            // text, so integer meta-data 42 gives "42".
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void setImmersiveMode(Activity activity) {
        // Hides the status and navigation bars, and swiped-in bars hide again. The layout flags
        // keep the content laid out as if the bars were hidden, so it does not jump when they
        // show.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
