/** Stand-in for the outside ad network SDK of the JAD banner: a loaded banner ad (README: Stand-ins). */
package app.ads.sdk.core.host;

import android.content.Context;

public class AdHost {
    public final Context context;
    public final String placementId;
    public final String requestId;
    public String title;
    public String trackId;
    public String[] showUrls = new String[0];
    public String[] clickUrls = new String[0];

    public AdHost(Context context, String placementId, String requestId) {
        this.context = context;
        this.placementId = placementId;
        this.requestId = requestId;
    }

    public static String getHostKey(AdHost ad) {
        return ad.placementId + "/" + ad.requestId;
    }
}
