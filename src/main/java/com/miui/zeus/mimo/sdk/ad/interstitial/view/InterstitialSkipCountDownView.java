/*
 * A TextView for the interstitial template's countdown and skip button, built from layout XML
 * through its two-argument constructor.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The interstitial template's countdown and skip button. */
public class InterstitialSkipCountDownView extends TextView {
    public InterstitialSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
