/** Stand-in for the outside mediation ad SDK: the plain ad every format shows, a placeholder view (README: Stand-ins). */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A coloured box with an "Ad" label (a click on it is the ad's click) and a "Close" button. */
public class MMAdView extends FrameLayout {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final TextView label;
    public final TextView closeButton;

    public MMAdView(Context context, String tagId, int color, final Runnable onClick, final Runnable onClose) {
        super(context);
        setBackgroundColor(color);
        label = new TextView(context);
        label.setText("Ad " + tagId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(-1, -1));
        closeButton = new TextView(context);
        closeButton.setText("Close");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackgroundColor(0xFFC62828);
        closeButton.setPadding(16, 8, 16, 8);
        addView(closeButton, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                onClose.run();
            }
        });
    }

    /** Takes the ad off the screen. */
    public void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /** A load answers on the main thread, a failure when the request names no tag id. */
    public static void answer(final String tagId, final Runnable loaded, final Failure failed) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(tagId)) {
                    failed.onFailed(new MMAdError(MMAdError.ERROR_NO_TAG_ID, "no tag id"));
                } else {
                    loaded.run();
                }
            }
        });
    }

    public interface Failure {
        void onFailed(MMAdError error);
    }
}
