/*
 * An empty hook: setDebug accepts a flag and does nothing with it.
 */
package app.device;

public class DebugConfig {
    public static void setDebug(boolean debug) {
    }
}
