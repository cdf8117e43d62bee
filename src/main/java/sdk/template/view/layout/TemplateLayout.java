/*
 * Declares what a reward video template layout must offer: one setter for screen orientation and a
 * getter for each view an ad is bound into, from the ad container and video view to the end page
 * and volume button. Its return types tie implementations to the Mimo SDK's template views and to
 * TemplateVideoView.
 */
package sdk.template.view.layout;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ad.template.video.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/** Getters for the views of a reward video template, so the code that binds an ad can work with any layout that has them. */
public interface TemplateLayout {
    void setScreenOrientation(int orientation);

    EventRecordRelativeLayout getAdContainer();

    ViewFlipper getAppIconView();

    int getAppIconRoundingRadius();

    MimoTemplateAppInfoView getAppInfoView();

    MimoTemplateFiveElementsView getFiveElementsView();

    TextView getSummaryView();

    TemplateVideoView getVideoView();

    ProgressBar getVideoProgressView();

    RewardSkipCountDownView getSkipCountDownView();

    HandGuideBtn getHandGuideView();

    TextView getBrandView();

    TextView getDspView();

    TextView getDownloadView();

    FrameLayout getImageVideoContainer();

    MimoTemplateScoreView getScoreView();

    MimoTemplateMarkView getMarkView();

    RelativeLayout getAnimView();

    ViewGroup getMainPageView();

    ViewGroup getBottomContentView();

    /**
     * EndPageView is an interface with no methods rather than a View, so treating the result as a
     * view needs a cast.
     */
    EndPageView getEndPageView();

    ImageView getVolumeBtnView();
}
