/** Stand-in for the outside ad network SDK of the JAD banner: its event reports, logged and kept in memory (README: Stand-ins). */
package app.ads.sdk.core.stats;

import android.content.Context;

import app.ads.sdk.core.constant.type.AdEvent2;
import app.ads.sdk.core.constant.type.AdFormat;
import app.ads.sdk.core.constant.type.AdNetwork;
import app.util.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdReporter {
    public static final String STAGE_LOAD = "load";
    public static final String STAGE_SIZE = "size";

    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public static void add(String line) {
        Logger.info("[report] " + line);
        sent.add(line);
    }

    public static void reportLoadError(long time, String stage, int code, String message) {
        add("error " + stage + " " + code + " " + message);
    }

    public static void reportShow(Context context, String pid, AdNetwork network, AdFormat format, int slotIndex, long requestId, int count,
                                  int renderId, long requestDuration, long loadDuration, int code, int percent, String trackId) {
        add("show " + format + " " + pid + " " + slotIndex + " request=" + requestDuration + " load=" + loadDuration + " track=" + trackId);
    }

    public static void reportError(Context context, String stage, int code, long requestId, String pid, AdNetwork network, AdFormat format,
                                   int width, int height, int slotIndex) {
        add("error " + stage + " " + code + " " + format + " " + pid + " " + width + "x" + height);
    }

    public static void report(Context context, String pid, AdNetwork network, AdFormat format, int slotIndex, AdEvent2 event, long requestId,
                              int count, int position, long requestDuration, long loadDuration, long showDuration, int code, int percent) {
        add("event " + event + " " + format + " " + pid + " " + slotIndex + " position=" + position + " show=" + showDuration);
    }
}
