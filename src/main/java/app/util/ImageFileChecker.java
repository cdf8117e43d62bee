/*
 * Decides whether a path points to an image by reading only the file's header through
 * BitmapFactory and matching the reported MIME type against a fixed list.
 */
package app.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageFileChecker {
    public static final String[] imageMimeTypes = {};

    public static boolean isImageFile(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }

        // Reads only the header to get the MIME type
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);

        // Returns true on the first exact, case-sensitive match with any listed entry.
        for (String mimeType : imageMimeTypes) {
            if (TextUtils.equals(opts.outMimeType, mimeType)) {
                return true;
            }
        }
        return false;
    }
}
