package app.assets.payload;

import app.util.HashUtil;

/**
 * The text digest under the name some callers use; HashUtil does the work.
 */
public final class HashUtils {

    public static String md5(String text) {
        return HashUtil.hashText(text);
    }
}
