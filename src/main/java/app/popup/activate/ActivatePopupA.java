/*
 * Shows a download-activation prompt as a modal Dialog over the currently tracked activity and
 * passes its button, show and dismiss events to the caller's Callback. show builds the styled
 * view, titles it from the record's brand, schedules a dismiss after the record's exposure time,
 * then sizes and shows the dialog. The dialog field is the shared state: show sets it, and dismiss
 * clears it, whether the timer or a foreground change calls it.
 */
package app.popup.activate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import app.deviceid.DeviceInfo;
import app.download.tracker.DownloadAdRecord;
import app.lifecycle.ActivityTracker;
import app.lifecycle.ForegroundListener;
import app.lifecycle.LifecycleRegistry;
import app.text.codec.StringDecoder;
import app.util.ActivityUtil;
import app.util.AppContext;
import app.util.ResIds;

public class ActivatePopupA implements PopupController, ForegroundListener {

    public Dialog dialog;

    public ActivatePopupA() {
        // Every instance is registered for foreground changes as soon as it is built.
        LifecycleRegistry.getInstance().register(this);
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        // Only a change to foreground closes the popup; going to the background leaves it up.
        if (foreground) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Sets the width to the screen's shorter side minus 12 dp on each side and the height to fit
     * the content; for example, a 1080 px short side at 3x density gives 1080 - 72 = 1008 px.
     */
    public final void applyDialogSize(Dialog dialog) {
        Window window = dialog.getWindow();
        // Without a window or attributes, the dialog keeps its default size.
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }

        int parentSize = DeviceInfo.getScreenMinSide(AppContext.getApplication());
        int diff = 2 * DeviceInfo.dpToPx(AppContext.getApplication(), 12.0F);

        params.width = parentSize - diff;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Joins four decoded fragments with the record's brand between the second and third; a null or
     * empty brand adds nothing.
     */
    public final String buildTitle(DownloadAdRecord record) {
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 57))
                .append(StringDecoder.decode(new byte[]{}, 245))
                .append(TextUtils.isEmpty(record.getBrand()) ? "" : record.getBrand())
                .append(StringDecoder.decode(new byte[]{}, 135))
                .append(StringDecoder.decode(new byte[]{}, 168))
                .toString();
    }

    @Override
    public void show(DownloadAdRecord record, final Callback callback) {
        // Without a record or a live current activity, nothing is shown and no Callback method
        // runs.
        if (record == null) {
            return;
        }
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || ActivityUtil.isActivityGone(activity)) {
            return;
        }

        ActivatePopupStyleViewA popupView = ActivatePopupStyleViewA.a(activity);
        popupView.setTitle(buildTitle(record));
        popupView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCancelClick(view);
                }
            }
        });
        popupView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onOpenClick(view);
                }
            }
        });
        // auto-dismiss once the exposure time has passed
        popupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes through dismiss, which acts only while the field holds a showing dialog.
                dismiss();
            }
        }, record.getPopExposedTime());

        dialog = new Dialog(activity, ResIds.getStyleId(StringDecoder.decode(new byte[]{}, 31)));
        dialog.setContentView(popupView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (callback != null) {
                    callback.onShown();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });
        applyDialogSize(dialog);
        // Outside touches and the back key cannot close it, so it closes only through dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

}
