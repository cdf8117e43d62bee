/*
 * Holds one reportable event: timestamp, tag, label, category, source, action and duration, all
 * set by the constructor and read through getters. ReportEventBuilder.build creates instances, and
 * EventJson.buildPayload reads them.
 */
package app.event.report;

import com.bytedance.a.a.a;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class ReportEvent {

    /**
     * All fields are public and not final, so they can still be changed after construction.
     */
    public long timestamp;
    public String tag;
    public String label;
    public b category;
    public c_2 source;
    public a action;
    public long duration;

    public ReportEvent(final long timestamp,
                       final String tag,
                       final String label,
                       final b category,
                       final c_2 source,
                       final a action,
                       final long duration) {
        this.timestamp = timestamp;
        this.tag = tag;
        this.label = label;
        this.category = category;
        this.source = source;
        this.action = action;
        this.duration = duration;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public c_2 getSource() {
        return source;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public a getAction() {
        return action;
    }

    public b getCategory() {
        return category;
    }
}
