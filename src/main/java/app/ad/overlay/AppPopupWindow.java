/*
 * PopupWindow subclass whose dismiss checks the method name of its immediate caller, taken from a
 * fresh stack trace. When that name matches one decoded name and a DismissListener is set, only
 * the listener is notified and the window stays open. Otherwise the window closes through
 * superDismiss, which callers can also use directly to close it without the check.
 */
package app.ad.overlay;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import app.util.strings.StringDecoder;

public class AppPopupWindow extends PopupWindow {

    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Can be set directly or through setDismissListener; while null, every dismissal closes the
     * window.
     */
    public DismissListener dismissListener;

    public AppPopupWindow(Context context) {
        super(context);
    }

    public AppPopupWindow(View contentView) {
        super(contentView);
    }

    @Override
    public void dismiss() {
        StackTraceElement[] elements = new Exception().getStackTrace();
        // Element 0 is this dismiss call and element 1 its caller; with fewer than two frames
        // there is no caller to check, so the window simply closes.
        if (elements.length < 2) {
            super.dismiss();
            return;
        }
        // A dismissal requested from one particular caller is handed to the listener, if set
        StackTraceElement element = elements[1];
        String method = element.getMethodName();
        if (StringDecoder.decode(new byte[]{}, 162).equals(method)) {
            if (dismissListener !=null) {
                dismissListener.onDismissed();
                return;
            }
        }
        superDismiss();
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Closes the window unconditionally, skipping the caller check made in dismiss.
     */
    public final void superDismiss() {
        super.dismiss();
    }
}
