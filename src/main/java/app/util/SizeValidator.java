package app.util;

public final class SizeValidator {
    /** Stands for the original size of the image (Target#SIZE_ORIGINAL). */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    public static boolean isValidSize(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    public static boolean isValidDimension(int size) {
        return size > 0 || size == SIZE_ORIGINAL;
    }
}
