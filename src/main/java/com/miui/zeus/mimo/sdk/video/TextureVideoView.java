/*
 * Wraps one MediaPlayer per video path and connects it to this TextureView's surface and to a
 * Listener. setVideoPath prepares asynchronously, and the Surface is attached by whichever of the
 * player and the texture arrives second. start works only after onPrepared and begins a
 * main-thread loop that reports progress every 500 ms; pause, completion and release stop it. A
 * failure in setup or playback releases the player and reports onError.
 */
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a video file with MediaPlayer on a TextureView and tells its listener when the video is prepared,
 * how far it has played (every half second while playing), and when it completes or fails.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final int PROGRESS_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Surface surface;
    private boolean prepared;
    private boolean mute;
    private Listener listener;

    /**
     * Reschedules itself every 500 ms no matter what, reporting only while prepared and playing,
     * so only removeCallbacks ends the loop.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying() && listener != null) {
                listener.onProgress(player.getCurrentPosition(), player.getDuration());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Prepares the video of this path; the listener hears onPrepared, or onError when it cannot be played. */
    public void setVideoPath(String path) {
        // Any previous player is released first, so the view never drives more than one player.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops the progress loop, which would otherwise keep rescheduling itself after
                // the end.
                handler.removeCallbacks(progressTask);
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                fail();
                return true;
            }
        });
        try {
            player.setDataSource(path);
            // The texture may not be ready yet; onSurfaceTextureAvailable attaches the surface
            // later.
            if (surface != null) {
                player.setSurface(surface);
            }
            // Applies the remembered mute state to the new player.
            setMute(mute);
            player.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    /**
     * The player is released before the listener hears onError, so a start called from the
     * listener finds no player and does nothing.
     */
    private void fail() {
        release();
        if (listener != null) {
            listener.onError();
        }
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
            // Removing before posting keeps a single progress loop when start is called again,
            // e.g. on resume.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
        handler.removeCallbacks(progressTask);
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared so start, getCurrentPosition and getDuration treat the view as empty until the
        // next prepare.
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    public interface Listener {
        void onPrepared();

        void onProgress(int position, int duration);

        void onCompletion();

        void onError();
    }
}
