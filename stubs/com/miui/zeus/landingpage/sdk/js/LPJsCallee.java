/** Stand-in for the outside landing-page SDK: base of the page's JavaScript callee; the SDK's own download service is not rebuilt, so downloadStart does nothing here (README: Stand-ins). */
package com.miui.zeus.landingpage.sdk.js;

import android.content.Context;
import android.webkit.WebView;

public class LPJsCallee {
    public final Context context;
    public final WebView webView;

    public LPJsCallee(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void downloadStart(String seCode) {
    }
}
