/*
 * Video view for template ads that inflates its own layout into itself, then looks up a texture
 * video view and a background image, each with its own click area type. Muting goes through the
 * base class and is then reported to an optional listener. A change of screen orientation reshapes
 * the background image so it fills the height in landscape and the width otherwise.
 */
package ad.template.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ad.video.TemplateBaseView;

import codec.ByteStringDecoder;
import codec.StringDecoder;

import sdk.click.ClickHelper;
import sdk.util.ResourceUtils;
import app.util.ViewUtils;

/**
 * Video view for templates
 * <p>
 * This class holds the texture video view and a background image.
 */
@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends TemplateBaseView {

    /**
     * Optional; while it is null, mute changes are not reported.
     */
    public VideoListener listener;
    public ImageView backgroundImage;
    public TextureVideoView textureVideoView;
    public View containerView;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        containerView = ViewUtils.inflate(context, ResourceUtils.getLayoutId(StringDecoder.decode(new byte[]{}, 252)), this);
        textureVideoView = (TextureVideoView) ViewUtils.findClickView(
            containerView, ResourceUtils.getId(ByteStringDecoder.decode(new byte[]{}, 1)), ClickAreaType.TYPE_VIDEO);
        backgroundImage = (ImageView) ViewUtils.findClickView(
            containerView,
            ResourceUtils.getId(ByteStringDecoder.decode(new byte[]{}, 51)), ClickAreaType.TYPE_PICTURE);
        ClickHelper.setClickListener(this, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // no action on click
            }
        });
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImage;
    }

    @Override
    public void updateMute(boolean mute) {
        setMute(mute);
        // The listener runs after setMute, so it sees the state already applied.
        if (listener != null) {
            listener.onMuteChanged(mute);
        }
    }

    /**
     * TemplateVideoView adjust for screen orientation
     *
     * @param orientation 2: landscape, otherwise portrait
     */
    @Override
    public void applyScreenOrientation(int orientation) {
        super.applyScreenOrientation(orientation);
        // The cast needs the image's parent to be a FrameLayout, and initView must have run first
        // or backgroundImage is still null.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
        // Only 2 (landscape) takes this branch; 1 (portrait) and 0 (undefined) both get the
        // full-width, wrap-height shape.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Setting the params again makes the image lay out with the new size.
        backgroundImage.setLayoutParams(layoutParams);
    }

    public void setTemplateVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    public interface VideoListener {
        void onMuteChanged(boolean mute);
    }
}
