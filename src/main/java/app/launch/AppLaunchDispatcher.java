/*
 * Keeps one lazily created, process-wide dispatcher holding a copy-on-write list of app-launch
 * listeners.
 */
package app.launch;

import com.miui.zeus.landingpage.sdk.OnAppLaunchListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLaunchDispatcher {

    public static AppLaunchDispatcher instance;

    public List<OnAppLaunchListener> listeners = new CopyOnWriteArrayList<>();

    public static AppLaunchDispatcher getInstance() {

        if (instance == null) {

            synchronized (AppLaunchDispatcher.class) {

                // Rechecked under the class lock so threads that both passed the outer check
                // create one instance.
                if (instance == null) {
                    instance = new AppLaunchDispatcher();
                }
            }
        }

        return instance;
    }

}
