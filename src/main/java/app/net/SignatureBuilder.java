/*
 * Builds an MD5 signature for a request. When headers are given, the hashed text starts with a
 * decoded prefix, the URL and the query string, joined by decoded separators. Next come the
 * headers, sorted by name and URL-encoded as name/value pairs, and last a decoded separator
 * followed by the private key.
 */
package app.net;

import android.text.TextUtils;

import lib.strings.codec.text.decode.StringDecoder;
import lib.strings.codec.text.decode.ByteStringDecoder;

import app.net.http.HttpHeader;
import app.util.Md5Util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignatureBuilder {

    public static String buildSignature(String url, String queryString, List<HttpHeader> httpHeaders, String privateKey) {
        StringBuilder content = new StringBuilder();
        StringBuilder headersContent = new StringBuilder();
        // With a null header list, the URL and query string are left out, so only the final
        // separator and the private key are hashed.
        if (httpHeaders != null) {
            content.append(ByteStringDecoder.decode(new byte[]{}, 251))
                    .append(ByteStringDecoder.decode(new byte[]{}, 220))
                    .append(url)
                    .append(ByteStringDecoder.decode(new byte[]{}, 68))
                    .append(queryString)
                    .append(StringDecoder.decode(new byte[]{-71}, 179));
            Map<String, HttpHeader> headerMap = new HashMap<String, HttpHeader>();
            List<String> keyList = new ArrayList<String>();
            // Null headers and headers with empty names are skipped. For a repeated name the last
            // header's value wins, but the name is listed only once, so keyList has no duplicates.
            for (HttpHeader header : httpHeaders) {
                if (header != null) {
                    if (!TextUtils.isEmpty(header.getName())) {
                        String key = header.getName();
                        if (!headerMap.containsKey(key)) {
                            keyList.add(key);
                        }
                        headerMap.put(key, header);
                    }
                }
            }
            // Sorting by name makes the signature independent of header order, so headers given as
            // [b, a] and [a, b] hash the same.
            Collections.sort(keyList);
            for (String key : keyList) {
                if (headersContent.length() > 0) {
                    headersContent.append(ByteStringDecoder.decode(new byte[]{}, 218));
                }
                // Header values must be non-null here, because URLEncoder.encode does not accept
                // null.
                headersContent.append(URLEncoder.encode(key))
                        .append(ByteStringDecoder.decode(new byte[]{}, 159))
                        .append(URLEncoder.encode(headerMap.get(key).getValue()));
            }
        }
        headersContent.append(ByteStringDecoder.decode(new byte[]{}, 45))
                .append(privateKey);
        content.append(headersContent);
        return Md5Util.md5Text(content.toString());
    }

}
