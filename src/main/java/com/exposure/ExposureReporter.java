package com.exposure;

import com.milevio.tracker.EventTracker;

import app.bootstrap.SdkManager;

/** Reports an exposure the game names (event type and place) as an analytics event. */
public final class ExposureReporter {

    public static void reportExposure(String type, String place) {
        EventTracker.getInstance().event(SdkManager.getInstance().getContext(), type, place);
    }
}
