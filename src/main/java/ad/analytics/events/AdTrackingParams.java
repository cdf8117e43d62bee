/*
 * Mutable holder of integer ad measurements; any field never set reads as 0.
 */
package ad.analytics.events;

public class AdTrackingParams {

    public int width;
    public int position;
    public int duration;
    public int height;
    public int sourceType;
    public int videoTime;
    public int viewType;
    public int adType;
}
