package adsdk.core.base.util.view;

import android.app.Activity;

/**
 * Banner sizes for an Activity.
 */
public final class DensityUtil {

    /** The banner width in pixels: the given width, at most the Activity's current screen width. */
    public static int calcAdWidth(Activity activity, int width) {
        return Math.min(width, activity.getResources().getDisplayMetrics().widthPixels);
    }
}
