package com.cwiffr;

import android.app.Activity;
import android.os.Bundle;

import app.launch.IntentLauncher;

/** A pass-through screen: opens the link it is started with (its string extra) and closes. */
public class TransitionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = firstStringExtra(getIntent().getExtras());
        if (url != null) {
            IntentLauncher.openLink(url, true, 0);
        }
        finish();
    }

    /** The link extra (its name is the caller's hidden string). */
    public static String firstStringExtra(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    return (String) value;
                }
            }
        }
        return null;
    }
}
