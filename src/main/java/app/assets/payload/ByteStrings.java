package app.assets.payload;

/**
 * Helpers that convert Strings with Base64Util.
 */
public final class ByteStrings {

    /**
     * Encodes the bytes of a String with Base64Util.
     * @param text  The String to be encoded.
     * @return The encoded String.
     */
    public static String encodeString(String text) {
        return Base64Util.encode(text.getBytes());
    }

    /**
     * Decodes a String with Base64Util.
     * @param text  The String to be decoded.
     * @return    The decoded String, or an empty String if decoding gave nothing.
     */
    public static String decodeString(String text) {
        byte[] decoded = Base64Util.decode(text);
        if (decoded != null) {
            return new String(decoded);
        }
        return "";
    }
}
