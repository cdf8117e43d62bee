/*
 * Computes message digests and hex-encodes them. Each digest request calls
 * MessageDigest.getInstance anew, so no digest object is shared between calls or threads. Three
 * private factories, getPrimaryDigest, getSecondaryDigest and getDigestInstance, each pick an
 * algorithm by name, and the public methods pair one of them with a named-charset conversion for
 * String input and with bytesToHex for text output. hexDigestOfBytes takes its own route through
 * BigInteger and a format pattern, and hashStringSafe feeds it default-charset bytes.
 */
package com.xiaomi.onetrack.config2;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import obfuscation.strings.runtime.text.decode.StringDecoder;
import obfuscation.strings.runtime.text.decode.ByteStringDecoder;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要运算工具类
 */
public class DigestUtils {
    private static final String encodedConstant = StringDecoder.decode(new byte[] {}, 254);

    /**
     * Indexed by nibble value 0 to 15; the two tables differ only in the case of the letters.
     */
    private static final char[] hexDigitsLower = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] hexDigitsUpper = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked RuntimeException that keeps only the
            // message, not the original exception as its cause; the public methods that use the
            // factories do not catch it.
            throw new RuntimeException(e.getMessage());
        }
    }

    private static MessageDigest getDigestInstance() {
        return getDigest(ByteStringDecoder.decode(new byte[] {}, 38));
    }

    /**
     * Uses getDigestInstance, whose algorithm name is chosen separately from getSecondaryDigest,
     * so this method and digestStringRaw need not share an algorithm.
     */
    public static byte[] digestWithSecondary(byte[] data) {
        return getDigestInstance().digest(data);
    }

    public static byte[] digestWithPrimary(byte[] data) {
        return getPrimaryDigest().digest(data);
    }

    public static byte[] digestBytes(String value) {
        // getBytesWithCharset gives null for a null value or an unsupported charset, and that null
        // is handed to digest unchanged.
        return digestWithPrimary(getBytesWithCharset(value, ByteStringDecoder.decode(new byte[] {}, 235)));
    }

    public static byte[] digestStringRaw(String value) {
        return getSecondaryDigest().digest(getBytesWithCharset(value, ByteStringDecoder.decode(new byte[] {}, 163)));
    }

    public static String digestStringHex(String value) {
        return bytesToHex(digestStringRaw(value), true);
    }

    public static String hashStringHex(String value) {
        return bytesToHex(digestBytes(value), true);
    }

    public static String hashStringHexAlt(String value) {
        return bytesToHex(digestBytesAlt(value), true);
    }

    public static byte[] digestBytesAlt(String value) {
        return digestWithSecondary(getBytesWithCharset(value, ByteStringDecoder.decode(new byte[] {}, 32)));
    }

    public static String digestBytesToHex(byte[] data) {
        return bytesToHex(digestWithSecondary(data), true);
    }

    public static String digestBytesHex(byte[] data) {
        return bytesToHex(digestWithPrimary(data), true);
    }

    public static String hexDigestOfBytes(byte[] bytes) {
        String result = "";

        try {
            if (bytes != null) {
                MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[] {}, 253));
                messageDigest.update(bytes);
                // Signum 1 keeps the value positive even when the first digest byte is 0x80 or
                // above; BigInteger drops leading zero bytes, so any zero padding has to come from
                // the format pattern.
                BigInteger bigInt = new BigInteger(1, messageDigest.digest());
                result = String.format(ByteStringDecoder.decode(new byte[] {}, 31), bigInt);
            }
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[] {}, 181), StringDecoder.decode(new byte[] {}, 80) + e);
        }

        // Null input or any failure returns ""; lowercasing applies to whatever the pattern
        // produced.
        return result.toLowerCase();
    }

    public static String hashStringSafe(String content) {
        // Null or empty text returns "" without hashing; other text is hashed from its
        // default-charset bytes.
        return TextUtils.isEmpty(content) ? "" : hexDigestOfBytes(content.getBytes());
    }


    public static String bytesToHex(byte[] bytes, boolean lowerCase) {
        char[] digits = lowerCase ? hexDigitsLower : hexDigitsUpper;
        return new String(encodeHex(bytes, digits));
    }

    private static char[] encodeHex(byte[] bytes, char[] digits) {
        int bytesLen = bytes.length;
        // Two characters per byte, so 4 bytes give 8 characters; bytes must be non-null.
        char[] resultCharArray = new char[bytesLen << 1];
        int index = 0;
        for (int i = 0; i < bytesLen; i++) {
            // Masking before the shift stops negative bytes from sign-extending: byte 0xA7 (-89)
            // gives index 10 ('a') and then 7, producing "a7".
            resultCharArray[index++] = digits[(bytes[i] & 0xf0) >>> 4];
            resultCharArray[index++] = digits[bytes[i] & 0xf];
        }

        return resultCharArray;
    }

    private static byte[] getBytesWithCharset(String content, String charset) {
        if (content == null) {
            return null;
        } else {
            try {
                return content.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                // An unsupported charset gives null, the same as null input, and nothing is
                // logged.
                return null;
            }
        }
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(StringDecoder.decode(new byte[] {}, 120));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(StringDecoder.decode(new byte[] {}, 70));
    }
}
