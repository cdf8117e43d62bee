package adsdk.core.impl.internal.base.manager;

import android.os.Handler;
import android.os.Looper;

/** A repeating timer on the main thread (the splash ad's countdown). */
public class AdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    /** Runs the task after delay ms and then every period ms, until cancel. */
    public void schedule(long delay, final long period, final Runnable task) {
        cancel();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                handler.postDelayed(this, period);
            }
        };
        handler.postDelayed(tick, delay);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
