/*
 * Draws a placeholder onto a TextureView's surface once, as soon as that surface becomes
 * available, by handing a canvas to the owner. Later size changes and frame updates are ignored.
 */
package app.gif.core;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import pl.droidsonroids.gif.GifTextureView;

public class SurfaceListener implements TextureView.SurfaceTextureListener {
    public final GifTextureView.PlaceholderDrawListener owner;

    public SurfaceListener(GifTextureView.PlaceholderDrawListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A temporary Surface wraps the texture only to obtain a Canvas. It is released at the
        // end, once the frame has been posted.
        final Surface surface = new Surface(surfaceTexture);
        // A null dirty rectangle locks the whole surface, so the owner's drawing covers its entire
        // area.
        final Canvas canvas = surface.lockCanvas(null);
        owner.onDrawPlaceholder(canvas);
        surface.unlockCanvasAndPost(canvas);
        surface.release();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself, which
        // leaves that release to other code.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
