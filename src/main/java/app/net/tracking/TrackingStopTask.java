/*
 * Stops tracking by setting the shared stopped flag, flushing the controller if one exists, and
 * then clearing the response listener.
 */
package app.net.tracking;

import app.net.core.TrackingState;

public final class TrackingStopTask implements Runnable {

    @Override
    public void run() {
        TrackingState.stopped = true;

        if (TrackingController.instance() != null) {
            TrackingController.instance().flush();
        }
        BaseResponse.setListener(null);
    }
}
