package app.jad.core.api;

/** An interstitial size in whole dp (height first); below 1 dp it is illegal. Type 1 upright, 2 wide. */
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
        return height >= width ? 1 : 2;
    }

    public String getName() {
        return width + "x" + height;
    }
}
