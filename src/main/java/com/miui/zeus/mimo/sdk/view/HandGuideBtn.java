package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The hand pointing at the button of an ad template. */
public class HandGuideBtn extends LinearLayout {
    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
