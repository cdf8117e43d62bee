/*
 * Relays calls from JavaScript in a WebView to a template view callback. Each of the four bridge
 * methods, exposed through @JavascriptInterface, writes a log entry and then forwards to the
 * matching callback method if a listener is set.
 */
package ad.template.view;

import android.webkit.JavascriptInterface;

import app.util.Logger;
import app.ad.overlay.JsBridge;
import textcodec.runtime.decoder.core.impl.ByteStringDecoder;
import textcodec.runtime.decoder.core.impl.StringDecoder;

public class TemplateAdJsBridge extends JsBridge {
    /**
     * Public and mutable, so it can be replaced or cleared after construction. Each bridge method
     * reads it once into a local before the null check, so the check and the call always see the
     * same reference.
     */
    public TemplateAdView.TemplateViewCallback listener;

    public TemplateAdJsBridge(TemplateAdView.TemplateViewCallback templateViewCallback) {
        this.listener = templateViewCallback;
    }

    @Override
    @JavascriptInterface
    public void clickAppPermission() {
        Logger.error(StringDecoder.decode(new byte[]{}, 91), ByteStringDecoder.decode(new byte[]{}, 80));
        TemplateAdView.TemplateViewCallback templateViewCallback = this.listener;
        if (templateViewCallback != null) {
            templateViewCallback.onPermissionRequest();
        }
    }

    @Override
    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger.error(StringDecoder.decode(new byte[]{}, 221), ByteStringDecoder.decode(new byte[]{}, 236));
        TemplateAdView.TemplateViewCallback templateViewCallback = this.listener;
        if (templateViewCallback != null) {
            templateViewCallback.onPrivacyRequest();
        }
    }

    @Override
    @JavascriptInterface
    public void onClick(String areaType) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ByteStringDecoder.decode(new byte[]{}, 79));
        stringBuilder.append(areaType);
        Logger.error(StringDecoder.decode(new byte[]{}, 78), stringBuilder.toString());
        TemplateAdView.TemplateViewCallback templateViewCallback = this.listener;
        if (templateViewCallback != null) {
            templateViewCallback.onAreaClick(areaType);
        }
    }

    @Override
    @JavascriptInterface
    public void onClose() {
        Logger.error(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 6));
        TemplateAdView.TemplateViewCallback templateViewCallback = this.listener;
        if (templateViewCallback != null) {
            templateViewCallback.onClose();
        }
    }
}
