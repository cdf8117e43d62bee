/*
 * Video area of a template. It inflates a layout holding a TextureVideoView and a background
 * ImageView, and tags the two as video and picture click areas. A click on either one, and every
 * mute change made through updateMute, is forwarded to a single optional TemplateVideoListener.
 * applyScreenOrientation reshapes the background image so it fills the height in landscape and the
 * width otherwise.
 */
package app.template.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ad.video.TemplateBaseView;

import textguard.codec.common.runtime.decoder.StringDecoder;
import textguard.codec.common.runtime.decoder.ByteStringDecoder;

import sdk.click.ClickHelper;
import app.util.ResIds;
import app.util.ViewUtils;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends TemplateBaseView {
    /**
     * Single receiver for click and mute events. While it is null, those events are dropped. It is
     * read when each event fires, so a listener set after initView still receives them.
     */
    public TemplateVideoListener listener;
    public View contentView;
    public ImageView backgroundImageView;
    public TextureVideoView videoPlayerView;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void updateMute(final boolean mute) {
        // The mute state is applied through the base class before the listener hears of it, so the
        // callback sees the new state already in effect.
        setMute(mute);
        if (listener != null) {
            listener.onMuteChanged(mute);
        }
    }

    @Override
    public void applyScreenOrientation(int screenOrientation) {
        super.applyScreenOrientation(screenOrientation);
        // This relies on initView having assigned backgroundImageView, and the cast assumes the
        // inflated layout places the image in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void initView(Context context) {
        // The layout is inflated with this view as its root. Both children are then found inside
        // it through ViewUtils.findClickView, which tags them with their ClickAreaType so clicks
        // on video and picture can be told apart.
        contentView = ViewUtils.inflate(context, ResIds.getLayoutId(ByteStringDecoder.decode(new byte[]{}, 175)), this);
        videoPlayerView = (TextureVideoView) ViewUtils.findClickView(contentView, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 48)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findClickView(contentView, ResIds.getId(StringDecoder.decode(new byte[]{}, 128)), ClickAreaType.TYPE_PICTURE);

        // Both click handlers pass the clicked view itself to onTemplateClick, so the listener
        // distinguishes video from picture by the view or its tag.
        ClickHelper.setClickListener(backgroundImageView, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTemplateClick(view);
                }
            }
        });
        ClickHelper.setClickListener(videoPlayerView, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTemplateClick(view);
                }
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return videoPlayerView;
    }

    /**
     * Callbacks for clicks on the video or background image, and for changes made through
     * updateMute.
     */
    public interface TemplateVideoListener {
        public void onTemplateClick(View view);

        public void onMuteChanged(boolean isMuted);
    }

    public void setTemplateVideoListener(TemplateVideoListener listener) {
        this.listener = listener;
    }
}
