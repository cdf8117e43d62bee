package app.config2;

import android.view.View;
import android.view.ViewTreeObserver;

/** Waits for a newly added view's first layout, then has its parent lay out again around its size. */
public class ViewSizeHelper {

    public static void waitForLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (view.getParent() instanceof View) {
                        ((View) view.getParent()).requestLayout();
                    }
                }
            }
        });
    }
}
