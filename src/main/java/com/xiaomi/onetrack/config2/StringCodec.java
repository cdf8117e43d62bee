package com.xiaomi.onetrack.config2;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.onetrack.util.Prefs;

import java.security.SecureRandom;

/** Base64 text form of binary data (keys, encrypted rows and lines), and the device's local storage key. */
public class StringCodec {
    private static byte[] localKey;

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** The key of the locally stored events: made once per install, kept in Prefs. */
    public static synchronized byte[] getKey() {
        if (localKey == null) {
            String saved = Prefs.getLocalKey();
            if (TextUtils.isEmpty(saved)) {
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                saved = encode(key);
                Prefs.setLocalKey(saved);
            }
            localKey = decode(saved);
        }
        return localKey;
    }
}
