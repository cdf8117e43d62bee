package app.jad.core.api;

/** The size an ad object is bound to (height first), as "WxH". */
public class AdSizeKey {
    public final String key;

    public AdSizeKey(String key) {
        this.key = key;
    }

    public static AdSizeKey create(float height, float width) {
        return new AdSizeKey(Math.round(width) + "x" + Math.round(height));
    }
}
