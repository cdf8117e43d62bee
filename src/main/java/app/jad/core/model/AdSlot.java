package app.jad.core.model;

/** An interstitial request: its placement and size in dp; the ad sets type and name from the size. */
public class AdSlot {
    public final String placementId;
    public float width;
    public float height;
    public int type;
    public String name;

    public AdSlot(String placementId, float width, float height) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
    }

    public String getPlacementId() {
        return placementId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
