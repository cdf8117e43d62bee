package app.util;

/**
 * The text digest under the name some callers use; HashUtil does the work.
 */
public final class Md5Util {

    public static String md5Text(String text) {
        return HashUtil.hashText(text);
    }
}
