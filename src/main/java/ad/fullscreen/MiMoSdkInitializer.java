/*
 * Lazily creates one shared initializer that starts the MiMo ad SDK and reports completion through
 * an InitCallback. init reads the package name, application label and debug flag from SdkManager,
 * builds the SDK config, logs one tracking config value, then starts OneTrack and the MiMo SDK.
 * The SDK listener records the result in the shared initialized flag. pendingCount lets only the
 * first result reported after each init call act.
 */
package ad.fullscreen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.xiaomi.ad.common.onetrack.OneTrackManager;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

import app.bootstrap.SdkManager;
import app.assets.payload.LogUtils;
import app.util.ThreadUtils;
import app.strings.obf.codec.impl.StringCodec;
import app.strings.obf.codec.impl.StringDecoder;

/**
 * MiMo SDK初始化器
 */
public class MiMoSdkInitializer {
    public boolean initialized = false;
    public int pendingCount;
    public String logPrefix = StringDecoder.decode(new byte[]{}, 87);

    /**
     * Created on first getInstance call; there is no locking around creation.
     */
    public static MiMoSdkInitializer instance;

    public static MiMoSdkInitializer getInstance() {
        if (instance == null) {
            instance = new MiMoSdkInitializer();
        }
        return instance;
    }

    /**
     * 检查MiMo SDK是否已经初始化完成
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化MiMo SDK
     * @param appId MiMo SDK的AppId
     */
    public void init(String appId, InitCallback callback) {
        // After a successful start, later calls invoke the callback at once on the caller's thread
        // rather than posting it to the main thread.
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 214), logPrefix + StringCodec.decode(new byte[]{}, 181));
            return;
        }

        // Reset on every init call that proceeds, so the first listener result of this run is
        // acted on even if an earlier run already reported.
        pendingCount = 0;
        // 获取应用信息
        boolean isStaging = TextUtils.equals(
                SdkManager.getInstance().getApplication().getPackageName(), StringDecoder.decode(new byte[]{}, 206));
        String appName = getAppName();
        boolean isDebug = SdkManager.getInstance().isDebugEnabled();

        // 构建配置
        MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebug)
                .setStaging(isStaging)
                .build();

        // 获取广告配置并打印日志
        try {
            // Builds a tracking action only to read one field of its content for a debug log; any
            // exception here, including a null content, is swallowed so SDK startup still
            // proceeds.
            JSONObject actionContent = new BaseAction.Builder(SdkManager.getInstance().getApplication())
                    .action(StringCodec.decode(new byte[]{}, 22))
                    .tagId("")
                    .triggerId("")
                    .build()
                    .mContent;
            String configContent = actionContent.optString(StringCodec.decode(new byte[]{}, 113));
            LogUtils.logDebugTagged(StringCodec.decode(new byte[]{}, 145), logPrefix + StringCodec.decode(new byte[]{}, 114) + configContent);
        } catch (Exception e) {}

        OneTrackManager.getInstance().init(SdkManager.getInstance().getApplication());
        // 初始化MiMo SDK
        MiMoNewSdk.init(SdkManager.getInstance().getApplication(), appId, appName, sdkConfig,
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        LogUtils.logDebugTagged(StringCodec.decode(new byte[]{}, 214), logPrefix + StringDecoder.decode(new byte[]{}, 57));
                        // The first onSuccess or onFailed of a run bumps the counter to 1, so any
                        // later result from the same run is ignored.
                        if (pendingCount == 0) {
                            pendingCount++;
                            // Set before the callback is posted, so isInitialized already returns
                            // true when the callback runs on the main thread.
                            initialized = true;
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        LogUtils.logDebugTagged(StringCodec.decode(new byte[]{}, 161), logPrefix + StringDecoder.decode(new byte[]{}, 70) + errorCode);
                        if (pendingCount == 0) {
                            pendingCount++;
                            // Callers can tell failure from success only by checking
                            // isInitialized, which stays false here.
                            initialized = false;
                            // 即使失败也调用callback
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Returns the label of the host application's own package, or an empty string when the package
     * manager cannot find it; the result is passed to MiMoNewSdk.init as the app name.
     */
    public String getAppName() {
        try {
            Context context = SdkManager.getInstance().getApplication();
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 初始化回调接口
     */
    public interface InitCallback {
        /**
         * On a new run, called on the main thread after the SDK reports either result; when
         * already initialized, called directly on the caller's thread.
         */
        void onSuccess();
    }
}
