/** Stand-in for the outside ad network SDK of the JAD banner: a render result (README: Stand-ins). */
package app.ads.sdk.core.model;

public class AdResult {
    public final String trackId;

    public AdResult(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackId() {
        return trackId;
    }
}
