/*
 * Single-thread scheduled executor, shared through a holder class. Its DiscardPolicy drops
 * rejected tasks silently instead of throwing.
 */
package app.gif.core;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class RenderThreadPool extends ScheduledThreadPoolExecutor {

    public static RenderThreadPool getInstance() {
        return SingletonHolder.get();
    }

    public RenderThreadPool() {
        super(1, new DiscardPolicy());
    }

    public static final class SingletonHolder {
        public static final RenderThreadPool INSTANCE = new RenderThreadPool();

        public static RenderThreadPool get() {
            return INSTANCE;
        }
    }
}
