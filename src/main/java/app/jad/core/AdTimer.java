package app.jad.core;

import android.content.Context;

/**
 * Times one ad from its load to its close. Stamps are epoch ms; "current" is the last stamp
 * taken. Some moments go by two names, as the ad classes call them (ads/banner).
 */
public class AdTimer {
    public final long loadTime = System.currentTimeMillis();
    public long requestTime = loadTime;
    public long showTime;
    public long failTime;
    public long currentTime;
    public long viewStartTime;

    public long now() {
        return System.currentTimeMillis();
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setRequestTime(long time) {
        requestTime = time;
    }

    public long getRequestTime() {
        return requestTime;
    }

    /** When the request went out; also getStartTime. */
    public long getStartTime() {
        return requestTime;
    }

    /** The id the reports give the request: its load time. Also getTimeOffset. */
    public long getRequestId() {
        return loadTime;
    }

    public long getTimeOffset() {
        return getRequestId();
    }

    /** The time of an error being logged; also getTimestamp. */
    public long getErrorTime() {
        return now();
    }

    public long getTimestamp() {
        return getErrorTime();
    }

    public void setShowTime(long time) {
        showTime = time;
        currentTime = time;
    }

    public void markShowTime(long time) {
        setShowTime(time);
    }

    public long getShowTime() {
        return showTime;
    }

    /** The time of a lost bid or a failed show; also markFailTime. */
    public void setFailTime(long time) {
        failTime = time;
        currentTime = time;
    }

    public void markFailTime(long time) {
        setFailTime(time);
    }

    public long getFailTime() {
        return failTime;
    }

    public void markTime(long time) {
        currentTime = time;
    }

    public long currentTime() {
        return currentTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void startViewTimer() {
        viewStartTime = now();
    }

    /** How long the ad has been in view since its render, 0 before. */
    public long getViewableTime() {
        return viewStartTime == 0 ? 0 : now() - viewStartTime;
    }

    /** A loaded ad: what the network answered for a placement. */
    public static class AdHost {
        public final Context context;
        public final String placementId;
        public final String requestId;
        public String title;
        public String bidToken;
        public int ecpm;
        public int type = 4;
        public boolean closeEnabled = true;
        public String[] impressionUrls = new String[0];
        public String[] clickUrls = new String[0];

        public AdHost(Context context, String placementId, String requestId) {
            this.context = context;
            this.placementId = placementId;
            this.requestId = requestId;
        }
    }
}
