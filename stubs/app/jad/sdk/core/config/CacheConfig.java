/** Stand-in for the outside JAD ad network SDK: its cache settings (README: Stand-ins). */
package app.jad.sdk.core.config;

public class CacheConfig {
    public static String appId;

    public static void setAppId(String id) {
        appId = id;
    }
}
