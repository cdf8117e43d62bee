/*
 * Millisecond constants built up from SECOND_MILLIS, plus a timeout check against the current wall
 * clock.
 */
package app.util;

public final class TimeUtils {

    public static int SECOND_MILLIS = 1000;
    public static int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    public static int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Uses the absolute gap, so a timestamp in the future can also time out. For example, now
     * 10000, timestamp 4000 and timeout 5000 give 6000 > 5000, which is true.
     */
    public static boolean isTimeout(long timestamp, long timeout) {
        return Math.abs(System.currentTimeMillis() - timestamp) > timeout;
    }
}
