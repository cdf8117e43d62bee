/*
 * Builds, sizes and places a popup banner ad on top of the base banner view. init picks either a
 * plain white frame holding a media container or an inflated layout whose close, help, touch,
 * image and action views are looked up and then wired by bindClickListeners. canShow then sizes
 * and positions the view from the tracker's width, height, left and top parameters and the screen
 * size, varying by display type and action type. addContent and setBitmap fill the media
 * container, so they need init to have run first. A countdown flag set in canShow decides whether
 * onClick enlarges the action button.
 */
package app.ads.nativead.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qzf.woly.mig.R;
import com.widget.MediaContainer;

import ad.banner.ui.BannerAdView;
import adsdk.core.ads.manager.AdSdk;
import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import app.assets.payload.DeviceUtils;
import app.assets.payload.IntPair;
import app.assets.payload.LogUtils;
import app.bootstrap.SdkManager;
import app.config.remote.SplashConfig;
import app.config2.ViewSizeHelper;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;
import app.ui.toast.ActivityHelper;
import app.ui.toast.DensityUtil;

public class BannerPopupView extends BannerAdView {

    /**
     * Root of the popup's own views, either a created white FrameLayout or the inflated layout;
     * init adds it to this view.
     */
    public ViewGroup container;
    /**
     * Media container that addContent and setBitmap fill; in the inflated layout its id is the one
     * also passed to the ViewWrapper builder.
     */
    public MediaContainer contentView;

    public ImageView closeButton;
    public ImageView helpButton;
    public ImageView touchButton;
    public ImageView imageSlot;
    public ImageView actionButton;

    /**
     * Assigned only by the inflated branch of init.
     */
    public RelativeLayout innerLayout;
    /**
     * Copied from tracker.getType() in init; the default branch of canShow overwrites it with a
     * decoded value, and onClick compares against it.
     */
    public String displayType;
    /**
     * Tag passed to every LogUtils call in this class.
     */
    public String trackingKey = StringDecoder.decode(new byte[]{}, 87);
    /**
     * Set to true only in canShow, when the count parameter is positive; onClick reads it.
     */
    public boolean hasCountdown = false;

    public BannerPopupView(Context context, MutableAdData track) {
        super(context, track);
    }

    /**
     * Adds the view centered at its own wrap-content size, then hands it to ViewSizeHelper to wait
     * for its layout.
     */
    @Override
    public void addContent(View contentView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        this.contentView.addView(contentView, lp);

        ViewSizeHelper.waitForLayout(contentView);
    }

    /**
     * The branch is chosen by comparing the tracker type to a decoded value; both branches build
     * wrap-content params that are centered before the container is added.
     */
    @Override
    public void init() {
        FrameLayout.LayoutParams lp;
        displayType = tracker.getType();
        if (TextUtils.equals(displayType, ByteStringDecoder.decode(new byte[]{}, 207))) {
            container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.WHITE);

            contentView = new MediaContainer(getContext());
            container.addView(contentView);

            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflating with a null parent means the layout root's own params are not applied; the
            // params built below are used instead.
            container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.z66, null);
            innerLayout = container.findViewById(R.id.j_4);
            contentView = container.findViewById(R.id.ldl);
            closeButton = container.findViewById(R.id.a50);
            helpButton = container.findViewById(R.id.dp_);

            touchButton = container.findViewById(R.id.o2u);
            imageSlot = container.findViewById(R.id.sgl);
            actionButton = container.findViewById(R.id.noq);

            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The builder wraps the container and is given the media container's id before being
        // stored as the callback.
        ViewWrapper.Builder builder = new ViewWrapper.Builder(container);
        builder.setWidth(R.id.ldl);
        this.callback = builder;

        // Listeners are bound after the lookups so the null checks in bindClickListeners see the
        // inflated views; the white-frame branch looks none of them up.
        bindClickListeners();

        this.childViews.add(innerLayout);
        this.childViews.add(contentView);

