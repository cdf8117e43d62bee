/*
 * Declares the views of a paged reward end page, so code that fills the page reaches each view
 * through a getter and needs no knowledge of the layout. It adds these getters to EndPageView,
 * along with the page's icon rounding radius and an orientation setter.
 */
package adsupport.shared.common.base.lib.template.reward.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import sdk.template.view.layout.EndPageView;

/** Getters for the views of a paged end page (app screenshots) of a reward template. */
public interface AdTemplateViews extends EndPageView {
    int getAppIconRoundingRadius();

    /**
     * Takes the orientation value the page should follow.
     */
    void setScreenOrientation(int orientation);

    TextView getDspView();

    TextView getDownloadView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    /**
     * The app icon is held in a ViewFlipper, not a plain ImageView, so it can switch between child
     * views.
     */
    ViewFlipper getAppIconView();

    TextView getSummaryView();

    ViewGroup getContentInfoView();

    ImageView getCloseBtnView();

    ImageView getVideoBackgroundView();

    MimoTemplateMarkView getMarkView();

    TextView getBrandView();

    MimoTemplateScoreView getScoreView();

    /**
     * The list view is a RecyclerView, so its items come from an adapter the caller supplies.
     */
    RecyclerView getRecyclerView();

    EventRecordRelativeLayout getAdContainer();
}
