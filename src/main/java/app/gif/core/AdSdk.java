/*
 * Reschedules itself on the drawable's executor after each frame's delay while the drawable is
 * visible, running and not rendering, and records when the next frame is due. A negative delay
 * instead clears that time and stops playback. Afterwards it posts a -1 handler message if none is
 * pending.
 */
package app.gif.core;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Task that reschedules itself on the drawable's executor after each frame delay.
 */
public class AdSdk extends TaskBase {
    public AdSdk(final AnimatedDrawable drawable) {
        super(drawable);
    }

    @Override
    public void execute() {
        final long delay = drawable.timing.delayFor(drawable.frameIndex);
        if (delay >= 0) {
            drawable.nextFrameTime = SystemClock.uptimeMillis() + delay;
            if (drawable.isVisible() && drawable.running) {
                if (!drawable.rendering) {
                    drawable.executor.remove(this);
                    drawable.future = drawable.executor.schedule(this, delay, TimeUnit.MILLISECONDS);
                }
            }
            // Listeners get a handler message only when the last frame is current, timed for the
            // next frame.
            if (!drawable.listeners.isEmpty() && drawable.currentFrame() == drawable.timing.getFrameCount() - 1) {
                    drawable.handler.sendEmptyMessageAtTime(drawable.nextMessage(), drawable.nextFrameTime);
            }
        } else {
            drawable.nextFrameTime = Long.MIN_VALUE;
            drawable.running = false;
        }
        if (drawable.isVisible() && !drawable.handler.hasMessages(-1)) {
            drawable.handler.sendEmptyMessageAtTime(-1, 0L);
        }
    }
}
