/*
 * Builds and edits URL query text. buildQuery joins name/value pairs into an encoded query string.
 * replaceParams and replaceParam rewrite parameter values by regular-expression replacement.
 * hasAnyParam reports whether a URL's query names include any name from a given list.
 */
package app.net;

import android.net.Uri;
import android.text.TextUtils;

import lib.strings.codec.text.decode.StringDecoder;
import lib.strings.codec.text.decode.ByteStringDecoder;

import app.net.http.HttpHeader;
import app.util.Logger;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlUtils {
    public static String buildQuery(List<HttpHeader> nvps) {
        StringBuffer params = new StringBuffer();
        if (nvps != null) {
            for (HttpHeader pair : nvps) {
                String name = null;
                String value = null;
                try {
                    // Pairs with a null value are dropped and add no separator.
                    if (pair.getValue() == null) {
                        continue;
                    }
                    // Names and values are encoded with the charset name from the decoder. A
                    // failure logs the cause and the pair and makes the whole build return null,
                    // rather than skipping that pair.
                    name = URLEncoder.encode(pair.getName(), StringDecoder.decode(new byte[]{}, 101));
                    value = URLEncoder.encode(pair.getValue(), ByteStringDecoder.decode(new byte[]{}, 11));

                    params.append(name)
                            .append(StringDecoder.decode(new byte[]{}, 95))
                            .append(value).append(ByteStringDecoder.decode(new byte[]{}, 182));
                } catch (Exception e) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 106),
                            StringDecoder.decode(new byte[]{}, 28) + e.toString());
                    Logger.info(ByteStringDecoder.decode(new byte[]{}, 242),
                            StringDecoder.decode(new byte[]{}, 180) + pair.toString());
                    return null;
                }
            }
        }
        // Removes the last character, which follows the value of the last pair. A null or empty
        // list gives the empty string.
        if (params.length() > 0) {
            params = params.deleteCharAt(params.length() - 1);
        }
        return params.toString();
    }

    public static String replaceParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) return url;
        if (params != null && !params.isEmpty()) {
            // Entries are applied one after another in the map's iteration order, so each later
            // replacement works on the output of the earlier ones.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param == null) continue;
                url = replaceParam(url, param.getKey(), param.getValue());
            }
        }
        return url;
    }

    public static String replaceParam(String url, String key, String value) {
        // Blank input returns the URL unchanged. Otherwise the result is built from the trimmed
        // URL.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return url;
        String trimmedUrl = url.trim();
        String trimmedKey = key.trim();
        if (TextUtils.isEmpty(trimmedUrl) || TextUtils.isEmpty(trimmedKey)) return url;

        // The key goes into the regex pattern as is, so keys are expected to be plain text without
        // regex metacharacters.
        String match = StringDecoder.decode(new byte[]{}, 248) + trimmedKey + StringDecoder.decode(new byte[]{}, 128);
        String replace = trimmedKey + ByteStringDecoder.decode(new byte[]{}, 198) + value;
        // The replacement text is interpreted by replaceAll, so '$' and '\' in the value act as
        // group references and escapes. A null value is inserted as the text "null".
        return trimmedUrl.replaceAll(match, replace);
    }

    public static boolean hasAnyParam(String url, List<String> params) {
        if (TextUtils.isEmpty(url)) return false;
        if (params == null || params.isEmpty()) return false;
        Uri uri = null;
        try {
            // Uri.parse does not validate its input. A URL without a query yields no names, and
            // the method returns false.
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (uri == null) return false;

        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames == null || queryParameterNames.isEmpty()) return false;

        // Matching is exact and case-sensitive against the decoded query parameter names.
        for (String param : params) {
            boolean contains = queryParameterNames.contains(param);
            if (contains) return true;
        }
        return false;
    }
}
