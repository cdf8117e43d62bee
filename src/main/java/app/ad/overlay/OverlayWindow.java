/*
 * Shows a view as its own application-level window at the bottom center of the activity that hosts
 * it, and removes it again. create sets the view and an optional auto-hide delay; show finds the
 * activity from the view, gets and caches its WindowManager, copies the view's own width and
 * height into the shared layout params, adds the view and may schedule hide on the main thread.
 * hide removes the view the same way. The attached flag pairs each add with one remove, so
 * repeated show or hide calls do nothing while the window is already in that state.
 */
package app.ad.overlay;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;
import app.util.ActivityUtil;
import app.util.AppContext;
import app.deviceid.DeviceInfo;
import app.util.Logger;

public class OverlayWindow {
    public WindowManager windowManager;
    public View view;
    public long delayMillis;

    public int yOffset; //在view的底部，距离偏移量Y值
    public final WindowManager.LayoutParams layoutParams;
    public boolean attached;//窗口是否已经attach

    /**
     * The layout params are built once and reused by every show call; the bottom offset starts at
     * 30 dp converted to pixels and can be changed before showing.
     */
    public OverlayWindow() {
        layoutParams = createLayoutParams();
        yOffset = DeviceInfo.dpToPx(AppContext.getApplication(), 30.0F);
    }

    public static OverlayWindow create(View view, long delayMillis) {
        OverlayWindow overlayWindow = new OverlayWindow();
        overlayWindow.view = view;
        overlayWindow.delayMillis = delayMillis;
        return overlayWindow;
    }

    public void hide() {
        if (view == null) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 84), ByteStringDecoder.decode(new byte[]{}, 71));
            return;
        }
        Activity activity = ActivityUtil.findActivity(view);
        if (activity == null || ActivityUtil.isActivityGone(activity)) {
            Logger.error(StringDecoder.decode(new byte[]{}, 19), ByteStringDecoder.decode(new byte[]{}, 231));
            return;
        }
        WindowManager window = getWindowManager(activity);
        if (window == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 174));
            return;
        }
        // If removeView throws, attached stays true, so a later hide call tries the removal again.
        if (attached) {
            try {
                window.removeView(view);
                attached = false;
            } catch (Exception e) {
                Logger.errorThrowable(ByteStringDecoder.decode(new byte[]{}, 170), ByteStringDecoder.decode(new byte[]{}, 109), e);
            }
        }
    }

    public void show() {
        if (view == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 46), ByteStringDecoder.decode(new byte[]{}, 129));
            return;
        }
        Activity activity = ActivityUtil.findActivity(view);
        if (activity == null || ActivityUtil.isActivityGone(activity)) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 5), ByteStringDecoder.decode(new byte[]{}, 171));
            return;
        }
        WindowManager window = getWindowManager(activity);
        if (window == null) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 41), ByteStringDecoder.decode(new byte[]{}, 50));
            return;
        }
        if (!attached) {
            try {
                // Explicit sizes set on the view replace the WRAP_CONTENT defaults; with no layout
                // params on the view, the values from an earlier show stay in place, because the
                // params object is shared.
                ViewGroup.LayoutParams currentLp = view.getLayoutParams();
                if (currentLp != null) {
                    layoutParams.width = currentLp.width;
                    layoutParams.height = currentLp.height;
                }
                // With BOTTOM gravity, y is measured upward from the bottom edge, so the view
                // floats yOffset pixels above it.
                layoutParams.y = yOffset;
                window.addView(view, layoutParams);
                attached = true;
            } catch (Exception e) {
                Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 44), ByteStringDecoder.decode(new byte[]{}, 236), e);
            }
        }

        // auto-hide after the given delay
        if (delayMillis > 0) {
            // Each show call with a positive delay posts a new callback, even when the view was
            // already attached; earlier callbacks are not cancelled, so the first one to fire
            // hides the view.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, delayMillis);
        }
    }

    /**
     * The WindowManager is cached on the first call, so later calls reuse it even when given a
     * different activity.
     */
    public final WindowManager getWindowManager(Activity activity) {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(ByteStringDecoder.decode(new byte[]{}, 113));
        }
        return windowManager;
    }

    /**
     * Not focusable, so key and input-method focus stay with the activity; not touch-modal, so
     * touches outside the view reach the windows behind it.
     */
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return mLayoutParams;
    }
}
