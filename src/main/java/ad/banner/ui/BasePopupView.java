/*
 * Abstract ad popup built on a FrameLayout that holds the ad data, its tracker, a bitmap, child
 * views and an optional animator. show only proceeds when a tracker exists and the view has no
 * parent, then lets the subclass decide via canShow before handing off to showContent. destroy
 * tears everything down in separate try blocks, so a failure in one step still lets the later
 * steps run.
 */
package ad.banner.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import app.assets.payload.LogUtils;
import app.text.StringDecoder;
import app.text.TextDecoder;
import app.ui.toast.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePopupView extends FrameLayout implements PopupView {
    /**
     * Taken from the params' video controller in the constructor; while null, show returns early
     * and destroy skips all reporting.
     */
    public AdInfo tracker;
    public Bitmap bitmap;//素材
    public MutableAdData params;
    public boolean closed;
    public CloseListener closeListener;
    public ViewWrapper.Builder callback;
    /**
     * Emptied in destroy right after the child views are removed from the layout.
     */
    public List<View> childViews = new ArrayList<View>();
    public Animator animator;

    public BasePopupView(Context context, AttributeSet attrs, int defStyleAttr, MutableAdData params) {
        super(context, attrs, defStyleAttr);
        this.params = params;
        // Without params or a video controller, tracker stays null and init is never called, so
        // the view stays inert.
        if (params != null && params.getVideoController() != null) {
            this.params = params;
            this.tracker = params.getVideoController();
            // Runs inside this constructor, so a subclass's own field initializers and constructor
            // body have not run yet.
            init();
        }
    }

    @Override
    public void show(final ActivityHost host) {
        if (tracker == null) {
            LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 175),
                    StringDecoder.decode(new byte[]{}, 44));
            return;
        }
        // A view that is already attached is not added again; the tracker gets an error report
        // instead.
        if (getParent() != null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 142),
                    StringDecoder.decode(new byte[]{}, 252) + this);
            tracker.reportError(StringDecoder.decode(new byte[]{}, 240),
                    TextDecoder.decode(new byte[]{}, 175), "", "");
            return;
        }
        if (canShow()) {
            showContent(host);
        }
    }

    public abstract boolean canShow();

    public abstract void showContent(final ActivityHost host);

    public abstract String getTitle();

    @Override
    public void onClick() {
    }

    public abstract void init();

    @Override
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public abstract void addContent(View content);

    public abstract void setBitmap(Bitmap bitmap);

    @Override
    public void destroy() {
        if (tracker != null) {
            LogUtils.logDebugTagged(TextDecoder.decode(new byte[]{}, 112),
                    StringDecoder.decode(new byte[]{}, 10) + tracker.getPosition()
                            + TextDecoder.decode(new byte[]{}, 0) + tracker.getName());
        }
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(TextDecoder.decode(new byte[]{}, 104),
                    TextDecoder.decode(new byte[]{}, 15), e);
        }
        try {
            removeAllViews();
            // Detaches this view from whatever container holds it, after its own children are
            // removed.
            ActivityHelper.removeFromParent(this);
            //清除子view
            childViews.clear();
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(TextDecoder.decode(new byte[]{}, 28),
                    TextDecoder.decode(new byte[]{}, 172), e);
        }
        try {
            // The close listener is notified before any tracking is reported, and even when
            // tracker is null.
            if (closeListener != null) {
                closeListener.onClose();
            }
            if (tracker != null) {
                // For position -1, impression, duration and close tracking are sent directly with
                // the tracker's params instead of calling onDismiss.
                if (tracker.getPosition() != -1) {
                    tracker.onDismiss();
                } else {
                    AdInfo.sendTracking(tracker.getTrackingUrls(StringDecoder.decode(new byte[]{}, 4)),
                            AdInfo.TrackingType.IMPRESSION, tracker.getTrackingParams());
                    AdInfo.sendTracking(tracker.getTrackingUrls(StringDecoder.decode(new byte[]{}, 33)),
                            AdInfo.TrackingType.DURATION, tracker.getTrackingParams());
                    AdInfo.sendTracking(tracker.getTrackingUrls(TextDecoder.decode(new byte[]{}, 224)), AdInfo.TrackingType.CLOSE
                            , tracker.getTrackingParams());
                }
                // Clears the tracker's state only after its events have been reported.
                tracker.clear();
            }
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(TextDecoder.decode(new byte[]{}, 174),
                    TextDecoder.decode(new byte[]{}, 150), e);
        }
        try {
            // Only the reference is dropped; the bitmap itself is not recycled here.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap = null;
            }
            if (params != null) {
                params.release();
                params = null;
            }
            // With tracker now null, a later show call returns at its first check.
            closeListener = null;
            callback = null;
            tracker = null;
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(TextDecoder.decode(new byte[]{}, 235),
                    StringDecoder.decode(new byte[]{}, 175), e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
