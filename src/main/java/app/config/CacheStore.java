package app.config;

/**
 * Settings of the device layer: fixed device values that replace the device's own when
 * useOverrideDeviceInfo is set, and the charset text is read with.
 */
public final class CacheStore {
    public static volatile boolean useOverrideDeviceInfo = false;
    public static volatile String overrideDeviceId = "";
    public static String charsetName = "UTF-8";
}
