/** Stand-in for the outside ad network SDK of the JAD banner: a banner size in whole dp, height first; below 1 dp illegal (README: Stand-ins). */
package app.ads.sdk.core.listener;

public class AdSize {
    public static final AdSize ILLEGAL_SIZE = new AdSize(0, 0);

    public final int height;
    public final int width;

    public AdSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public static AdSize of(float height, float width) {
        if (height < 1 || width < 1) {
            return ILLEGAL_SIZE;
        }
        return new AdSize(Math.round(height), Math.round(width));
    }

    public int getType() {
        return 1;
    }

    public String getFormat() {
        return width + "x" + height;
    }
}
