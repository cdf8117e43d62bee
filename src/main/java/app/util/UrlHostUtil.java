/*
 * Extracts the host from a URL string with java.net.URL and tests it against three fixed suffixes,
 * logging the host on every call.
 */
package app.util;

import android.text.TextUtils;

import strings.protect.codec.runtime.impl.SecondStringDecoder;
import strings.protect.codec.runtime.impl.StringDecoder;

import java.net.URL;

public class UrlHostUtil {

    public static String getHost(String url) {
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (Exception e) {
            // A null or malformed URL is logged here and leaves host empty, which
            // matchesHostSuffix treats as no match.
            Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 190), e);
        }
        Logger.debug(SecondStringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 238) + host);
        return host;
    }

    public static boolean matchesHostSuffix(String url) {
        String host = getHost(url);
        return !TextUtils.isEmpty(host) && (host.endsWith(StringDecoder.decode(new byte[]{}, 135)) || host.endsWith(StringDecoder.decode(new byte[]{}, 241)) || host.endsWith(StringDecoder.decode(new byte[]{}, 80)));
    }
}
