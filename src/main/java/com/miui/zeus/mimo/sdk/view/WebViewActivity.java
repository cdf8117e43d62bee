package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.sdk.core.internal.tracking.ClickTracker;
import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii;
import textcodec.runtime.codec.impl.base.StringDecoder;

/**
 * Shows a page of an ad (its privacy policy, permissions, landing page) in a WebView: the url its starter puts
 * under SplashAdController's url key, else the landing page of the ad ClickTracker keeps under the id put under
 * AdClickHandler's ad id key.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 70));
        if (TextUtils.isEmpty(url)) {
            BaseAdInfo adInfo = ClickTracker.get(getIntent().getLongExtra(iIII1Ii.iIII1Ii(new byte[]{}, 152), -1));
            url = adInfo == null ? null : adInfo.getLandingPageUrl();
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }
}
