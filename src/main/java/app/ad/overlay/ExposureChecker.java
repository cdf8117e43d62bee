/*
 * Decides when a view counts as seen. The caller posts this Runnable once; run then re-posts
 * itself on the handler every tenth of TimeUtils.SECOND_MILLIS. Once the view has stayed at least
 * half visible for halfDelay, run removes its callbacks, sets exposed and calls the listener's
 * onAdShow. Any poll that finds the view hidden resets the visibility streak.
 */
package app.ad.overlay;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import app.util.TimeUtils;

public class ExposureChecker implements Runnable {
    public Handler handler;
    public View view;
    /**
     * Half of TimeUtils.SECOND_MILLIS: how long the view must stay visible without a break before
     * it is reported.
     */
    public final int halfDelay = TimeUtils.SECOND_MILLIS / 2;
    public ExposureListener listener;
    /**
     * Time of the first poll in the current visible streak; 0 means no streak is running.
     */
    public long firstVisibleTime = 0;
    /**
     * Once true, run returns at once, so onAdShow fires at most once unless this flag is reset.
     */
    public boolean exposed = false;

    public interface ExposureListener {
        void onAdShow();
    }

    public ExposureChecker(final Handler handler, final View view, final ExposureListener listener) {
        this.handler = handler;
        this.listener = listener;
        this.view = view;
    }

    /**
     * True only if the view's window is visible, the view is attached, it has a global visible
     * rect and a positive measured size, and the visible rect is at least visiblePercentage of the
     * measured height. For example, a measured height of 200 with 0.5 needs a visible rect at
     * least 100 tall. Width is only checked for being positive.
     */
    public final boolean isViewVisible(final View view, final double visiblePercentage) {
        boolean visible = false;
        if (view == null)
            return visible;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view.getWindowVisibility() != View.VISIBLE || !view.isAttachedToWindow())
                return false;
        } else {
            if (view.getWindowVisibility() != View.VISIBLE || !isAttached(view))
                return false;
        }
        final Rect rect = new Rect();
        visible = view.getGlobalVisibleRect(rect);
        if (!visible) {
            return false;
        }
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        visible = false;
        if (height > 0 && width > 0 && rect.bottom - rect.top >= view.getMeasuredHeight() * visiblePercentage)
            visible = true;
        return visible;
    }

    /**
     * On older SDK levels, attachment is judged by whether the view has a window token.
     */
    public final boolean isAttached(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return view.isAttachedToWindow();
        return view.getWindowToken() != null;
    }

    public final void notifyShown() {
        listener.onAdShow();
    }

    // Polls the view and reports it once it has stayed at least half visible for halfDelay ms
    @Override
    public void run() {
        if (exposed)
            return;
        // Returns without re-posting, so polling stops for good when there is no view.
        if (view == null) {
            firstVisibleTime = 0;
            return;
        }
        if (isViewVisible(view, 0.5)) {
            final long now = System.currentTimeMillis();
            if (firstVisibleTime == 0)
                firstVisibleTime = now;
            // The streak has lasted halfDelay, so polling ends and the view is reported.
            if (TimeUtils.isTimeout(firstVisibleTime, halfDelay)) {
                handler.removeCallbacks(this);
                exposed = true;
                notifyShown();
            } else {
                handler.postDelayed(this, TimeUtils.SECOND_MILLIS / 10);
            }
        } else {
            // The view is hidden: keep polling and start the streak over.
            handler.postDelayed(this, TimeUtils.SECOND_MILLIS/10);
            firstVisibleTime = 0;
            exposed = false;
        }

    }
}
