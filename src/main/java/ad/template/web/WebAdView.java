/*
 * Frame layout that hosts one transparent, full-size WebView with JavaScript on, and shows ad HTML
 * in it through a JavaScript bridge that forwards to the template callback. The WebView is built
 * in the constructor, torn down and dropped when the layout leaves the window, and built again on
 * the next attach.
 */
package ad.template.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import codec.ByteStringDecoder;
import codec.StringDecoder;

import ad.template.view.TemplateAdView;
import ad.template.view.TemplateAdJsBridge;

/**
 * Web view to display web media views
 */
public class WebAdView extends EventRecordFrameLayout {
    public WebView webView;
    public TemplateAdView.TemplateViewCallback adListener;

    public WebAdView(Context context) {
        super(context);
        // Field initialisers run before this body, so webViewClient is already set when
        // setupWebView hands it to the WebView.
        setupWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(Context context) {
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, layoutParams);
    }

    public WebViewClient webViewClient = new WebViewClient() {
    };

    public void loadHtml(String html) {
        // Null or empty HTML is ignored, leaving the current page as it is.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        // Removing these names first means no earlier binding under them is left in place when the
        // page loads.
        webView.removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 32));
        webView.removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 98));
        webView.removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 2));
        // The bridge takes the callback set at this moment, so setTemplateUIControllerAdListener
        // must be called before loadHtml.
        TemplateAdJsBridge jsBridge = new TemplateAdJsBridge(adListener);
        webView.addJavascriptInterface(jsBridge, StringDecoder.decode(new byte[]{}, 129));
        // The base URL and history URL are null; the third and fourth arguments are the MIME type
        // and the encoding.
        webView.loadDataWithBaseURL(null, html, StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 97), null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Covers a re-attach after onDetachedFromWindow has destroyed the WebView and set the
        // field to null.
        if (webView == null) {
            setupWebView(getContext());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The WebView is taken out of the layout before it is destroyed; setting the field to null
        // lets the next attach build a new one.
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.pauseTimers();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void setTemplateUIControllerAdListener(TemplateAdView.TemplateViewCallback adListener) {
        this.adListener = adListener;
    }
}
