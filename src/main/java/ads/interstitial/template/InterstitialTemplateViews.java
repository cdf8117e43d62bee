/*
 * Declares accessors for the views an interstitial ad template holds, from its root group, close
 * button and media container to its app info, text and download views, plus an icon corner radius
 * and an orientation setter.
 */
package ads.interstitial.template;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.template.video.TemplateVideoView;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface InterstitialTemplateViews {

    ViewGroup get();

    ImageView getCloseBtnView();

    EventRecordRelativeLayout getAdContainer();

    TextView getDspView();

    /**
     * 图片视频容器
     */
    FrameLayout getImageVideoContainer();

    TemplateVideoView getVideoView();

    ImageView getVideoBackgroundView();

    ImageView getVolumeBtnView();

    ImageView getImageView();

    ProgressBar getVideoProgressView();

    /**
     * 获取广告表达5要素View
     */
    MimoTemplateFiveElementsView getFiveElementsView();

    /**
     * Typed as a ViewFlipper rather than an ImageView, so the app icon slot can hold more than one
     * child view and switch between them.
     */
    ViewFlipper getAppIconView();

    MimoTemplateMarkView getMarkView();

    MimoTemplateScoreView getScoreView();

    InterstitialSkipCountDownView getSkipCountDownView();

    MimoTemplateAppInfoView getAppInfoView();

    ViewGroup getBottomContentView();

    TextView getBrandView();

    TextView getSummaryView();

    TextView getDownloadView();

    int getAppIconRoundingRadius();

    /**
     * Takes the orientation as a bare int; the interface fixes no range of accepted values.
     */
    void setScreenOrientation(int orientation);
}
