/*
 * Computes a MessageDigest of bytes or text and returns it as a lowercase formatted string;
 * UuidUtil feeds it random UUID text to make IDs.
 */
package app.util;

import strings.protect.codec.runtime.impl.SecondStringDecoder;
import strings.protect.codec.runtime.impl.StringDecoder;

import java.math.BigInteger;
import java.security.MessageDigest;

///////////////////////////////////////////////////////////////////////////
// 消息摘要
///////////////////////////////////////////////////////////////////////////
public final class HashUtil {
    // 解码结果未被使用
    static {
        StringDecoder.decode(new byte[]{}, 119);
        SecondStringDecoder.decode(new byte[]{67}, 114);
        SecondStringDecoder.decode(new byte[]{88}, 106);
        StringDecoder.decode(new byte[]{}, 42);
        StringDecoder.decode(new byte[]{}, 82);
        StringDecoder.decode(new byte[]{}, 254);
        StringDecoder.decode(new byte[]{}, 238);
        StringDecoder.decode(new byte[]{}, 252);
        StringDecoder.decode(new byte[]{}, 144);
        StringDecoder.decode(new byte[]{}, 196);
        StringDecoder.decode(new byte[]{}, 233);
        SecondStringDecoder.decode(new byte[]{105}, 11);
        StringDecoder.decode(new byte[]{}, 143);
        StringDecoder.decode(new byte[]{}, 226);
        SecondStringDecoder.decode(new byte[]{117}, 16);
        SecondStringDecoder.decode(new byte[]{-19}, 139);
    }

    public static String hashBytes(byte[] bytes) {
        String digest = "";
        try {
            // The algorithm name and the format pattern are decoded at call time; if anything
            // throws, the exception is swallowed and the empty string is returned.
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 38));
            messageDigest.update(bytes);
            // Signum 1 makes BigInteger read the digest as non-negative, so a high first byte
            // never yields a minus sign.
            digest = String.format(StringDecoder.decode(new byte[]{}, 126), new BigInteger(1, messageDigest.digest()));
        } catch (Exception ignore) {
        }
        return digest.toLowerCase();
    }


    public static String hashText(String text) {
        String target = text;
        if (target == null) {
            target = "";
        }
        // A null text is hashed as the empty string; getBytes uses the platform default charset,
        // so non-ASCII text can hash differently across devices.
        return hashBytes(target.getBytes());
    }
}
