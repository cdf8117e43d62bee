package app.net.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues the upload and query tasks of the running tracking session; flush runs the queued ones.
 */
public final class TrackingController {
    public static final TrackingController current = new TrackingController();

    public final List<Runnable> pending = new ArrayList<>();

    public static TrackingController instance() {
        return current;
    }

    public synchronized void enqueue(Runnable task) {
        pending.add(task);
    }

    public void flush() {
        List<Runnable> tasks;
        synchronized (this) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
