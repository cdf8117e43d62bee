package app.sdk.bridge;

/** Holds the bridge's callback for changes of the ads-on switch that the native side reports. */
public class AdHolder {
    public static final AdHolder instance = new AdHolder();
    public Callback callback;

    public static AdHolder getInstance() {
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onChanged(boolean enable);
    }
}
