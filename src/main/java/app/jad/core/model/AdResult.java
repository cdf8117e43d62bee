package app.jad.core.model;

/** A bid's result: the token the bid reports carry. */
public class AdResult {
    public final String bidToken;

    public AdResult(String bidToken) {
        this.bidToken = bidToken;
    }

    public String getBidToken() {
        return bidToken;
    }
}
