package app.sdk.bridge;

/** An event the bridge posts to the game on EventBus: its code and its values (the pieces also named it CodedArgs). */
public class AdReporter {
    public final int code;
    public final Object[] args;

    public AdReporter(int code, Object... args) {
        this.code = code;
        this.args = args;
    }
}
