package app.net.sign;

import android.text.TextUtils;

import org.json.JSONObject;

import app.bootstrap.SdkManager;
import app.dialog.ApiClient;
import app.util.ThreadUtils;

/**
 * CD keys on the game's server (SdkManager.systemUrl): whether they are supported, a key's redemption and the
 * CD-key info of the device; each answer is a JSON object with accessToken (the message), userId and serverUrl.
 */
public final class RequestSigner {
    public static ConfigCallback configCallback;

    public interface ResultCallback {
        void onResult(ApiResult result);
    }

    public interface ConfigCallback {
        void onConfigReady(String serverUrl, String userId, String accessToken);
    }

    public static class ApiResult {
        public String accessToken = "";
        public String userId = "";
        public String serverUrl = "";
    }

    public static boolean isEnabled() {
        return !TextUtils.isEmpty(SdkManager.getInstance().systemUrl);
    }

    /** Asks for the device's CD-key info; the answer goes to the config callback. */
    public static void registerDevice(String open) {
        request(SdkManager.form("cdkeyInfo", "open", open), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (configCallback != null) {
                    configCallback.onConfigReady(result.serverUrl, result.userId, result.accessToken);
                }
            }
        });
    }

    public static void redeemCdKey(String key, ResultCallback callback) {
        request(SdkManager.form("cdkey", "key", key), callback);
    }

    public static void setConfigCallback(ConfigCallback callback) {
        configCallback = callback;
    }

    /** Posts the form on a background thread; a failed request answers with its error as the message. */
    public static void request(final String form, final ResultCallback callback) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ApiResult result = new ApiResult();
                try {
                    JSONObject json = new JSONObject(ApiClient.getInstance().post(SdkManager.getInstance().systemUrl, form));
                    result.accessToken = json.optString("accessToken");
                    result.userId = json.optString("userId");
                    result.serverUrl = json.optString("serverUrl");
                } catch (Exception e) {
                    result.accessToken = String.valueOf(e.getMessage());
                }
                callback.onResult(result);
            }
        });
    }
}
