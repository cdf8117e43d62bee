/*
 * Static helpers that report whether an Activity is unusable and find the Activity behind a View
 * by walking up the view tree.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

///////////////////////////////////////////////////////////////////////////
// Activity相关工具类
///////////////////////////////////////////////////////////////////////////
public class ActivityUtil {

    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static Activity findActivity(View view) {
        while (view != null) {
            Context context = view.getContext();
            // Only a context that is itself an Activity matches; a wrapper around one is not
            // unwrapped here, so the walk moves on to the parent.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            ViewParent parent = view.getParent();
            view = (parent instanceof View) ? (View) parent : null;
        }
        return null;
    }
}
