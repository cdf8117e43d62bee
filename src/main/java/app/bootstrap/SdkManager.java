package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.glavnf.NativeLogBridge;
import com.lorvizo.fekafm;
import com.nativebridge.NativeBridge;
import com.netcash.NetCashApi;

import app.ads.manager.DownloadTask;
import app.config.remote.SplashConfig;
import app.dialog.ApiClient;
import app.lifecycle.ActivityTracker;
import app.net.sign.RemoteConfig;
import app.notify.PushLauncher;
import app.util.AppContext;
import app.util.ThreadUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide holder of the SDK's Application, the current activity, the app's meta-data and the
 * account/agreement calls the game makes. Started by app.startup.MainInitTask.
 */
public class SdkManager {

    public static final SdkManager instance = new SdkManager();

    public Application application;

    /** The game's own server (registration, real-name check), set by the game through the bridge. */
    public String systemUrl = "";

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application != null ? application : AppContext.getApplication();
    }

    public Context getContext() {
        return getApplication();
    }

    public Context getAppContext() {
        return getApplication();
    }

    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    public Activity getBaseActivity() {
        return getCurrentActivity();
    }

    public void setSystemUrl(String url) {
        systemUrl = url;
    }

    /** The application's manifest meta-data (the app id and keys the SDK is configured with). */
    public Bundle getAppKey() {
        try {
            return getApplication().getPackageManager()
                    .getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isDebugEnabled() {
        return AppContext.isDebug();
    }

    public void openAgreement() {
        RemoteConfig.loadShared().openFallbackPage(getCurrentActivity(), 0);
    }

    public void openPrivacyPolicy() {
        RemoteConfig.loadShared().openDetailPage(getCurrentActivity(), 0);
    }

    /** The game's callbacks and the outside modules' listeners the bridge registers; the modules' stand-ins call them. */
    public final List<com.gamesdk.SdkBridge.ErrorCallback> errorCallbacks = new CopyOnWriteArrayList<>();
    public final List<com.gamesdk.SdkBridge.EventCallback> eventCallbacks = new CopyOnWriteArrayList<>();
    public final List<com.gamesdk.SdkBridge.ResponseCallback> responseCallbacks = new CopyOnWriteArrayList<>();
    public final List<com.gamesdk.SdkBridge.ResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();
    public final List<NativeLogBridge.LogListener> logListeners = new CopyOnWriteArrayList<>();
    public final List<NetCashApi.Listener> netCashListeners = new CopyOnWriteArrayList<>();
    public final List<NativeBridge.Listener> nativeListeners = new CopyOnWriteArrayList<>();

    public void addErrorCallback(com.gamesdk.SdkBridge.ErrorCallback callback) {
        errorCallbacks.add(callback);
    }

    public void addEventCallback(com.gamesdk.SdkBridge.EventCallback callback) {
        eventCallbacks.add(callback);
    }

    public void addResponseCallback(com.gamesdk.SdkBridge.ResponseCallback callback) {
        responseCallbacks.add(callback);
    }

    public void addResultCallback(com.gamesdk.SdkBridge.ResultCallback callback) {
        resultCallbacks.add(callback);
    }

    public void addLogListener(NativeLogBridge.LogListener listener) {
        logListeners.add(listener);
    }

    public void addNetCashListener(NetCashApi.Listener listener) {
        netCashListeners.add(listener);
    }

    public void addNativeListener(NativeBridge.Listener listener) {
        nativeListeners.add(listener);
    }

    /** The native library's log goes to this listener. */
    public void addNativeLogListener(fekafm.Listener listener) {
        fekafm.setListener(listener);
    }

    /** The server environment: 1 (test) in a debuggable build, else 0 (release). */
    public int getEnvironment() {
        return isDebugEnabled() ? 1 : 0;
    }

    /** A value of the game's config. */
    public String getConfigValue(String key) {
        return SplashConfig.getInstance().getExtra(key);
    }

    /** The A/B test group the game's config names for a test. */
    public String getAbTestGroup(String test) {
        return SplashConfig.getInstance().getExtra(test);
    }

    /** The game system's login (its player and place), to the game's server. */
    public void login(int number, String province, String city, String area, String corner, int cash, int screenSize,
                      int colony, int isVerify, String json, String robotId, String remark, String extra) {
        postToSystem(form("login", "number", number, "province", province, "city", city, "area", area, "corner", corner,
                "cash", cash, "screenSize", screenSize, "colony", colony, "isVerify", isVerify, "data", json,
                "robotId", robotId, "remark", remark, "extra", extra));
    }

    /** The game system's report of the player's money and state, to the game's server. */
    public void report(int number, String cash, int currency, int settingStatus, int cancelled, String json,
                       String trueName, String remark) {
        postToSystem(form("report", "number", number, "cash", cash, "currency", currency, "settingStatus", settingStatus,
                "cancelled", cancelled, "data", json, "trueName", trueName, "remark", remark));
    }

    /** The game system's account binding, to the game's server. */
    public void bindAccount(String cmd, String authCode, String openId, String verify, String timestamp, int value) {
        postToSystem(form("bind", "cmd", cmd, "authCode", authCode, "openId", openId, "verify", verify,
                "timestamp", timestamp, "value", value));
    }

    /** Binds the player the analytics server registered (its user id and city) on the game's server. */
    public void bindUser(String userId, String city, int type) {
        postToSystem(form("bindUser", "userId", userId, "city", city, "type", type));
    }

    /** Asks the game's server for the player's mail. */
    public void setMailConfig(String userId) {
        postToSystem(form("mail", "userId", userId));
    }

    /** Asks the game's server for its block list of a game. */
    public void requestBlackConfig(String gameId) {
        postToSystem(form("black", "gameId", gameId));
    }

    /** Reports the player's data to the game's server. */
    public void reportUserData() {
        postToSystem(form("userData"));
    }

    public void reportUserData(String guid) {
        postToSystem(form("userData", "guid", guid));
    }

    /** Closes the player's account on the game's server. */
    public void clearSession() {
        postToSystem(form("closeAccount"));
    }

    /** Posts a game-system call to the game's server (systemUrl): the answer goes to the response callbacks, a failure to the error callbacks. */
    public void postToSystem(final String form) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String answer = ApiClient.getInstance().post(systemUrl, form);
                    for (com.gamesdk.SdkBridge.ResponseCallback callback : responseCallbacks) {
                        callback.onResponse(answer);
                    }
                } catch (Exception e) {
                    for (com.gamesdk.SdkBridge.ErrorCallback callback : errorCallbacks) {
                        callback.onError(String.valueOf(e.getMessage()), -1);
                    }
                }
            }
        });
    }

    /** A form of the call's name and its named values. */
    public static String form(String action, Object... pairs) {
        StringBuilder form = new StringBuilder("action=").append(action);
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(String.valueOf(pairs[i + 1]), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    /** Downloads an app the game names (the ads' APK download). */
    public void downloadApp(String url) {
        new DownloadTask(getContext()).download(url, "");
    }

    /** The SDK's page (RemoteConfig's home page), for the player's account. */
    public void openClientCenter(String state, String nickname, boolean isFirstLogged) {
        PushLauncher.shared().openMessage(getCurrentActivity(), RemoteConfig.loadShared().getHomeUrl(), nickname, state);
    }

    /** The SDK's activity page. */
    public void showPage() {
        RemoteConfig.loadShared().openPage(getCurrentActivity(), 0);
    }

    /** The SDK's notice page. */
    public void showNotice() {
        RemoteConfig.loadShared().openPage(getCurrentActivity(), 0);
    }

    /** A web page the game names. */
    public void showWeb(String url, String title) {
        PushLauncher.shared().openMessage(getCurrentActivity(), url, title, "");
    }

    /** A web page the game names, shown as a dialog page. */
    public void showDialogWeb(String url, String title) {
        PushLauncher.shared().openMessage(getCurrentActivity(), url, title, "");
    }
}
