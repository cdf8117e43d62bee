package app.sdk.bridge;

/** The last ad the game opened and when (openAd drops a repeat within a second). */
public class TimestampLabel {
    private String label;
    private long timestamp;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
