package app.jad.core.config;

/** An ad object's placement and slot number. */
public class AdConfig {
    public final String placementId;
    public final int slotId;

    public AdConfig(String placementId, int slotId) {
        this.placementId = placementId;
        this.slotId = slotId;
    }
}
