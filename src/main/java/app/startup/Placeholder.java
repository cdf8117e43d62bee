/*
 * Contract for startup tasks: isAsync chooses the thread, and init does the work.
 */
package app.startup;

import android.app.Application;

public interface Placeholder {
    boolean isAsync();

    void init(Application application);
}
