/** Stand-in for the outside JAD ad network SDK: its version and ad formats (README: Stand-ins). */
package app.jad.sdk.core.config;

public class CacheStore {
    public static final String VERSION = "stand-in";

    public enum AdFormat {
        FEED,
        INTERSTITIAL,
        BANNER
    }
}
