/** Stand-in for the outside JAD ad network SDK: its request limits: a placement may be limited to a number of requests a minute (README: Stand-ins). */
package app.jad.sdk.core.limit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ErrorCodeRegistry {
    public static final int REQUEST_LIMIT = 20050;
    public static final ErrorCodeRegistry INSTANCE = new ErrorCodeRegistry();

    public final Map<String, Integer> limits = new HashMap<>();
    public final Map<String, List<Long>> requests = new HashMap<>();

    public static ErrorCodeRegistry getInstance() {
        return INSTANCE;
    }

    /** The server side sets a placement's limit; 0 or none means unlimited. */
    public synchronized void setLimit(String placementId, int perMinute) {
        limits.put(placementId, perMinute);
    }

    public int resolveCode(boolean nativeAd, int adType) {
        return REQUEST_LIMIT;
    }

    /** Counts this request; true when the placement already had its limit of requests this minute. */
    public synchronized boolean isBlocked(int code, String placementId) {
        long now = System.currentTimeMillis();
        List<Long> times = requests.get(placementId);
        if (times == null) {
            times = new ArrayList<>();
            requests.put(placementId, times);
        }
        for (Iterator<Long> it = times.iterator(); it.hasNext(); ) {
            if (now - it.next() >= 60_000) {
                it.remove();
            }
        }
        Integer limit = limits.get(placementId);
        if (limit != null && limit > 0 && times.size() >= limit) {
            return true;
        }
        times.add(now);
        return false;
    }

    public int getErrorCode(int code) {
        return code;
    }
}
