/*
 * A TextView that shows the splash skip label with the seconds left.
 */
package com.miui.zeus.mimo.sdk.ad.splash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qzf.woly.mig.R;

/** The splash ad's skip button, showing the seconds left. */
public class SplashSkipCountDownView extends TextView {
    public SplashSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The seconds fill the mimo_skip format argument, so the resource sets where they appear.
     */
    public void setCountDown(String seconds) {
        setText(getContext().getString(R.string.mimo_skip, seconds));
    }
}
