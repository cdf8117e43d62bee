package app.net.sign;

import android.app.Activity;
import android.text.TextUtils;

import com.params.RequestParams;

import app.codec.text.crypt.strings.ByteStringDecoder;
import app.codec.text.crypt.strings.StringDecoder;
import app.core.sdk.base.singleton.SingletonBase;
import app.assets.payload.LogUtils;
import app.assets.payload.MmkvStore;
import app.config.remote.SplashConfig;
import app.bootstrap.StatsReporter;
import app.notify.PushLauncher;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig extends SingletonBase {

    public int statusCode = -1;

    public String content = "";

    public String hostUrl = StringDecoder.decode(new byte[]{}, 55);

    public String fallbackUrl = ByteStringDecoder.decode(new byte[]{}, 4);

    public int enabledFlag = -1;

    public String extraInfo = "";

    public boolean loaded = false;

    public boolean requested = false;

    public int configVersion = 1;

    public static RemoteConfig loadShared() {
        RemoteConfig result = (RemoteConfig) SingletonBase.getInstance(RemoteConfig.class);
        result.ensureRequested();
        return result;
    }

    public final void ensureRequested() {
        if (!loaded && !requested) {
            requested = true;
            String cached = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 156), "");
            parseResponse(cached);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public final void saveToCache(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        loaded = true;
        MmkvStore.getMMKV().putString(ByteStringDecoder.decode(new byte[]{}, 200), data);
        parseResponse(data);
    }

    public String getDefaultUrl() {
        if (!TextUtils.isEmpty(SplashConfig.getInstance().getButtonText())) {
            return SplashConfig.getInstance().getButtonText();
        }
        return fallbackUrl;
    }

    public String getHostUrl() {
        if (!TextUtils.isEmpty(SplashConfig.getInstance().getActionUrl())) {
            return SplashConfig.getInstance().getActionUrl();
        }
        return hostUrl;
    }

    public String getHomeUrl() {
        if (!TextUtils.isEmpty(SplashConfig.getInstance().getLogoPath())) {
            return SplashConfig.getInstance().getLogoPath();
        }
        return StringDecoder.decode(new byte[]{}, 208);
    }

    public final void parseResponse(String data) {
        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 228) + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, 132))) {
                    hostUrl = jsonObject.getString(StringDecoder.decode(new byte[]{}, 188));
                }
                if (jsonObject.has(ByteStringDecoder.decode(new byte[]{}, 25))) {
                    fallbackUrl = jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 123));
                }
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, 226))) {
                    statusCode = Integer.parseInt(jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 148)));
                }
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, 229))) {
                    content = jsonObject.getString(StringDecoder.decode(new byte[]{}, 186));
                }
                if (jsonObject.has(ByteStringDecoder.decode(new byte[]{}, 50))) {
                    configVersion = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 194));
                }
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, 56))) {
                    // Read but not kept
                    jsonObject.getInt(ByteStringDecoder.decode(new byte[]{}, 81));
                }
                enabledFlag = 0;
                extraInfo = "";
                if (jsonObject.has(ByteStringDecoder.decode(new byte[]{}, 106))) {
                    enabledFlag = jsonObject.getInt(ByteStringDecoder.decode(new byte[]{}, 45));

                }
                if (jsonObject.has(ByteStringDecoder.decode(new byte[]{}, 33))) {
                    extraInfo = jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 248));
                }
            } catch (JSONException | NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    public String getContent() {
        return content;
    }

    public void fetchRemote(final ResultCallback callback) {
        if (statusCode != -1 && callback != null) {
            callback.onResult(statusCode);
        }
        if (!loaded) {
            String body = RequestParams.encryptWithKey(ByteStringDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 125));
            // Part of the generated body, sent again as the last parameter
            String packageValue = body.substring(body.indexOf(StringDecoder.decode(new byte[]{}, 202)) + 2, body.indexOf(ByteStringDecoder.decode(new byte[]{}, 207)) - 1);
            body += ByteStringDecoder.decode(new byte[]{}, 147) + RequestParams.getBodyParam();
            body += StringDecoder.decode(new byte[]{}, 37) + RequestParams.getCommonParam();
            body += StringDecoder.decode(new byte[]{}, 101) + RequestParams.getExtraParam();
            body += ByteStringDecoder.decode(new byte[]{}, 175) + SplashConfig.getInstance().getRetryCount();
            body += StringDecoder.decode(new byte[]{}, 234) + packageValue;
            StatsReporter.requestConfig(body, new StatsReporter.Callback() {
                @Override
                public void onResult(String response) {
                    // The callback was not yet served from the cached value
                    boolean isFirstResult = RemoteConfig.this.statusCode == -1;
                    RemoteConfig.this.saveToCache(response);
                    if (callback != null && isFirstResult) {
                        callback.onResult(RemoteConfig.this.statusCode);
                    }
                }
            });
        }
    }

    public interface ResultCallback {
        void onResult(int statusCode);
    }

    public int getEnabledFlag() {
        if (enabledFlag == -1) {
            enabledFlag = !TextUtils.isEmpty(SplashConfig.getInstance().getExtra(StringDecoder.decode(new byte[]{}, 84))) ? Integer.parseInt(SplashConfig.getInstance().getExtra(ByteStringDecoder.decode(new byte[]{}, 240))) : 2;
        }
        return enabledFlag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void openPage(Activity activity, int pushId) {
        String url = getHomeUrl() + StringDecoder.decode(new byte[]{}, 159) + pushId;
        url += ByteStringDecoder.decode(new byte[]{}, 214) + RequestParams.getUrlParam();
        url += ByteStringDecoder.decode(new byte[]{}, 192) + pushId;
        url += ByteStringDecoder.decode(new byte[]{}, 40) + RequestParams.getCommonParam();
        PushLauncher.shared().openMessage(activity, url, ByteStringDecoder.decode(new byte[]{}, 90), "");
    }

    public void openDetailPage(Activity activity, int pushId) {
        String url = getHostUrl() + ByteStringDecoder.decode(new byte[]{}, 115) + pushId;
        url += ByteStringDecoder.decode(new byte[]{}, 85) + RequestParams.getUrlParam();
        url += ByteStringDecoder.decode(new byte[]{}, 44) + pushId;
        url += StringDecoder.decode(new byte[]{}, 184) + RequestParams.getCommonParam();
        PushLauncher.shared().openMessage(activity, url, StringDecoder.decode(new byte[]{}, 77), "");
    }

    public void openFallbackPage(Activity activity, int pushId) {
        String url = getDefaultUrl() + ByteStringDecoder.decode(new byte[]{}, 113) + pushId;
        url += StringDecoder.decode(new byte[]{}, 32) + RequestParams.getUrlParam();
        url += ByteStringDecoder.decode(new byte[]{}, 223) + RequestParams.getCommonParam();
        PushLauncher.shared().openMessage(activity, url, StringDecoder.decode(new byte[]{}, 250), "");
    }

}
