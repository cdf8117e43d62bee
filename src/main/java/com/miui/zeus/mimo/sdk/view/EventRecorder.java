/*
 * Keeps one AdTrackingParams per gesture: a down starts a new record with the down point, and an
 * up adds the up point and the view size. Only when the gesture counts as a tap does it also add
 * the view's screen position.
 */
package com.miui.zeus.mimo.sdk.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import ad.analytics.events.AdTrackingParams;

/** Records the last touch on an ad's root view (down and up points, view size, screen position of a tap), in pixels. */
final class EventRecorder {
    private AdTrackingParams info = new AdTrackingParams();
    private long downTime;

    void record(View view, MotionEvent event) {
        // An up with no down before it fills in the record of the previous gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            info = new AdTrackingParams();
            // The down point is kept in width and position; the up point goes into duration and
            // adType below.
            info.width = (int) event.getX();
            info.position = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            info.duration = (int) event.getX();
            info.adType = (int) event.getY();
            info.sourceType = view.getWidth();
            info.videoTime = view.getHeight();
            int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            // Counts as a tap only if both axes moved less than the touch slop and less than the
            // tap timeout passed; e.g. with a slop of 16, a down at (100,200) and an up at
            // (110,205) soon after is a tap.
            if (Math.abs(info.duration - info.width) < slop && Math.abs(info.adType - info.position) < slop
                    && System.currentTimeMillis() - downTime < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                info.height = location[0];
                info.viewType = location[1];
            }
        }
    }

    AdTrackingParams get() {
        return info;
    }
}
