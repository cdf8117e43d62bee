package app.target;

import android.graphics.drawable.Drawable;

import app.request.Request;
import app.util.SizeValidator;

/**
 * A target that uses the given dimensions as its size.
 *
 * @param <T> The type of the loaded resource.
 */
public abstract class SizedTarget<T> implements Target<T> {
    /**
     * Fixed at construction, so every getSize call reports the same dimensions.
     */
    public final int width;
    public final int height;

    public Request request;

    /**
     * @param width  The target width in pixels.
     * @param height The target height in pixels.
     * @throws IllegalArgumentException If the width and height are not a valid size.
     */
    public SizedTarget(int width, int height) {
        // Both constructors go through this check, so Integer.MIN_VALUE must pass SizeValidator or
        // the no-arg constructor throws.
        if (!SizeValidator.isValidSize(width, height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: "
                            + width
                            + " and height: "
                            + height);
        }

        this.width = width;
        this.height = height;
    }

    /**
     * Uses {@link Integer#MIN_VALUE} as width and height.
     */
    public SizedTarget() {
        // Both dimensions use the same value and still go through the size check.
        this(
                Integer.MIN_VALUE,
                Integer.MIN_VALUE
        );
    }

    /**
     * The callback runs at once on the calling thread, before getSize returns.
     */
    @Override
    public final void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(width, height);
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {

        // Do nothing.
    }

    /**
     * Nothing is kept by getSize, so there is never a callback to remove.
     */
    @Override
    public final void removeSizeCallback(SizeReadyCallback cb) {
        // Do nothing.
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Do nothing.
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }

}
