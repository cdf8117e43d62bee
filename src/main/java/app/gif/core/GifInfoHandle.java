package app.gif.core;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * An opened GIF: the served gif-drawable decoder renders each frame into {@link #frame} and gives
 * its delay.
 */
public class GifInfoHandle extends GifDecoder {
    public final Bitmap frame;

    public GifInfoHandle(AssetFileDescriptor descriptor) throws IOException {
        super(new InputSource.AssetFileDescriptorSource(descriptor));
        frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Renders frame index into {@link #frame} and returns its delay in ms; -1 past the last frame.
     */
    public long delayFor(int index) {
        if (index >= getNumberOfFrames()) {
            return -1;
        }
        seekToFrame(index, frame);
        return getFrameDuration(index);
    }

    public int getFrameCount() {
        return getNumberOfFrames();
    }
}
