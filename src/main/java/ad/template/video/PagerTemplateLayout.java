/*
 * Base for inflated ad template layouts whose subclasses supply every component view through
 * abstract getters. Once inflation finishes, it calls the subclass's initViews and then, on API 21
 * and up, clips the app icon flipper to rounded corners. setScreenOrientation stores the value in
 * a public field and reshapes the video background image for landscape or portrait. getAdContainer
 * returns the layout itself, so this view is the container callers get back.
 */
package ad.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adsupport.shared.common.base.lib.template.reward.view.AdTemplateViews;

import app.deviceid.DeviceInfo;
import sdk.util.RoundOutlineProvider;

public abstract class PagerTemplateLayout extends EventRecordRelativeLayout implements AdTemplateViews {
    public PagerTemplateLayout(Context context) {
        super(context);
    }

    public PagerTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Raw orientation as last passed to setScreenOrientation, compared against Configuration
     * constants. It stays 0 until that method is called.
     */
    public int orientation;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first so that getAppIconView can return the view the subclass has
        // just looked up. The version check exists because outline providers and setClipToOutline
        // only exist from API 21.
        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconOutline();
        }
    }

    public abstract void initViews();

    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            // The corner radius comes from getAppIconRoundingRadius, so subclasses can change the
            // rounding without touching this method.
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public int getAppIconRoundingRadius() {
        // A fixed 15.3 dp radius converted to pixels, so the rounding scales with screen density.
        return DeviceInfo.dpToPx(getContext(), 15.3f);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
        ImageView backgroundView = getVideoBackgroundView();
        if (backgroundView != null) {
            ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
            // Only ORIENTATION_LANDSCAPE takes this branch, where the image fills the height and
            // sizes its width to content. Every other value, including 0 before any call, gets the
            // portrait shape of full width and content height.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.MATCH_PARENT;
            } else {
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.WRAP_CONTENT;
            }
            backgroundView.setLayoutParams(params);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract ViewGroup getContentInfoView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract RecyclerView getRecyclerView();

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }
}
