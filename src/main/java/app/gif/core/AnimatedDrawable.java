/*
 * Drawable that shows GIF frames from the GifInfoHandle opened in the constructor. draw always
 * paints the handle's current frame bitmap, scaled to the bounds. start schedules an AdSdk task on
 * the shared RenderThreadPool executor, and stop cancels it. The main-thread handler turns message
 * -1 into invalidateSelf and any other code into onAnimationCompleted calls. frameIndex and loop
 * are moved by advance and read through currentFrame and nextMessage. running is volatile so that
 * a write in start or stop is visible to other threads.
 */
package app.gif.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.AnimationListener;

/**
 * Plays a GIF opened from a GifSource: the render task (AdSdk) renders frame after frame on
 * RenderThreadPool; message -1 redraws, any other message is the loop number that just ended.
 */
public class AnimatedDrawable extends Drawable implements Animatable {
    public final ScheduledThreadPoolExecutor executor = RenderThreadPool.getInstance();
    /**
     * Copy-on-write lets listeners be added or removed while the handler is iterating over them.
     */
    public final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    public final GifInfoHandle timing;
    public volatile boolean running;
    public boolean rendering;
    public long nextFrameTime;
    public ScheduledFuture<?> future;
    public int frameIndex;
    public int loop;

    /**
     * Runs on the main looper, so invalidation and listener calls happen on the UI thread whatever
     * thread sends the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                invalidateSelf();
            } else {
                for (AnimationListener listener : listeners) {
                    listener.onAnimationCompleted(msg.what);
                }
            }
        }
    };

    public AnimatedDrawable(GifSource source) throws IOException {
        // An IOException from open propagates, so no drawable is built for a source that cannot be
        // opened.
        timing = source.open();
    }

    public int currentFrame() {
        return frameIndex;
    }

    public int nextMessage() {
        return loop;
    }

    /**
     * After the last frame playback starts again at frame 0 until the GIF's loop count (0 = forever)
     * is reached; then the index stays past the end and the next render ends playback.
     */
    public void advance() {
        // Example with 3 frames and loop count 2: indices 0,1,2, then loop becomes 1 (less than 2)
        // and playback restarts at 0,1,2. Then loop becomes 2, which is not less than 2, so
        // frameIndex is set to 3. With loop count 0, loop keeps growing and playback never stops.
        if (frameIndex + 1 < timing.getFrameCount()) {
            frameIndex++;
        } else if (++loop < timing.getLoopCount() || timing.getLoopCount() == 0) {
            frameIndex = 0;
        } else {
            frameIndex = timing.getFrameCount();
        }
    }

    @Override
    public void start() {
        // The guard keeps a repeated start from scheduling a second render task.
        if (!running) {
            running = true;
            // A delay of 0 runs the first render as soon as a pool thread is free.
            future = executor.schedule(new AdSdk(this), 0, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void stop() {
        running = false;
        if (future != null) {
            // cancel(false) stops a task that has not started but does not interrupt one already
            // running. running is cleared first for that case.
            future.cancel(false);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rectangle draws the whole frame, stretched to the drawable's bounds.
        canvas.drawBitmap(timing.frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return timing.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return timing.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because GIF frames may contain transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
