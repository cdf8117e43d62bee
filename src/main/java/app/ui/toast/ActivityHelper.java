package app.ui.toast;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Taking ad views off the screen, and the device's screen class.
 */
public final class ActivityHelper {

    /** Takes the view out of its parent; a null view or one without a parent is left as it is. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void removeView(View view) {
        removeFromParent(view);
    }

    /** Empties the container and takes it out of its parent. */
    public static void releaseContainer(FrameLayout container) {
        if (container != null) {
            container.removeAllViews();
            removeFromParent(container);
        }
    }

    /** True for large and extra-large screens. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
