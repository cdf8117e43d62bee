package ad.video;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * Base of the ad video views: plays an ad's cached video in the subclass's TextureVideoView, over its
 * background image (the ad's image, shown until the video starts), and tells an OnVideoAdListener how it plays.
 */
public abstract class TemplateBaseView extends FrameLayout implements TextureVideoView.Listener {
    public boolean muted;
    public int screenOrientation;
    public BaseAdInfo adInfo;
    public OnVideoAdListener videoAdListener;

    public TemplateBaseView(Context context) {
        super(context);
        initView(context);
        if (getTextureVideoView() != null) {
            getTextureVideoView().setListener(this);
        }
    }

    /** Builds the view's children. */
    public abstract void initView(Context context);

    public abstract TextureVideoView getTextureVideoView();

    public abstract ImageView getBackgroundImageView();

    public void setOnVideoAdListener(OnVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        if (getTextureVideoView() != null) {
            getTextureVideoView().setMute(mute);
        }
    }

    /** Sets the sound on or off and asks the listener to show it. */
    public void updateMute(boolean mute) {
        setMute(mute);
        if (videoAdListener != null) {
            videoAdListener.onMuteRequested(mute);
        }
    }

    public void applyScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
    }

    /** Shows the ad's image and prepares its video, which starts once prepared. */
    public void play(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        ImageView background = getBackgroundImageView();
        if (background != null && !TextUtils.isEmpty(adInfo.getImgLocalPath())) {
            background.setImageBitmap(BitmapFactory.decodeFile(adInfo.getImgLocalPath()));
        }
        getTextureVideoView().setVideoPath(adInfo.getVideoLocalPath());
    }

    public void pause() {
        getTextureVideoView().pause();
        if (videoAdListener != null) {
            videoAdListener.onVideoPause();
        }
    }

    public void resume() {
        getTextureVideoView().start();
        if (videoAdListener != null) {
            videoAdListener.onVideoResume();
        }
    }

    /** Stops playing, keeping the video where it is. */
    public void stop() {
        getTextureVideoView().pause();
    }

    public void release() {
        getTextureVideoView().release();
        if (videoAdListener != null) {
            videoAdListener.onVideoReleased();
        }
    }

    @Override
    public void onPrepared() {
        if (videoAdListener != null) {
            videoAdListener.onVideoPrepared();
        }
        updateMute(muted);
        getTextureVideoView().start();
        if (getBackgroundImageView() != null) {
            getBackgroundImageView().setVisibility(View.GONE);
        }
        if (videoAdListener != null) {
            videoAdListener.onVideoStart();
        }
    }

    @Override
    public void onProgress(int position, int duration) {
        if (videoAdListener != null) {
            videoAdListener.onProgress(position, duration);
        }
    }

    @Override
    public void onCompletion() {
        if (videoAdListener != null) {
            videoAdListener.onVideoEnd();
        }
    }

    @Override
    public void onError() {
        if (videoAdListener != null) {
            videoAdListener.onVideoStopped();
        }
    }

    /** What a video view tells the views over it. */
    public interface OnVideoAdListener {
        void onProgress(int position, int duration);

        /** The view's sound was set on or off. */
        void onMuteRequested(boolean mute);

        /** The video played to its end. */
        void onVideoEnd();

        void onVideoStart();

        void onVideoPrepared();

        /** The video cannot be played (on). */
        void onVideoStopped();

        /** The video has no sound to switch. */
        void hideMuteButton();

        void onVideoReleased();

        void onVideoPause();

        void onVideoResume();
    }
}
