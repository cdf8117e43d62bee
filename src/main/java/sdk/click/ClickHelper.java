package sdk.click;

import android.view.View;

/** Sets click listeners on ad views that may be missing from a template. */
public final class ClickHelper {
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
