package com.afazeb;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.cwiffr.TransitionActivity;

/** The questionnaire page: a web view of the page the game names (its string extra). */
public class WebViewActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String page = TransitionActivity.firstStringExtra(getIntent().getExtras());
        if (page != null) {
            webView.loadUrl(page);
        }
    }
}
