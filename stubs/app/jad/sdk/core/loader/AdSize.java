/** Stand-in for the outside JAD ad network SDK: a feed ad size in whole dp; below 1 dp a size is illegal (README: Stand-ins). */
package app.jad.sdk.core.loader;

public class AdSize {
    public static final AdSize ILLEGAL_SIZE = new AdSize(0, 0);

    public final float width;
    public final float height;

    public AdSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize create(float width, float height) {
        if (width < 1 || height < 1) {
            return ILLEGAL_SIZE;
        }
        return new AdSize(Math.round(width), Math.round(height));
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
