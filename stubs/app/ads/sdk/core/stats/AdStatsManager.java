/** Stand-in for the outside ad network SDK of the JAD banner: its tracking-URL uploader: it keeps the URLs it is given (README: Stand-ins). */
package app.ads.sdk.core.stats;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdStatsManager {
    public static final AdStatsManager INSTANCE = new AdStatsManager();
    public final List<String> urls = new CopyOnWriteArrayList<>();

    public static AdStatsManager getInstance() {
        return INSTANCE;
    }

    public void addUrls(String[] add) {
        if (add != null) {
            urls.addAll(Arrays.asList(add));
        }
    }
}
