/*
 * Reuses style A's constructor, then lays the same children out in a horizontal row with the icon
 * in front. The icon loads from a URL through Glide only when setImage is given text.
 */
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Style B of the activation popup (a bar over the app): style A's title and buttons after the app's icon. */
public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    public final ImageView imageView;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // A 40 dp square icon, which is 120 pixels at a density of 3.0.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        // Inserted at index 0, so the children become icon, title, buttons; the getChildAt(2)
        // below relies on this order.
        addView(imageView, 0, new LayoutParams(size, size));
        titleView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Child 2 is now the button row, changed from full width to wrap so it fits beside the
        // title that takes the leftover space.
        getChildAt(2).setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static ActivatePopupStyleViewB a(Context context) {
        return new ActivatePopupStyleViewB(context);
    }

    public void setImage(String url) {
        // For a null or empty URL the icon stays blank.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(imageView);
        }
    }
}
