/*
 * RSA-encrypts byte arrays under a public key: either one built into the class, parsed by
 * loadPublicKey, or X.509-encoded bytes passed in by the caller. Both public methods catch any
 * failure, log it and return null, so callers must check for null. ConfigManager uses encrypt to
 * wrap its per-request AES key.
 */
package com.xiaomi.onetrack.config2;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger;

import protection.strings.runtime.decode.support.StringDecoder;
import protection.strings.runtime.decode.support.StringResourceDecoder;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    public static final String KEY_A = null;

    private static final String KEY_B = null;

    private static final String KEY_C = null;

    private static final String KEY_D = null;

    private static final String KEY_E = null;

    /**
     * Parses the built-in key again on each call and asks for a Cipher from a named provider.
     */
    public static byte[] encrypt(byte[] bytes) throws Exception {
        byte[] encrypted = null;
        try {
            RSAPublicKey rsaPublicKey = loadPublicKey(StringDecoder.decode(new byte[]{}, 27));
            Cipher cipher = Cipher.getInstance(StringResourceDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 214));

            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            encrypted = cipher.doFinal(bytes);
        } catch (Exception exception) {
            // The error is logged, and encrypted stays null instead of an exception reaching the
            // caller.
            Logger.error(Logger.buildTag(StringResourceDecoder.decode(new byte[]{}, 151)), StringDecoder.decode(new byte[]{}, 21), exception);
        }

        return encrypted;
    }

    /**
     * Expects DER X.509 public-key bytes; the cast requires the factory to produce an RSA key.
     */
    private static RSAPublicKey parsePublicKey(byte[] bytes) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(StringResourceDecoder.decode(new byte[]{}, 99));
        EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(bytes);
        return (RSAPublicKey) keyFactory.generatePublic(encodedKeySpec);
    }

    /**
     * Uses a caller-supplied key, a different transformation string and the default provider; any
     * failure gives null.
     */
    public static byte[] encryptWithKey(byte[] publicKeyBytes, byte[] plainTextBytes) {
        byte[] encrypted;
        try {
            RSAPublicKey publicKey = parsePublicKey(publicKeyBytes);

            Cipher cipher = Cipher.getInstance(StringResourceDecoder.decode(new byte[]{}, 47));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encrypted = cipher.doFinal(plainTextBytes);
        } catch (Exception e) {
            Logger.error(StringResourceDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 105), e);
            encrypted = null;
        }
        return encrypted;
    }

    private static RSAPublicKey loadPublicKey(String publicKeyString) throws Exception {
        KeyFactory keyFactory;
        // On API 28 and later the factory is requested without a provider; on older releases a
        // provider is named explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9.0+
            keyFactory = KeyFactory.getInstance(StringResourceDecoder.decode(new byte[]{}, 69));
        } else {
            keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 32), StringResourceDecoder.decode(new byte[]{}, 220));
        }

        // The key text is turned into bytes by StringCodec before X.509 parsing, so it must be in
        // the format StringCodec.decode reads.
        EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(StringCodec.decode(publicKeyString));

        return (RSAPublicKey) keyFactory.generatePublic(encodedKeySpec);
    }

}
