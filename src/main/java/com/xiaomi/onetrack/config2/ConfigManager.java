/*
 * Resolves one config JSON object through three sources in turn: the in-memory field, an encrypted
 * copy kept in Prefs, and a network request. getIds drives the lookup through getConfig and copies
 * two string fields of the result into a shared two-element array. readCachedConfig decrypts the
 * stored text with KeyStoreCipher. fetchConfig sends a fresh AES key, RSA-wrapped, in a form POST
 * and decrypts the reply with that key. It then keeps the result in cachedConfig and writes it
 * back to Prefs, re-encrypted, with an update time.
 */
package com.xiaomi.onetrack.config2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.SystemInfo;

import protection.strings.runtime.decode.support.StringDecoder;
import protection.strings.runtime.decode.support.StringResourceDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    private static final String KEY_TOKEN = StringResourceDecoder.decode(new byte[]{}, 73);
    private static final String KEY_CONFIG = StringDecoder.decode(new byte[]{}, 156);
    private static final String KEY_VERSION = StringDecoder.decode(new byte[]{}, 39);
    private static final String KEY_CACHE = StringDecoder.decode(new byte[]{}, 57);

    /**
     * Both slots are overwritten on each getIds call, and the same array object is returned, so
     * every caller shares and sees later writes.
     */
    private String[] cachedIds = new String[2];
    /**
     * Stays null until a stored or fetched config loads; fetchConfig returns this field, so a
     * failed fetch yields the earlier value or null.
     */
    private JSONObject cachedConfig = null;
    /**
     * Returned without being stored in cachedConfig, so later getConfig calls check Prefs and the
     * network again; getIds then reads "" for both slots.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();

    private Context context;

    private ConfigManager() {
        context = AppContext.getContext();
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Class initialization runs once, so INSTANCE is built on the first getInstance call and
     * reused after that.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Does nothing unless debug logging is on; the first message is chosen if either slot is
     * empty.
     */
    private void logValidation() {
        if (Logger.debugEnabled) {
            if (TextUtils.isEmpty(cachedIds[0]) || TextUtils.isEmpty(cachedIds[1])) {
                Logger.debug(StringResourceDecoder.decode(new byte[]{}, 12), StringResourceDecoder.decode(new byte[]{}, 70));
            } else {
                Logger.debug(StringResourceDecoder.decode(new byte[]{}, 40), StringResourceDecoder.decode(new byte[]{}, 205));
            }
        }
    }

    /**
     * Only a non-null Prefs result is stored here; fetchConfig sets cachedConfig itself, and only
     * on success.
     */
    private JSONObject getConfig() {
        JSONObject result = this.cachedConfig;
        if (result == null) {
            JSONObject config = readCachedConfig();
            result = config;
            if (config != null) {
                this.cachedConfig = config;
                result = config;
            }
        }

        if (result == null) {
            // Reached only when memory and Prefs both give nothing, so the caller's thread blocks
            // on the HTTP request.
            result = fetchConfig();
        }

        return result;
    }

    private JSONObject readCachedConfig() {
        try {
            String encrypted = Prefs.getEncryptedConfig();
            if (TextUtils.isEmpty(encrypted)) {
                return null;
            }
            String decrypted = KeyStoreCipher.decryptWithKeyStore(context, encrypted);
            return new JSONObject(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The lock covers the whole lookup and both slot writes, so concurrent callers cannot
     * interleave two fetches or half-written ids.
     */
    public synchronized String[] getIds() {
        JSONObject config = getConfig();
        cachedIds[0] = config != null ? config.optString(StringDecoder.decode(new byte[]{}, 184)) : "";
        cachedIds[1] = config != null ? config.optString(StringDecoder.decode(new byte[]{}, 66)) : "";

        logValidation();

        return cachedIds;
    }

    public JSONObject fetchConfig() {
        try {
            // When this flag is on, no request is sent and cachedConfig is left untouched.
            if (SystemInfo.isEnabled(StringDecoder.decode(new byte[]{}, 216))) {
                return EMPTY_CONFIG;
            }

            // A new key is made for each call; the same local key must decrypt the reply, so the
            // server's data is readable only with this request's key.
            byte[] key = AesHelper.generateKey();
            String keyString = StringCodec.encode(RsaEncryptor.encrypt(key));

            Map<String, String> params = new HashMap<>();
            params.put(StringResourceDecoder.decode(new byte[]{}, 92), keyString);

            ConfigStore configStore = ConfigStore.getInstance();
            String url = configStore.getConfigUrl();

            String result = HttpClient.postForm(url, params, true);
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                int code = json.optInt(StringDecoder.decode(new byte[]{}, 167));
                JSONObject data = json.optJSONObject(StringResourceDecoder.decode(new byte[]{}, 185));
                // Any nonzero code or missing data object skips the update, and the method returns
                // the previous cachedConfig.
                if (0 == code && data != null) {
                    String encryptedData = data.optString(StringResourceDecoder.decode(new byte[]{}, 51));
                    String signature = data.optString(StringDecoder.decode(new byte[]{}, 92));
                    if (!TextUtils.isEmpty(encryptedData) && !TextUtils.isEmpty(signature)) {
                        byte[] dataBytes = StringCodec.decode(encryptedData);
                        String configStr = StringCodec.encode(AesHelper.decrypt(dataBytes, key));
                        // The decrypted string and the signature are stored side by side under two
                        // keys, and this object is what later gets persisted.
                        JSONObject config = new JSONObject();
                        config.put(StringDecoder.decode(new byte[]{}, 171), configStr);
                        config.put(StringDecoder.decode(new byte[]{}, 65), signature);
                        // Set before persisting, so if KeyStore encryption throws, this process
                        // still has the new config while Prefs keeps the old one.
                        this.cachedConfig = config;

                        String configStr2 = config.toString();
                        String encrypted = KeyStoreCipher.encryptWithKeyStore(context, configStr2);
                        Prefs.setEncryptedConfig(encrypted);
                        Prefs.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Every failure, network, JSON or crypto, is logged and swallowed rather than thrown.
            Logger.error(StringResourceDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 146) + e.toString());
        }

        return this.cachedConfig;
    }

}
