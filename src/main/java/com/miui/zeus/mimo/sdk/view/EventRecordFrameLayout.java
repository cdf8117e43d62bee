/*
 * A FrameLayout that passes every touch it intercepts to its own EventRecorder and hands out the
 * recorder's latest record through getViewEventInfo.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ad.analytics.events.AdTrackingParams;

/** An ad's root FrameLayout that records the touches on it for the click report. */
public class EventRecordFrameLayout extends FrameLayout {
    private final EventRecorder recorder = new EventRecorder();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Recording in the intercept step sees touches meant for the children too, and returning
        // the super result leaves their dispatch unchanged.
        recorder.record(this, event);
        return super.onInterceptTouchEvent(event);
    }

    public AdTrackingParams getViewEventInfo() {
        return recorder.get();
    }
}
