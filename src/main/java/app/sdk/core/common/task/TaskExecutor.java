/*
 * Wraps each BackgroundTask in a Runnable and hands it to the shared ThreadUtils.EXECUTOR pool, so
 * doInBackground runs there; getInstance returns one eagerly built shared instance.
 */
package app.sdk.core.common.task;

import app.util.ThreadUtils;

/** Runs BackgroundTasks on the shared worker pool (app.util.ThreadUtils.EXECUTOR). */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(final BackgroundTask task) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.doInBackground();
            }
        });
    }
}
