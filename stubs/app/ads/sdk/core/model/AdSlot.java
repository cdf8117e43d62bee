/** Stand-in for the outside ad network SDK of the JAD banner: a banner request: placement and size in dp (README: Stand-ins). */
package app.ads.sdk.core.model;

public class AdSlot {
    public final String placementId;
    public float width;
    public float height;
    public int type;
    public String format;
    public int status;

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

    public void setFormat(String format) {
        this.format = format;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
