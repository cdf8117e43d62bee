/** Stand-in for the outside JAD ad network SDK: a placement's load timeout (README: Stand-ins). */
package app.jad.sdk.core.timing;

public class Clock {
    public static final int DEFAULT_TIMEOUT_MS = 5000;

    public static int timeoutOf(String placementId) {
        return DEFAULT_TIMEOUT_MS;
    }
}
