package ad.overlay;

import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view laid over an ad's container: it tells its listener when the container's window
 * becomes visible with it attached (onResume) and when it is hidden or detached (onPause), so that
 * exposure checks run only while the ad can be seen.
 */
public class AdOverlayView extends View {
    public OnShownListener onShownListener;
    public boolean resumed;

    public interface OnShownListener {
        void onResume();

        void onPause();
    }

    public AdOverlayView(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(OnShownListener listener) {
        this.onShownListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        update();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        update();
    }

    public final void update() {
        boolean shown = isAttachedToWindow() && getWindowVisibility() == VISIBLE;
        if (shown == resumed || onShownListener == null) {
            return;
        }
        resumed = shown;
        if (shown) {
            onShownListener.onResume();
        } else {
            onShownListener.onPause();
        }
    }
}
