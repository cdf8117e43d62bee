package com.telvonex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

/**
 * Draws a looping {@link Movie}, scaled to the measured size and centred.
 */
@SuppressLint("AppCompatCustomView")
public class GifView extends View {
    public float offsetY;
    public int scaledHeight;
    public long startTime;
    public Movie movie;
    public float scaleY;
    public boolean playing;
    public int scaledWidth;
    public float offsetX;
    public float scaleX;
    public Paint paint = new Paint();

    public GifView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing) {
            long now = SystemClock.uptimeMillis();
            if (startTime == 0) { // first time
                startTime = now;
            }
            // Get current frame of gif animation
            if (movie != null) {
                paint.setAntiAlias(true);
                int duration = movie.duration() == 0 ? 1000 : movie.duration();
                // Calculate current position in animation
                int relTime = (int) ((now - startTime) % duration);
                movie.setTime(relTime);

                // Set bounds depending on offset and scale
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                } else {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }
                canvas.scale(scaleX, scaleY);
                movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
                canvas.restore();
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        offsetX = (getWidth() - scaledWidth) / 2f;
        offsetY = (getHeight() - scaledHeight) / 2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int scaledW;
        int scaledH;
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            float scaleW;
            float scaleH = 1.0f;

            int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
            if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleW = (float) maximumWidth / movieWidth;
                } else {
                    scaleW = (float) maximumWidth / movieWidth;
                }
            } else {
                scaleW = 1.0f;
            }

            int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
            if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) maximumHeight / movieHeight;
                } else {
                    scaleH = (float) maximumHeight / movieHeight;
                }
            }
            scaleY = scaleH;
            scaleX = scaleW;
            scaledW = (int) (movieWidth * scaleW);
            scaledWidth = scaledW;
            scaledH = (int) (movieHeight * scaleH);
            scaledHeight = scaledH;
        } else {
            scaledW = getSuggestedMinimumWidth();
            scaledH = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(scaledW, scaledH);
    }
}
