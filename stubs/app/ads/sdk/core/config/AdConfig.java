/** Stand-in for the outside ad network SDK of the JAD banner: an ad object's placement and slot number (README: Stand-ins). */
package app.ads.sdk.core.config;

public class AdConfig {
    public final String placementId;
    public final int slotIndex;

    public AdConfig(String placementId, int slotIndex) {
        this.placementId = placementId;
        this.slotIndex = slotIndex;
    }
}
