/*
 * Throws NullPointerException naming the argument, such as "view == null", for a null value.
 */
package app.view.core.util;

public final class NullChecks {
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " == null");
        }
    }
}
