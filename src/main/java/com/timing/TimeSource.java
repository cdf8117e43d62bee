package com.timing;

/**
 * The clock the usage records measure play time with.
 */
public final class TimeSource {
    public static long currentMillis() {
        return System.currentTimeMillis();
    }
}
