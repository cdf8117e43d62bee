/*
 * Hands a bitmap that was read from disk to its task's callback when the main-thread handler runs
 * it. Any exception the callback throws is printed and swallowed.
 */
package app.image.cache;

import android.graphics.Bitmap;

public class DeliverBitmapRunnable implements Runnable {
    public final LoadFromDiskTask task;
    public final Bitmap bitmap;

    public DeliverBitmapRunnable(LoadFromDiskTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            task.callback.onBitmapLoaded(task.url, bitmap);
        } catch( Throwable e) {
            e.printStackTrace();
        }
    }
}
