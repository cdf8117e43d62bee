/*
 * Makes a random ID by hashing a fresh random UUID string with HashUtil.
 */
package app.util;

import java.util.UUID;

///////////////////////////////////////////////////////////////////////////
// 唯一ID生成类
public final class UuidUtil {

    public static String randomId() {
        return HashUtil.hashText(UUID.randomUUID().toString());
    }
}
