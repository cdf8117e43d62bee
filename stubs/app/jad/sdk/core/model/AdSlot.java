/** Stand-in for the outside JAD ad network SDK: a native ad request's slot (README: Stand-ins). */
package app.jad.sdk.core.model;

public class AdSlot {
    public String placementId;
    public String slotId;
    public float width;
    public float height;
    public int adType;
    public int timeout;
    public int slotType;
    public long requestTime;

    public AdSlot(String placementId, float width, float height) {
        this.placementId = placementId;
        this.slotId = placementId;
        this.width = width;
        this.height = height;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
