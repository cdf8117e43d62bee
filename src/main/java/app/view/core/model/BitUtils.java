package app.view.core.model;

public final class BitUtils {

    // Returns a mask with only the given bit set.
    public static int toBit(int bit) {
        // bit must be 0–31, e.g. toBit(3) = 8 and toBit(31) is negative. Java masks the shift
        // count, so toBit(32) = 1.
        return 1 << bit;
    }

}
