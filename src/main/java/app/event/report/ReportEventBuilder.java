/*
 * Fluent builder for ReportEvent. Each with method sets one field and returns this, and build
 * passes the current values to the constructor.
 */
package app.event.report;

import com.bytedance.a.a.a;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class ReportEventBuilder {

    public long timestamp;
    public String tag;
    public String label;
    public b category;
    public c_2 source;
    public a action;
    public long duration;

    /**
     * Defaults are a zero timestamp and duration, an empty tag and label, NO_VALUE for category
     * and source, and CLICK for action. A build with no setter calls therefore still has non-null
     * category, source and action for EventJson.
     */
    public ReportEventBuilder() {
        timestamp = 0;
        tag = "";
        label = "";
        category = b.NO_VALUE;
        source = c_2.NO_VALUE;
        action = a.CLICK;
        duration = 0;
    }

    /**
     * The with methods store whatever they receive, including null; a null category, source or
     * action would then fail at the a() calls in EventJson.buildPayload.
     */
    public ReportEventBuilder withSource(final c_2 source) {
        this.source = source;
        return this;
    }

    public ReportEventBuilder withLabel(final String label) {
        this.label = label;
        return this;
    }

    public ReportEventBuilder withCategory(final b category) {
        this.category = category;
        return this;
    }

    public ReportEventBuilder withAction(final a action) {
        this.action = action;
        return this;
    }

    public ReportEventBuilder withTag(final String tag) {
        this.tag = tag;
        return this;
    }

    public ReportEventBuilder withTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ReportEventBuilder withDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Each call creates a new ReportEvent, so the builder can be reused, and later setter calls do
     * not affect events already built.
     */
    public ReportEvent build() {
        return new ReportEvent(timestamp, tag, label, category, source, action, duration);
    }
}
