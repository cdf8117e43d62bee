/*
 * Builds the popup in code, with no layout file: a vertical white panel holding a centered title
 * above a row of two buttons. The caller fills in the title and attaches its own click listeners
 * through the setters, and the view itself reacts to nothing. The fields are left public so that
 * style B can move them around after this constructor has run.
 */
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qzf.woly.mig.R;

/** Style A of the activation popup (a dialog's content): a title over a Cancel and an Open button. */
public class ActivatePopupStyleViewA extends LinearLayout {
    public final TextView titleView;
    public final Button cancelButton;
    public final Button openButton;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Turns 16 dp into pixels for the current screen; for example, a density of 2.0 gives 32
        // pixels of padding on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setText(R.string.ads_popup_cancel);
        openButton = new Button(context);
        openButton.setText(R.string.ads_popup_open);
        // Each button gets width 0 and weight 1, so the two share the row equally whatever their
        // text.
        buttons.addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(openButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A static factory that does the same as the constructor.
     */
    public static ActivatePopupStyleViewA a(Context context) {
        return new ActivatePopupStyleViewA(context);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openButton.setOnClickListener(listener);
    }
}
