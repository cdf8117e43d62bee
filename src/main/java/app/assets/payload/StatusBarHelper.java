package app.assets.payload;

import android.content.Context;

/**
 * The system status bar's size.
 */
public final class StatusBarHelper {

    /** The status bar height in pixels, 0 when the system does not name one. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
