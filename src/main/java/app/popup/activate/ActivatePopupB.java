/*
 * Shows the activation prompt as an OverlayWindow instead of a Dialog, adding the record's icon,
 * and passes button and visibility events to the Callback. Shown and dismissed are reported from
 * the view's attach and detach events rather than from dialog listeners. The popup field is set by
 * show and cleared by dismiss, which also runs when the registry reports foreground.
 */
package app.popup.activate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import app.ad.overlay.OverlayWindow;
import app.download.tracker.DownloadAdRecord;
import app.lifecycle.ActivityTracker;
import app.lifecycle.ForegroundListener;
import app.lifecycle.LifecycleRegistry;
import app.text.codec.ByteStringDecoder;
import app.text.codec.StringDecoder;
import app.util.ActivityUtil;

public class ActivatePopupB implements PopupController, ForegroundListener {

    /**
     * Null means there is nothing to hide; show sets it and dismiss clears it.
     */
    public OverlayWindow popup;

    public ActivatePopupB() {
        LifecycleRegistry.getInstance().register(this);
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        if (foreground) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // No showing check is made here; any window still held is hidden and released.
        if (popup != null) {
            popup.hide();
            popup = null;
        }
    }

    /**
     * Joins four decoded fragments around the brand, taking the last one from ByteStringDecoder; a
     * null or empty brand adds nothing.
     */
    public final String buildTitle(DownloadAdRecord record) {
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 48))
                .append(StringDecoder.decode(new byte[]{}, 161))
                .append(TextUtils.isEmpty(record.getBrand()) ? "" : record.getBrand())
                .append(StringDecoder.decode(new byte[]{}, 31))
                .append(ByteStringDecoder.decode(new byte[]{}, 47))
                .toString();
    }

    @Override
    public void show(DownloadAdRecord record, final Callback callback) {
        // Returns without showing anything or calling back when no current activity is tracked or
        // it is gone.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || ActivityUtil.isActivityGone(activity)) {
            return;
        }

        ActivatePopupStyleViewB popupView = ActivatePopupStyleViewB.a(activity);
        popupView.setImage(record.getIconUrl());
        popupView.setTitle(buildTitle(record));
        popupView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onOpenClick(view);
                }
            }
        });
        popupView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCancelClick(view);
                }
            }
        });
        // onShown fires when the overlay attaches the view and onDismissed when it is detached,
        // whatever caused the removal.
        popupView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (callback != null) {
                    callback.onShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });

        // The record's exposure time is handed to the overlay along with the view.
        popup = OverlayWindow.create(popupView, record.getPopExposedTime());
        popup.show();
    }

}
