/*
 * Provides symmetric encryption helpers built on javax.crypto Cipher. A shared KeyGenerator set to
 * 128-bit keys produces raw keys, encrypt and decrypt work on byte arrays with byte keys, and the
 * string variants turn text keys into bytes with the platform default charset and carry ciphertext
 * as unwrapped URL-safe Base64 or as hex. Each cipher operation builds a fresh SecretKeySpec and
 * Cipher, so the static key generator is the only shared state. Failures inside the cipher calls
 * are logged and become a null result rather than an exception. sortAndHash reorders the
 * characters of a string together with a constant from KeyStoreCipher and hashes them through
 * DigestUtils.
 */
package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import obfuscation.strings.runtime.text.decode.StringDecoder;
import obfuscation.strings.runtime.text.decode.ByteStringDecoder;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称密钥实现类
 */
public class AesHelper {
    /**
     * Created once in the static block and sized to 128 bits; if getInstance or init throws, the
     * error is only logged and the field stays null, so generateKey depends on that block having
     * succeeded.
     */
    private static KeyGenerator keyGenerator;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[] {}, 147));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger.error(Logger.buildTag(StringDecoder.decode(new byte[] {}, 207)), ByteStringDecoder.decode(new byte[] {}, 166), e);
        }
    }

    private static final String RESERVED_PRIMARY = StringDecoder.decode(new byte[] {}, 206);

    private static final String RESERVED_SECONDARY = StringDecoder.decode(new byte[] {}, 176);

    private static final String RESERVED_TERTIARY = StringDecoder.decode(new byte[] {}, 24);


    /**
     * 生成128位密钥
     * @return 密钥
     */
    public static byte[] generateKey() {
        // Each call yields a new random key from the shared generator; getEncoded gives its raw
        // bytes, 16 of them for the 128-bit size set above.
        SecretKey key = keyGenerator.generateKey();
        return key.getEncoded();
    }

    /**
     * 密钥解密
     * @param content 要解密的内容
     * @param key 密钥
     * @return 返回解密后的
     */
    public static byte[] decrypt(byte[] content, byte[] key) {
        byte[] result = null;

        try {
            // The key bytes are used as given; a length the cipher rejects makes init throw, and
            // the catch turns that into a null result.
            SecretKeySpec secretKey = new SecretKeySpec(key, ByteStringDecoder.decode(new byte[] {}, 148));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[] {}, 82));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            result = cipher.doFinal(content);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[] {}, 221), ByteStringDecoder.decode(new byte[] {}, 19), e);
            // Records only the content and key lengths, not their bytes.
            Logger.error(StringDecoder.decode(new byte[] {}, 29), ByteStringDecoder.decode(new byte[] {}, 178) + content.length + StringDecoder.decode(new byte[] {}, 18) + key.length);
        }
        return result;
    }

    /**
     * 十六进制转换成bytes数组
     * @param hex 十六进制字符串
     * @return bytes数组
     */
    private static byte[] hexToBytes(String hex) {
        // Null or empty input yields null instead of an empty array.
        if (hex != null && hex.length() >= 1) {
            // An odd-length string drops its last character, so "abc" gives one byte built from
            // "ab".
            int bLen = hex.length() / 2;
            byte[] buf = new byte[bLen];

            for (int i = 0; i < hex.length() / 2; ++i) {
                // Each pair is read as high nibble then low nibble, so "3f" gives 3*16 + 15 = 63;
                // parseInt with radix 16 accepts both cases, and a non-hex character throws
                // NumberFormatException, which is not caught here and reaches the caller of
                // decryptHex.
                int value = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16) * 16;
                value += Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
                buf[i] = (byte) (value & 255);
            }
            return buf;
        } else {
            return null;
        }
    }

    /**
     * base64密文解密
     * @param content 要解密的内容
     * @param key 密钥
     * @return 解密后的数据
     */
    public static String decryptBase64(String content, String key) {
        // The flags match encryptBase64, so text from one decodes with the other; URL_SAFE uses
        // '-' and '_' in place of '+' and '/'.
        byte[] encrypted = Base64.decode(content, Base64.NO_WRAP | Base64.URL_SAFE);
        byte[] decrypted = decryptWithKeyText(encrypted, key);
        // The bytes become text in the default charset, the same one encryptToBytes uses, so a
        // string survives a round trip on the same platform.
        return decrypted == null ? null : new String(decrypted);
    }

    /**
     * 字符串内容使用key进行加密并转成byte数组
     * @param content 字符串内容
     * @param key 密钥
     * @return 返回加密后的byte数组
     */
    private static byte[] encryptToBytes(String content, String key) {
        // The key text is turned into bytes with the default charset, exactly as stringToBytes
        // does on the decrypting side, which is what lets one text key serve both directions.
        return encrypt(content.getBytes(), key.getBytes());
    }

    /**
     * bytes数组加密
     * @param content 数组内容
     * @param key 密钥
     * @return 加密后的数组
     */
    public static byte[] encrypt(byte[] content, byte[] key) {
        byte[] result = null;

        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, StringDecoder.decode(new byte[] {}, 74));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[] {}, 213));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            result = cipher.doFinal(content);
        } catch (Exception e) {
            Logger.error(Logger.buildTag(StringDecoder.decode(new byte[] {}, 54)), StringDecoder.decode(new byte[] {}, 22), e);
        }

        return result;
    }

    /**
     * 密钥解密
     * @param content 需要解密的内容
     * @param key 密钥key
     * @return 解密后的内容
     */
    private static byte[] decryptWithKeyText(byte[] content, String key) {
        byte[] result = null;

        try {
            // A null key gives null key bytes, and SecretKeySpec rejects null with
            // IllegalArgumentException, which the catch below turns into a null result.
            byte[] keyBytes = stringToBytes(key);

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[] {}, 234));
            Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[] {}, 50));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            result = cipher.doFinal(content);
        } catch (Exception e) {
            Logger.error(Logger.buildTag(ByteStringDecoder.decode(new byte[] {}, 123)), StringDecoder.decode(new byte[] {}, 162), e);
        }

        return result;
    }

    /**
     * 字符串内容转换成bytes数组
     * @param content 字符串内容
     * @return 返回转换之后的bytes数组
     */
    private static byte[] stringToBytes(String content) {
        return content != null ? content.getBytes() : null;
    }

    /**
     * hex密文解密
     * @param content 要解密的内容
     * @param key 密钥key
     * @return 解密后的字符串
     */
    public static String decryptHex(String content, String key) {
        // A null result from hexToBytes is passed on unchanged; whatever the cipher throws for it
        // is caught inside decryptWithKeyText and yields null here.
        byte[] encrypted = hexToBytes(content);
        byte[] decrypted = decryptWithKeyText(encrypted, key);
        return decrypted == null ? null : new String(decrypted);
    }

    /**
     * base64密文加密
     * @param content 要加密的内容
     * @param key 密钥
     * @return base64加密后的密文
     */
    public static String encryptBase64(String content, String key) {
        byte[] encrypted = encryptToBytes(content, key);
        // Produces the exact form decryptBase64 expects.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * hex密文加密
     * @param content 需要加密的内容
     * @param key 密钥key
     * @return hex密文加密
     */
    public static String encryptHex(String content, String key) {
        byte[] encrypted = encryptToBytes(content, key);
        // decryptHex parses hex in either case, so the case IoUtils chooses does not affect
        // decryption.
        return IoUtils.toHexString(encrypted);
    }

    /**
     * 对内容的字符进行排序并计算摘要
     * @param content 需要计算的内容
     * @return 摘要结果
     */
    public static String sortAndHash(String content) {
        // Stays "" if any step throws, and hashStringSafe also returns "" for empty text.
        String result = "";

        try {
            // String concatenation turns a null content into the text "null" instead of failing;
            // the appended KeyStoreCipher constant takes part in both the ordering and the digest.
            content = content + KeyStoreCipher.emptyString;
            char[] temp = content.toCharArray();

            // Swaps temp[m] and temp[n] whenever temp[m] is smaller, so the result depends only on
            // the input characters; n stops one short of the end, so the last slot only takes part
            // as temp[m] on the final outer pass. For "ba": m=0 makes no swap, then m=1,n=0 finds
            // 'a' < 'b' and swaps, giving "ab".
            for (int m = 0; m < temp.length; ++m) {
                for (int n = 0; n < temp.length - 1; ++n) {
                    if (temp[m] < temp[n]) {
                        char t = temp[m];
                        temp[m] = temp[n];
                        temp[n] = t;
                    }
                }
            }

            result = DigestUtils.hashStringSafe(new String(temp));
        } catch (Exception e) {
            // Logs fixed text only; the exception itself is not passed to the logger.
            Logger.error(ByteStringDecoder.decode(new byte[] {}, 247), "" + StringDecoder.decode(new byte[] {}, 191));
        }

        return result;
    }
}
