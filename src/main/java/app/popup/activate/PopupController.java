/*
 * Defines how an activation popup for a download record is shown and closed, with Callback
 * carrying its button clicks and its show and dismiss events back to the caller.
 */
package app.popup.activate;

import android.view.View;

import app.download.tracker.DownloadAdRecord;

/**
 * 激活弹窗控制类
 */
public interface PopupController {

    void dismiss();

    void show(DownloadAdRecord record, Callback callback);

    interface Callback {
        /**
         * 取消按钮点击
         */
        void onCancelClick(View view);

        /**
         * 打开按钮点击
         */
        void onOpenClick(View view);

        /**
         * popup 展示
         */
        void onShown();

        /**
         * popup 消失
         */
        void onDismissed();
    }
}
