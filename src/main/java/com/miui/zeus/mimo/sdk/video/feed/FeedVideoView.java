/*
 * Builds a feed ad's video frame in code and routes its clicks and playback events to one f
 * listener. initView stacks a TextureVideoView, a centre-cropped ImageView over it and a close
 * text at the top end, and wires their clicks. setInteractionListener stores the listener and also
 * installs an OnVideoAdListener that forwards only start, pause and resume. A click on the video
 * or the image reaches f.a(View), while the close text first calls release() and then f.a().
 */
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ad.video.TemplateBaseView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;
import com.qzf.woly.mig.R;

/** The video of a feed ad with its close button; a click on the video is a click on the ad. */
public class FeedVideoView extends TemplateBaseView {
    private ImageView backgroundView;
    private TextureVideoView videoView;
    /**
     * Null until setInteractionListener runs, so both click handlers check it before use; it can
     * be replaced at any time because the handlers read it at click time.
     */
    private f listener;

    public FeedVideoView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        videoView = new TextureVideoView(context);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView closeView = new TextView(context);
        closeView.setText(R.string.mimo_close);
        // The add order sets the drawing order: the image covers the video, and the close text
        // stays above both so it can still be tapped.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // One handler is shared by the video and the image, so a click on either counts as the
        // same ad click and passes the clicked view on.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(v);
                }
            }
        };
        videoView.setOnClickListener(click);
        backgroundView.setOnClickListener(click);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // release() runs before the listener is told of the close, so whatever the
                // listener does next happens after playback was released.
                release();
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return videoView;
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundView;
    }

    public void setInteractionListener(final f listener) {
        this.listener = listener;
        // Each call replaces the video listener; of its callbacks only start, pause and resume
        // reach f, and the rest are dropped here.
        setOnVideoAdListener(new OnVideoAdListener() {
            @Override
            public void onProgress(int position, int duration) {
            }

            @Override
            public void onMuteRequested(boolean mute) {
            }

            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onVideoStart() {
                // Uses the listener passed to this call, not the field, so a later
                // setInteractionListener also installs a new OnVideoAdListener.
                listener.onVideoStart();
            }

            @Override
            public void onVideoPrepared() {
            }

            @Override
            public void onVideoStopped() {
            }

            @Override
            public void hideMuteButton() {
            }

            @Override
            public void onVideoReleased() {
            }

            @Override
            public void onVideoPause() {
                listener.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                listener.onVideoResume();
            }
        });
    }

    /** What the feed video tells its ad view. */
    public interface f {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        /** The close button was clicked. */
        void a();

        /** The video was clicked. */
        void a(View view);
    }
}
