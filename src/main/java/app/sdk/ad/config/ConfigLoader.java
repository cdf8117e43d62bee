package app.sdk.ad.config;

import android.text.TextUtils;

import com.device.DeviceInfo;

import app.network.http.HttpClientManager;
import app.network.http.HttpRequests;
import app.network.http.HttpResponse;
import app.assets.payload.AesCrypto;
import app.sdk.base.common.payload.EnvConfig;
import app.assets.payload.LogUtils;
import app.assets.payload.MmkvStore;
import app.bootstrap.SdkManager;
import app.text.strings.codec.decoder.ByteStringDecoder;
import app.text.strings.codec.decoder.StringDecoder;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {

    public static HashMap<String, String> keys = new HashMap<>();
    public static String cachedToken = "";

    public static void loadKeys(String rsaPublic) {
        parseKeys(rsaPublic);
    }

    public static void fetchConfig(final String cacheConfig) {
        cachedToken = cacheConfig;
        HttpRequests.Callback callback = new HttpRequests.Callback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.getResponseBody() != null) {
                    try {
                        String key = new JSONObject(response.getResponseBody()).optString(StringDecoder.decode(new byte[]{}, 37));
                        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 200), ByteStringDecoder.decode(new byte[]{}, 179) + key);
                        String configData = AesCrypto.decryptFromBase64(key, ConfigLoader.getCachedToken());
                        MmkvStore.putString(ByteStringDecoder.decode(new byte[]{}, 91), configData);
                        LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 42), ByteStringDecoder.decode(new byte[]{}, 3) + configData);
                        ConfigLoader.loadKeys(configData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        String url = EnvConfig.buildUrlForEnv(SdkManager.getInstance().getEnvironment(), false, ByteStringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 102));
        StringBuilder sb = new StringBuilder();
        sb.append(ByteStringDecoder.decode(new byte[]{}, 130));
        sb.append(DeviceInfo.getProcessId());
        sb.append(ByteStringDecoder.decode(new byte[]{}, 189));
        sb.append(DeviceInfo.getDeviceId());
        sb.append(StringDecoder.decode(new byte[]{}, 194));
        sb.append(DeviceInfo.getCachedPackageId());
        sb.append(ByteStringDecoder.decode(new byte[]{}, 248));
        HttpClientManager.getInstance().getAsync(url + ByteStringDecoder.decode(new byte[]{}, 10) + sb.toString(), null, callback, "");
    }

    public static void restoreConfig() {
        String config = MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 211), "");
        if (!TextUtils.isEmpty(config)) {
            try {
                parseKeys(config);
            } catch (Exception ignored) {
            }
        }
        fetchConfig(DeviceInfo.getDeviceId() + ByteStringDecoder.decode(new byte[]{}, 238));
    }

    public static HashMap<String, String> parseJsonMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.names();
                // names() is null for an object without entries
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        map.put(array.getString(i), jsonObject.getString(array.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String getCachedToken() {
        return cachedToken;
    }

    public static void parseKeys(String keyStr) {
        String[] parts;
        if (!TextUtils.isEmpty(keyStr) && (parts = keyStr.split(StringDecoder.decode(new byte[]{17}, 61))) != null && parts.length > 0) {
            for (String key : parts) {
                keys.put(key, "");
            }
        }
    }
}
