/*
 * A RelativeLayout that passes every touch it intercepts to its own EventRecorder and hands out
 * the recorder's latest record through getViewEventInfo.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ad.analytics.events.AdTrackingParams;

/** An ad's root RelativeLayout that records the touches on it for the click report. */
public class EventRecordRelativeLayout extends RelativeLayout {
    private final EventRecorder recorder = new EventRecorder();

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches bound for the child views pass through here first, so they are recorded as well,
        // and returning the super result does not change where they go.
        recorder.record(this, event);
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Returns the recorder's current object; a later down replaces it with a new one, while an up
     * fills in the one already handed out.
     */
    public AdTrackingParams getViewEventInfo() {
        return recorder.get();
    }
}
