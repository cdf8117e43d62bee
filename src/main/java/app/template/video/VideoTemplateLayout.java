/*
 * Abstract RelativeLayout base for interstitial templates, with subclasses supplying component
 * views and ad-container widths. After inflation it calls initViews and, on API 21 and up, rounds
 * the corners of the ad container (6.54 dp) and app icon (13.1 dp). On every measure pass it
 * resizes the image/video container to a fixed aspect ratio based on its measured width. That
 * container holds whichever of a lazily created TemplateVideoView or ImageView was requested last.
 * setScreenOrientation records the orientation and sets the ad container width and the background
 * image's shape.
 */
package app.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import textguard.codec.common.runtime.decoder.StringDecoder;

import ads.interstitial.template.InterstitialTemplateViews;
import app.deviceid.DeviceInfo;
import app.util.ResIds;
import sdk.util.RoundOutlineProvider;

public abstract class VideoTemplateLayout extends RelativeLayout implements InterstitialTemplateViews {
    public VideoTemplateLayout(Context context) {
        super(context);
    }

    public VideoTemplateLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoTemplateLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Both views are created on first request and then cached in these fields.
     */
    public TemplateVideoView videoView;
    public ImageView imageView;
    /**
     * Stays 0 until setScreenOrientation is called. getVideoView copies it into the video view
     * only at creation, so the orientation must be set before the first getVideoView call to reach
     * the video view.
     */
    public int screenOrientation;

    public abstract void initViews();

    /**
     * The default false selects the 9:16 height in fitImageVideoContainer. Subclasses override it
     * to switch ratios.
     */
    public boolean isLandscapeVideo() {
        return false;
    }

    public void fitImageVideoContainer() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageVideoContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        // The width is read from the measure pass that has just run. Before the first measure it
        // is 0, which yields a 0 by 0 container.
        int width = imageVideoContainer.getMeasuredWidth();
        boolean isLandscape = isLandscapeVideo();

        layoutParams.width = width;
        // Multiplying before dividing keeps integer precision. For example, with width 1080 and
        // isLandscapeVideo false, 1080 * 9 / 16 = 607 (the .5 is dropped). When it is true, 1080 *
        // 16 / 9 = 1920.
        layoutParams.height = isLandscape ? width * 16 / 9 : width * 9 / 16;
        imageVideoContainer.setLayoutParams(layoutParams);
    }

    @Override
    public ViewGroup get() {
        return this;
    }

    @Override
    public TemplateVideoView getVideoView() {
        ViewGroup viewGroup = getImageVideoContainer();
        if (viewGroup == null) {
            return null;
        }
        // Created once, then returned as is. removeAllViews leaves the new video view as the
        // container's only child. Later calls do not re-add it, even if getImageView has since
        // cleared the container.
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            videoView.applyScreenOrientation(getScreenOrientation());
            viewGroup.removeAllViews();
            viewGroup.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return videoView;
    }

    @Override
    public ImageView getImageView() {
        ViewGroup viewGroup = getImageVideoContainer();
        if (viewGroup == null) {
            return null;
        }
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture click-area tag is stored under a resource id key so click handling can
            // classify taps on the image, and the image is then added as the container's only
            // child.
            imageView.setTag(ResIds.getId(StringDecoder.decode(new byte[]{}, 208)), ClickAreaType.TYPE_PICTURE.getTag());
            viewGroup.removeAllViews();
            viewGroup.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both outline steps need API 21. They run after initViews so the subclass's container
            // and icon lookups are already available.
            applyAdContainerOutline();
            applyAppIconOutline();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The call comes after super.onMeasure, so the container's measured width belongs to the
        // current pass. setLayoutParams then asks for another layout pass with the new height.
        fitImageVideoContainer();
    }

    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    public void applyAdContainerOutline() {
        ViewGroup adContainer = getAdContainer();
        if (adContainer != null) {
            // A fixed 6.54 dp corner radius, applied only when the subclass returns a container.
            adContainer.setOutlineProvider(new RoundOutlineProvider(DeviceInfo.dpToPx(getContext(), 6.54f)));
            adContainer.setClipToOutline(true);
        }
    }

    @Override
    public int getAppIconRoundingRadius() {
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;

        ViewGroup adContainer = getAdContainer();
        if (adContainer == null) {
            return;
        }
        // A container with no params yet gets a MATCH_PARENT by WRAP_CONTENT default, and only its
        // width is replaced below.
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        // Only ORIENTATION_PORTRAIT selects the portrait width. Landscape, and also 0 before any
        // call, use getLandscapeAdContainerWidth.
        layoutParams.width = screenOrientation == Configuration.ORIENTATION_PORTRAIT ? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();
        adContainer.setLayoutParams(layoutParams);

        ImageView backgroundView = getVideoBackgroundView();
        if (backgroundView != null) {
            ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
            // The background image fills the height in landscape and the width otherwise, using
            // the view's existing params as they stand.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.MATCH_PARENT;
            } else {
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.WRAP_CONTENT;
            }
            backgroundView.setLayoutParams(params);
        }
    }

    public abstract int getPortraitAdContainerWidth();

    public abstract int getLandscapeAdContainerWidth();

    public int getScreenOrientation() {
        return screenOrientation;
    }

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract ImageView getVolumeBtnView();
}
