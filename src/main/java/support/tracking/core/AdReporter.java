/*
 * Process-wide instance whose create() returns a new, empty Placeholder on each call.
 */
package support.tracking.core;

public class AdReporter {
    public static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public Placeholder create() {
        return new Placeholder();
    }
}
