/*
 * Pairs an untyped list of items with a label as one unit of tracking data.
 */
package app.net.tracking;

import java.util.ArrayList;

public class TrackingBatch {

    public ArrayList items;
    public String    label;

    public TrackingBatch(TrackingSession session, ArrayList items, String label) {
        this.items = items;
        this.label = label;
    }
}
