package app.util;

import android.graphics.Bitmap;

public final class FastBlur {
    public static final int SCALE = 8;

    /**
     * A blurred copy of the bitmap: scaled down by SCALE and back up with filtering. Null stays null.
     */
    public static Bitmap blur(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
