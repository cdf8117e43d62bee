/*
 * Exposes four JavaScript-callable methods for use from a WebView. Each one only writes a debug
 * log line whose tag and message come from the string decoders. onClick ignores its data argument.
 */
package app.ad.overlay;

import android.webkit.JavascriptInterface;

import app.util.Logger;
import app.util.strings.ByteStringDecoder;
import app.util.strings.StringDecoder;

public class JsBridge  {
    @JavascriptInterface
    public void onClose() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 0), ByteStringDecoder.decode(new byte[]{}, 79));
    }

    @JavascriptInterface
    public void onClick(String data) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 15));
    }

    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 152));
    }

    @JavascriptInterface
    public void clickAppPermission() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 15));
    }
}
