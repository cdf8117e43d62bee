/*
 * Process-wide static holder for the application context, the main and background handlers, a
 * random per-process id, and the enable, debug and trace flags. init() must run first. It stores
 * the context, mirrors it into app.launch.AppContext and creates the id. When the context is an
 * Application, it also registers activity tracking and runs startup tasks. Getters that need the
 * context call checkInitialized, which throws if init() has not run. The background handler thread
 * is created lazily on first request.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import app.analytics2.Broadcasts;
import app.deviceid.DeviceInfo;
import app.lifecycle.ActivityTracker;
import app.startup.InitTaskManager;

import java.util.UUID;

public final class AppContext {
    public static Context appContext;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler backgroundHandler;
    public static String uniqueId;
    public static boolean enabled = true;
    public static boolean sdkDebug;
    public static boolean debugEnabled;

    public static void init(Context context) {
        if (appContext == null) {
            // An Application context is stored as is, and any other context goes through
            // DeviceInfo.getAppContext. A later init call never replaces a context already stored.
            appContext = (context instanceof Application) ? context :
                    DeviceInfo.getAppContext(context);
        }
        // Assigned on every init call, even when the stored context was kept.
        app.launch.AppContext.context = appContext;
        // Generated once per process; nothing here saves it, so a new id is created after each
        // restart.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
        }
        // Activity registration and startup tasks run on every init call whose stored context is
        // an Application, so repeated calls repeat them.
        if (appContext instanceof Application) {
            ActivityTracker.register((Application) appContext);
            InitTaskManager.initAll((Application) appContext);
        }
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    /**
     * The session id and the unique id are the same value.
     */
    public static String getSessionId() { return getUniqueId(); }

    public static void setEnabled(boolean enabled) {
        AppContext.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(strings.encoded.internal.codec.decoder.ByteStringDecoder.decode(new byte[]{}, 109));
        }
    }

    public static Context getContext() {
        checkInitialized();
        return appContext;
    }

    public static Context getAppContext() { return getContext(); }

    public static Application getApplication() {
        checkInitialized();
        if (appContext instanceof Application) {
            return (Application) appContext;
        } else {
            // Falls back to the stored context's application context; the cast throws
            // ClassCastException if that is not an Application.
            return (Application) appContext.getApplicationContext();
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getBackgroundHandler() {
        checkInitialized();
        if (backgroundHandler == null) {
            // Inside the lock, the second null check stops a thread that waited on the lock from
            // creating a second HandlerThread.
            synchronized (AppContext.class) {
                if (backgroundHandler == null) {
                    // The thread name is a decoded prefix plus the package name. getLooper()
                    // blocks until the started thread has prepared its looper.
                    HandlerThread thread = new HandlerThread(strings.encoded.internal.codec.decoder.StringDecoder.decode(new byte[]{}, 5) + appContext.getPackageName());
                    if (!thread.isAlive()) {
                        thread.start();
                    }
                    backgroundHandler = new Handler(thread.getLooper());
                }
            }
        }
        return backgroundHandler;
    }

    public static boolean isDebug() {
        return sdkDebug;
    }

    /**
     * Besides setting the flag, this pushes the value to Logger, sends a refresh broadcast and
     * switches the imported landing-page SDK's debug mode.
     */
    public static void setDebug(boolean sdkDebug) {
        AppContext.sdkDebug = sdkDebug;
        Logger.setDebugEnabled(sdkDebug);
        Broadcasts.sendRefreshBroadcast(sdkDebug);
        LandingPageSDK.setDebugOn(sdkDebug);
    }

    public static boolean isTrace() {
        return AppContext.debugEnabled;
    }

    /**
     * Stored in debugEnabled, which isTrace reads, and broadcast as the new state.
     */
    public static void setTrace(boolean debugEnabled) {
        AppContext.debugEnabled = debugEnabled;
        Broadcasts.sendStateBroadcast(debugEnabled);
    }
}
