package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Frame for an ad's picture or video. With an aspect ratio (width / height) set, mode 0 sizes the
 * height from the width and mode 1 the width from the height; the scale (1 = whole, 2 = half)
 * divides the measured size. The orientation mode is kept for the callers that set it.
 */
public class MediaContainer extends FrameLayout {
    public float aspectRatio;
    public int mode;
    public int scale = 1;
    public int orientationMode;

    public MediaContainer(Context context) {
        super(context);
    }

    public MediaContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setScale(int scale) {
        this.scale = scale > 0 ? scale : 1;
        requestLayout();
    }

    public void setOrientationMode(int orientationMode) {
        this.orientationMode = orientationMode;
    }

    /** 1 when the first child shows a picture, 2 for any other media view, 0 when empty. */
    public int getMediaType() {
        if (getChildCount() == 0) {
            return 0;
        }
        return getChildAt(0) instanceof ImageView ? 1 : 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec) / scale;
            int height = MeasureSpec.getSize(heightMeasureSpec) / scale;
            if (mode == 0 && width > 0) {
                height = (int) (width / aspectRatio);
            } else if (height > 0) {
                width = (int) (height * aspectRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
