/*
 * Abstract ad layout that exposes its child views through the TemplateLayout contract, leaving
 * each subclass to resolve them in initViews and the abstract getters. Once the layout is
 * inflated, initViews runs and, on API 21 and later, the app icon gets a rounded clip. The video
 * view is built on first request and put into the image/video container, replacing whatever that
 * container held; the same instance is returned on later calls. The screen orientation is only
 * stored here for callers to read back.
 */
package ad.template.video;

import android.content.Context;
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

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import sdk.template.view.layout.TemplateLayout;
import sdk.template.view.layout.EndPageView;
import app.deviceid.DeviceInfo;
import sdk.util.RoundOutlineProvider;

/**
 * Base class for template views.<br>
 * Subclasses supply their sub-views through the abstract getters; the video view
 * is created lazily and placed in the image/video container.
 */
public abstract class BaseTemplateView extends EventRecordRelativeLayout implements TemplateLayout {
    /**
     * Last value passed to setScreenOrientation; it stays 0 until then and is not passed on to the
     * video view.
     */
    public int orientation;
    /**
     * Null until getVideoView first runs; after that the same instance is reused on every call.
     */
    public TemplateVideoView videoView;

    public BaseTemplateView(final Context context) {
        super(context);
    }

    public BaseTemplateView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs before the outline step so the subclass has resolved its children before
        // getAppIconView is asked for the icon.
        initViews();
        // View outlines and setClipToOutline exist only from API 21, so on older devices the icon
        // is left unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyIconOutline();
        }
    }

    public abstract void initViews();

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void applyIconOutline() {
        ViewFlipper icon = getAppIconView();
        // A subclass with no icon may return null; then nothing is clipped.
        if (icon != null) {
            icon.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            icon.setClipToOutline(true);
        }
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public int getAppIconRoundingRadius() {
        // The radius is the fixed 13.1 value passed through DeviceInfo.dpToPx with this view's
        // context.
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public TemplateVideoView getVideoView() {
        // A null container still yields a video view, but that view is then never attached,
        // because later calls find the field set and skip this block.
        if (this.videoView == null) {
            this.videoView = new TemplateVideoView(getContext());
            FrameLayout videoContainer = getImageVideoContainer();
            if (videoContainer != null) {
                // Clearing the container first leaves the video view as its only child, filling it
                // and centred.
                videoContainer.removeAllViews();
                videoContainer.addView(this.videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return this.videoView;
    }

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract EndPageView getEndPageView();

    @Override
    public abstract ImageView getVolumeBtnView();
}