        lp.gravity = Gravity.CENTER;
        addView(container, lp);
    }

    /**
     * Wraps the bitmap in a new FIT_CENTER ImageView that spans the container's width and keeps
     * its own height; each call adds another view rather than replacing one.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        contentView.addView(imageView, lp);
    }

    /**
     * Close and help both destroy the popup; the action button logs first and then destroys it.
     */
    public final void bindClickListeners() {
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerPopupView.this.destroy();
                }
            });
        }
        if (this.helpButton != null) {
            this.helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerPopupView.this.destroy();
                }
            });
        }
        if (this.touchButton != null) {
            // Returning true consumes every touch on this view, so a touch only logs and goes no
            // further.
            this.touchButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtils.logDebugMessage(trackingKey, ByteStringDecoder.decode(new byte[]{}, 4));
                    return true;
                }
            });
        }
        if (this.actionButton != null) {
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.logDebugMessage(trackingKey, StringDecoder.decode(new byte[]{}, 138));
                    BannerPopupView.this.destroy();
                }
            });
        }
        // Swallow clicks on the popup background
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Parses four integer parameters; a missing or non-numeric value makes parseInt throw, and the
     * catch below turns that into a reported event and false.
     */
    @Override
    public boolean canShow() {
        IntPair size = DeviceUtils.getScreenSize(AdSdk.getInstance().getApplication());
        try {
            int width = Integer.parseInt(this.tracker.getParam(ByteStringDecoder.decode(new byte[]{}, 231)));
            int height = Integer.parseInt(this.tracker.getParam(ByteStringDecoder.decode(new byte[]{}, 66)));
            int left = Integer.parseInt(this.tracker.getParam(ByteStringDecoder.decode(new byte[]{}, 218)));
            int top = Integer.parseInt(this.tracker.getParam(StringDecoder.decode(new byte[]{}, 191)));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            LogUtils.logDebugTagged(this.trackingKey, StringDecoder.decode(new byte[]{}, 90) + this.tracker.getAdId());
            String actionType = "";
            // Lowercasing makes the action-type comparisons below ignore the tracker's letter
            // case; an empty or null value stays the empty string.
            if (!TextUtils.isEmpty(this.tracker.getActionType())) {
                actionType = this.tracker.getActionType().toLowerCase();
            }

            // This display type fills the parent and styles innerLayout and the buttons, so it
            // relies on the inflated layout from init.
            if (displayType.equals(ByteStringDecoder.decode(new byte[]{}, 151))) {
                int margin_end_px = DensityUtil.dpToPx(getContext(), 10);
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 87)));

                if (TextUtils.equals(actionType, StringDecoder.decode(new byte[]{}, 110))) {
                    ViewGroup.LayoutParams banner_lp = innerLayout.getLayoutParams();
                    // Makes innerLayout a square of the first screen dimension, for example 1080
                    // by 1080.
                    banner_lp.width = banner_lp.height = size.getFirst();
                    innerLayout.setLayoutParams(banner_lp);
                }

                String requestUrl = this.tracker.getUrl();
                int currentOrientation = SdkManager.getInstance().getContext().getResources().getConfiguration().orientation;
                if (TextUtils.equals(actionType, ByteStringDecoder.decode(new byte[]{}, 159))
                        && requestUrl.contains(ByteStringDecoder.decode(new byte[]{}, 227))
                        && currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams banner_lp = innerLayout.getLayoutParams();
                    // Integer math gives a 4:3 box from three quarters of the first dimension:
                    // 2400 gives width 1800 and height 1350.
                    banner_lp.width = size.getFirst() * 3 / 4;
                    banner_lp.height = banner_lp.width * 3 / 4;
                    innerLayout.setLayoutParams(banner_lp);
                }
                if (TextUtils.equals(actionType, StringDecoder.decode(new byte[]{}, 202))
                        || TextUtils.equals(actionType, StringDecoder.decode(new byte[]{}, 248))
                        || TextUtils.equals(actionType, ByteStringDecoder.decode(new byte[]{}, 188))) {
                    innerLayout.setPadding(margin_end_px, margin_end_px, margin_end_px, margin_end_px);
                    innerLayout.setBackgroundResource(R.drawable.j35);
                    // Layout mode 0 shows the help button; any other mode shows the view with id
                    // cx and the close button.
                    if (SplashConfig.getInstance().getLayoutMode() == 0) {
                        helpButton.setVisibility(View.VISIBLE);
                    } else {
                        container.findViewById(R.id.cx).setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(actionType, ByteStringDecoder.decode(new byte[]{}, 26))) {
                    // The count is clamped to 10 through 20 before sizing the action button: 5
                    // gives 10, 15 gives 15, 30 gives 20.
                    int count = tracker.getIntParam(StringDecoder.decode(new byte[]{}, 58));

                    LogUtils.logDebugMessage(trackingKey, ByteStringDecoder.decode(new byte[]{}, 231) + count);
                    if (count > 0) {
                        hasCountdown = true;
                        touchButton.setVisibility(View.VISIBLE);
                        imageSlot.setVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                        resizeActionButton(count >= 20 ? 20 : count < 10 ? 10 : count);
                    }
                }
            } else if (displayType.equals(ByteStringDecoder.decode(new byte[]{}, 137))) {
                lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
            } else {
                // The default branch positions the view from the parsed geometry, after first
                // overwriting displayType.
                displayType = ByteStringDecoder.decode(new byte[]{}, 231);
                // A top below the second screen dimension rejects the ad. If only the bottom
                // overflows, width becomes the space left under top and left recenters it: second
                // dimension 1920, first 1080, top 1500 and height 600 give width 420 and left 330.
                // Height stays as parsed.
                if (top > size.getSecond()) {
                    this.tracker.reportEvent(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 99), "", "");
                    return false;
                } else if (top + height > size.getSecond()) {
                    width = size.getSecond() - top;
                    left = (size.getFirst() - width) / 2;
                }

                // For this action type a width under 240 dp is raised to 240 dp, and height is set
                // to match, making the box square.
                if (TextUtils.equals(actionType, ByteStringDecoder.decode(new byte[]{}, 206)) && width < DensityUtil.dpToPx(SdkManager.getInstance().getAppContext(), 240)) {
                    height = width = DensityUtil.dpToPx(SdkManager.getInstance().getAppContext(), 240);
                }
                lp.width = width;
                lp.height = height;
                lp.topMargin = top;
                lp.leftMargin = left;

                // Height becomes 90 percent of width, truncated, on both the container and this
                // view: width 500 gives 450.
                if (TextUtils.equals(actionType, ByteStringDecoder.decode(new byte[]{}, 145))) {
                    FrameLayout.LayoutParams container_lp = (FrameLayout.LayoutParams) container.getLayoutParams();
                    container_lp.height = (int) (width * 0.9);
                    lp.height = (int) (width * 0.9);
                    container.setLayoutParams(container_lp);
                }

                // Writes the final geometry back to the tracker as strings, after the rejection
                // and resize steps have adjusted it.
                this.tracker.putParam(ByteStringDecoder.decode(new byte[]{}, 239), width + "");
                this.tracker.putParam(StringDecoder.decode(new byte[]{}, 18), height + "");
                this.tracker.putParam(StringDecoder.decode(new byte[]{}, 209), left + "");
                this.tracker.putParam(ByteStringDecoder.decode(new byte[]{}, 206), top + "");

                if (TextUtils.equals(actionType, ByteStringDecoder.decode(new byte[]{}, 24))
                        || TextUtils.equals(actionType, ByteStringDecoder.decode(new byte[]{}, 157))) {
                    int margin_end_px = DensityUtil.dpToPx(getContext(), 5);
                    innerLayout.setPadding(margin_end_px, margin_end_px, margin_end_px, margin_end_px);
                    innerLayout.setBackgroundResource(R.drawable.j35);
                    helpButton.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams contentview_lp = contentView.getLayoutParams();

                // Both branches make the media container span its parent; only non-tablets also
                // reset its scale to 1 and its mode to 0.
                if (!ActivityHelper.isTablet(SdkManager.getInstance().getContext())) {
                    contentview_lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentView.setScale(1);
                    contentView.setMode(0);
                } else {
                    contentview_lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                contentView.setLayoutParams(contentview_lp);
            }

            // Every branch except the early rejection ends here, and the chosen lp positions this
            // view.
            this.setLayoutParams(lp);
            return true;
        } catch (Exception e) {
            this.tracker.reportEvent(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 134), "", "");
            LogUtils.logDebugWithThrowable(this.trackingKey, ByteStringDecoder.decode(new byte[]{}, 156) + this.tracker.getAdId() + ByteStringDecoder.decode(new byte[]{}, 113), e);
            return false;
        }
    }

    @Override
    public String getTitle() {
        // Same value that init copies into displayType.
        return tracker.getType();
    }

    /**
     * Takes a size in dp that DensityUtil.dpToPx converts for both width and height; requestLayout
     * then applies the new size.
     */
    public final void resizeActionButton(float size) {
        if (size <= 10) {
            // At 10 or below the button gets new params with 22-pixel top and left margins. The
            // static type ViewGroup.LayoutParams selects the constructor that copies only width
            // and height, so alignment rules are not carried over.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(actionButton.getLayoutParams());
            lp.setMargins(22, 22, 0, 0);
            actionButton.setLayoutParams(lp);
        }

        actionButton.getLayoutParams().width = DensityUtil.dpToPx(SdkManager.getInstance().getApplication(), size);
        actionButton.getLayoutParams().height = DensityUtil.dpToPx(SdkManager.getInstance().getApplication(), size);
        actionButton.requestLayout();
    }

    @Override
    public void onClick() {
        // Lowercases the action type the same way canShow does.
        String actionType = "";
        if (!TextUtils.isEmpty(tracker.getActionType())) {
            actionType = tracker.getActionType().toLowerCase();
        }
        // All three checks must hold: a decoded action type, a countdown set by canShow, and a
        // matching displayType. It then logs and grows the action button to 20, the top of the
        // range canShow allows.
        if (TextUtils.equals(actionType, ByteStringDecoder.decode(new byte[]{}, 33)) && hasCountdown && ByteStringDecoder.decode(new byte[]{}, 10).equals(displayType)) {
            LogUtils.logDebugMessage(trackingKey, StringDecoder.decode(new byte[]{}, 4));
            resizeActionButton(20);
        }
    }
}
