package app.sdk.core.common.task;

/** A unit of work that TaskExecutor runs off the main thread. */
public abstract class BackgroundTask {

    public abstract void doInBackground();
}
