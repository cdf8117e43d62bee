package sdk.core.config.state;

/** State of the ad SDK's configuration that its parts read. */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    /** Debug mode of the ad SDK: its analytics log verbosely and upload without delay. */
    public boolean isDebug = false;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}
