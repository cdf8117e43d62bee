/** Stand-in for the outside ad network SDK of the JAD banner: the size a banner object is bound to (README: Stand-ins). */
package app.ads.sdk.core.listener;

public class AdSizes {
    public final String key;

    public AdSizes(String key) {
        this.key = key;
    }

    public static AdSizes of(float height, float width) {
        return new AdSizes(Math.round(width) + "x" + Math.round(height));
    }
}
