/*
 * Shared thread pool created once at class load and sized from the CPU count, treating fewer than
 * four cores as four.
 */
package app.launch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public final static ExecutorService executor;

    static {

        int cpuCount = Runtime.getRuntime().availableProcessors();

        if (cpuCount < 4) {
            cpuCount = 4;
        }

        // Example with 4 cores: 5 core threads, at most 9. Extra threads start only once 128 tasks
        // are queued, and idle extras end after 1 second.
        executor = new ThreadPoolExecutor(
                cpuCount + 1,
                cpuCount * 2 + 1,
                1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128)
        );

        Executors.newSingleThreadExecutor();

    }
}
