/** Stand-in for the outside landing-page SDK: an activity that shows the url it is given (under IntentLauncher's url key) in a WebView (README: Stand-ins). */
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import app.codec.StringDecoder;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 80));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
