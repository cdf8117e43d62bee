package app.gif.core.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Callbacks for drawing frames and receiving frame bounds.
 */
public interface FrameListener {
    /**
     * Draws the given frame bitmap on the canvas.
     *
     * @param canvas target canvas
     * @param paint paint to draw with
     * @param src frame bitmap
     */
    void drawFrame(Canvas canvas, Paint paint, Bitmap src);

    /**
     * Receives new bounds.
     *
     * @param bounds the bounds
     */
    void onBoundsChanged(Rect bounds);
}
