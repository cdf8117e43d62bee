package app.assets.payload;

/**
 * Helpers that convert Strings with Base64Util.
 */
public final class ByteStrings {

    /**
     * Encodes the bytes of a String with Base64Util.
     * @param g  The String to be encoded.
     * @return The encoded String.
     */
    public static String encodeString(String g) {
        return Base64Util.encode(g.getBytes());
    }

    /**
     * Decodes a String with Base64Util.
     * @param g  The String to be decoded.
     * @return    The decoded String, or an empty String if decoding gave nothing.
     */
    public static String decodeString(String g) {
        byte[] keyChain = Base64Util.decode(g);
        if (keyChain != null) {
            return new String(keyChain);
        }
        return "";
    }
}
