/*
 * Reward-video template base that adds orientation-specific sizing on top of BaseTemplateView's
 * own handling. setScreenOrientation reshapes three things in order: the bottom content card
 * (width, bottom margin and background), the row holding the five-elements view, and the top
 * margin of the volume and skip-countdown controls. Subclasses supply all component views. This
 * family offers no hand-guide button.
 */
package ad.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import textguard.codec.common.runtime.decoder.StringDecoder;

import adsupport.shared.common.base.lib.template.reward.view.AdTemplateViews;

import app.deviceid.DeviceInfo;
import app.util.ResIds;

import java.util.Arrays;
import java.util.List;

public abstract class RewardTemplateLayout extends BaseTemplateView {
    public RewardTemplateLayout(Context context) {
        super(context);
    }

    public RewardTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // The parent's orientation handling runs first, so the layout values set below are the
        // ones left in place.
        super.setScreenOrientation(screenOrientation);

        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            // The cast assumes the bottom card sits in a RelativeLayout. If it has no params yet,
            // a MATCH_PARENT by WRAP_CONTENT default is built so the width and margin can still be
            // applied.
            RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            if (bottomLayoutParams == null) {
                bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            Drawable backgroundDrawable;
            Context context = getContext();
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the card spans the screen minus a 14.5 dp inset on each side. For
                // example, on a 1080 px wide screen where dpToPx returns 29, the width is 1080 -
                // 58 = 1022 px.
                bottomLayoutParams.width = DeviceInfo.getScreenWidth(context) - DeviceInfo.dpToPx(getContext(), 14.5f) * 2;
                bottomLayoutParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 50.9f);
                // Portrait and landscape use different background drawables, each looked up by
                // resource name through ResIds. The chosen drawable is applied together with the
                // new params below.
                backgroundDrawable = getResources().getDrawable(ResIds.getDrawableId(StringDecoder.decode(new byte[]{}, 10)));
            } else {
                // In landscape the card gets a fixed 436.4 dp width that does not depend on the
                // screen width, and it sits closer to the bottom edge.
                bottomLayoutParams.width = DeviceInfo.dpToPx(context, 436.4f);
                bottomLayoutParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 16.7f);
                backgroundDrawable = getResources().getDrawable(ResIds.getDrawableId(StringDecoder.decode(new byte[]{}, 57)));
            }
            bottomContentView.setLayoutParams(bottomLayoutParams);
            bottomContentView.setBackground(backgroundDrawable);
        }

        LinearLayout fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // The sizing goes to the five-elements view's parent container, not the view itself.
            // That parent must therefore exist and carry RelativeLayout params, or the cast fails.
            ViewGroup parent = (ViewGroup) fiveElementsView.getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            // In portrait the row is 41.45 dp tall with 14.5 dp side margins, matching the bottom
            // card's inset. In landscape it is 29.1 dp tall with 21.8 dp margins.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = DeviceInfo.dpToPx(getContext(), 41.45f);
                layoutParams.leftMargin = DeviceInfo.dpToPx(getContext(), 14.5f);
                layoutParams.rightMargin = DeviceInfo.dpToPx(getContext(), 14.5f);
            } else {
                layoutParams.height = DeviceInfo.dpToPx(getContext(), 29.1f);
                layoutParams.leftMargin = DeviceInfo.dpToPx(getContext(), 21.8f);
                layoutParams.rightMargin = DeviceInfo.dpToPx(getContext(), 21.8f);
            }
            parent.setLayoutParams(layoutParams);
        }

        // Arrays.asList accepts null elements. Each one is checked in the loop, so a template that
        // lacks either control simply skips it.
        List<View> controlViews = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());
        for (int i = 0; i < controlViews.size(); i++) {
            View controlView = controlViews.get(i);
            if (controlView != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controlView.getLayoutParams();
                if (params == null) {
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                Context context = getContext();
                // Only the top margin changes here: 29.8 dp in portrait and 21.8 dp in any other
                // orientation. All other existing params are kept.
                int marginTop = screenOrientation == Configuration.ORIENTATION_PORTRAIT ?
                        DeviceInfo.dpToPx(context, 29.8f) :
                        DeviceInfo.dpToPx(context, 21.8f);
                params.topMargin = marginTop;
                controlView.setLayoutParams(params);
            }
        }
    }

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract AdTemplateViews getEndPageView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();
}
