package app.gif.core;

/**
 * One step of a drawable's playback on its render thread: execute() renders the current frame,
 * then the drawable moves on to its next frame.
 */
public abstract class TaskBase implements Runnable {
    public final AnimatedDrawable drawable;

    public TaskBase(AnimatedDrawable drawable) {
        this.drawable = drawable;
    }

    public abstract void execute();

    @Override
    public final void run() {
        execute();
        drawable.advance();
    }
}
