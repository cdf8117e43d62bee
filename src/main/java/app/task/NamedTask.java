/*
 * Base class for Runnable tasks. Subclasses implement execute, and run calls it and logs any
 * Throwable under the task's tag, with the message formatted into a decoded pattern. A failing
 * task therefore never throws into the thread that runs it.
 */
package app.task;

import app.util.Logger;
import app.util.StringUtils;
import lib.strings.codec.text.decode.ByteStringDecoder;

public abstract class NamedTask implements Runnable {
    public String tag;
    public String message;
    public boolean enabled;

    public NamedTask(String tag, String message) {
        this(tag, message, false);
    }

    public NamedTask(String tag, String message, boolean enabled) {
        this.tag = StringUtils.nullToEmpty(tag);
        this.message = StringUtils.nullToEmpty(message);
        this.enabled = enabled;
    }

    public abstract void execute() throws Exception;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            String format = ByteStringDecoder.decode(new byte[]{}, 205);
            Logger.errorThrowable(tag, String.format(format, message), t);
        }
    }
}
