package app.target;

/**
 * Called with the size a target wants its resource loaded at.
 */
public interface SizeReadyCallback {
    /**
     * Receives the width and height a target wants the resource loaded at.
     *
     * @param width  The width in pixels.
     * @param height The height in pixels.
     */
    void onSizeReady(int width, int height);
}
