package app.time;

public final class Clock {
    /** How long a device location read stays valid, in milliseconds: 30 minutes. */
    public static final long VALIDITY_WINDOW = 30 * 60 * 1000L;

    public static long getValidityWindow() {
        return VALIDITY_WINDOW;
    }
}
