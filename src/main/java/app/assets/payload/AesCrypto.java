package app.assets.payload;

import android.text.TextUtils;
import android.util.Base64;

import app.text.codec.util.decoder.StringDecoder;
import app.text.codec.util.decoder.TextDecoder;

import java.nio.charset.Charset;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    public static Charset charset = Charset.forName(TextDecoder.decode(new byte[]{}, 152));

    static {
        StringDecoder.decode(new byte[]{}, 231);
        StringDecoder.decode(new byte[]{}, 196);
    }

    public static String decryptFromBase64(String base64String, String key) {
        String content = "";
        if (TextUtils.isEmpty(base64String)) {
            return content;
        }
        try {
            byte[] encrypted = Base64.decode(base64String.getBytes(), Base64.NO_WRAP);
            if (encrypted != null) {
                byte[] res = AesCrypto.decrypt(encrypted, key);
                if (res != null) {
                    content = new String(res);
                }
            }
        } catch (Exception th) {
        }
        return content;
    }

    public static String encryptToBase64(String string, String key) {
        byte[] res = AesCrypto.encrypt(string, key);
        return res != null ? new String(Base64.encode(res, Base64.NO_WRAP)) : "";
    }

    public static byte[] encrypt(String msg, String key) {
        try {
            byte[] byteKey = toKeyBytes(key);
            SecretKeySpec skSpec = new SecretKeySpec(byteKey, TextDecoder.decode(new byte[]{}, 254));
            Cipher cipher = Cipher.getInstance(TextDecoder.decode(new byte[]{}, 14));
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(byteKey);
            cipher.init(Cipher.ENCRYPT_MODE, skSpec, paramSpec);
            return cipher.doFinal(msg.getBytes(charset));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, String key) {
        try {
            byte[] byteKey = toKeyBytes(key);
            SecretKeySpec skSpec = new SecretKeySpec(byteKey, TextDecoder.decode(new byte[]{}, 134));
            Cipher cipher = Cipher.getInstance(TextDecoder.decode(new byte[]{}, 196));
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(byteKey);
            cipher.init(Cipher.DECRYPT_MODE, skSpec, paramSpec);
            return cipher.doFinal(data);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static byte[] toKeyBytes(String key) {
        int keyLen = 16;
        byte[] keyData = key.getBytes(charset);
        byte[] keyBuf = new byte[keyLen];
        for (int i = 0; i < keyLen; i++) {
            if (keyData.length > i) {
                keyBuf[i] = keyData[i];
            } else {
                keyBuf[i] = '0';
            }
        }
        return keyBuf;
    }
}
