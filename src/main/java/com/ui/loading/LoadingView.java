/*
 * Draws two concentric stroked rings behind a centred TextView that fills the view. The colour
 * setters invalidate the view so onDraw repaints, and onDraw works out the stroke and radii from
 * the current size on each pass.
 */
package com.ui.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A button face: a text in the middle of two rings (outer ring colour, inner "ring three" colour). */
public class LoadingView extends FrameLayout {
    public final TextView centerText;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringThreePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this the rings would never be painted.
        setWillNotDraw(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringThreePaint.setStyle(Paint.Style.STROKE);
        centerText = new TextView(context);
        centerText.setGravity(Gravity.CENTER);
        addView(centerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public TextView getCenterText() {
        return centerText;
    }

    public void setRingColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void setRingThreeColor(int color) {
        ringThreePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twentieth of the shorter side but at least 2 pixels; e.g. a 200x100 view
        // gives stroke 5, outer radius 50-5=45 and inner radius 45-10=35.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 20f);
        ringPaint.setStrokeWidth(stroke);
        ringThreePaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Taking the stroke off the radius keeps the outer ring's stroke inside the view's bounds.
        float radius = Math.min(cx, cy) - stroke;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawCircle(cx, cy, radius - 2 * stroke, ringThreePaint);
    }
}
