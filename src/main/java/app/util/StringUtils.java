/*
 * Null-tolerant string helpers: null counts as empty, and nullToEmpty turns null into "".
 */
package app.util;

public final class StringUtils {

    public static String nullToEmpty(String data) {
        return data == null ? "" : data;
    }

    public static boolean isEmpty(String data) {
        return data == null || data.length() == 0;
    }

    public static boolean isNotEmpty(String data) {
        return !isEmpty(data);
    }
}
