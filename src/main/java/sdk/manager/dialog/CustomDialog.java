/*
 * Builds a Dialog from a theme and a layout, then sizes its window from dp values. Negative sizes
 * pass through unchanged, so LayoutParams constants such as MATCH_PARENT (-1) keep their meaning.
 */
package sdk.manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.WindowManager;

/** A dialog of the given style and content, sized in dp (negative: wrap content, as LayoutParams). */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, float width, float height, int layoutId, int styleId) {
        super(context, styleId);
        setContentView(layoutId);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = toPx(context, width);
        params.height = toPx(context, height);
        getWindow().setAttributes(params);
    }

    /**
     * For example, 100 dp on a screen of density 2.0 gives 200 px, and the cast drops any
     * fraction.
     */
    public static int toPx(Context context, float dp) {
        if (dp < 0) {
            return (int) dp;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
