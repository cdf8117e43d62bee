package app.assets.payload;

/**
 * Two ints, such as a screen's width and height.
 */
public final class IntPair {

    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    /** The first value, when the pair is a width and a height. */
    public int getWidth() {
        return first;
    }
}
