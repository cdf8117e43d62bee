/*
 * Renders a native ad as a banner inside BannerAdView, using one of two layouts chosen by the
 * tracker's template type. One is an inflated layout with title, description, media area, footer
 * and action button; the other is a bare frame holding the ad's own view under a small close
 * button. init() reads the template type and builds the views; show() then calls canShow(), which
 * sizes the banner and chooses between showContent and the dispatchResult path. Media arrives
 * through addContent or setBitmap, which both put a background from fillMediaBackground under the
 * content and then build the footer. backgroundBitmap is shared by those paths and recycled in
 * destroy().
 */
package app.ads.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qzf.woly.mig.R;
import com.widget.MediaContainer;

import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import ad.banner.ui.BannerAdView;
import app.image.cache.ImageCache;
import app.assets.payload.LogUtils;
import app.ads.util.common.ui.DensityUtil;
import app.base.text.codec.decode.ByteStringDecoder;
import app.base.text.codec.decode.StringDecoder;

public class NativeBannerView extends BannerAdView {

    public ViewGroup container;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * Set in both layouts; a click on it calls destroy().
     */
    public ImageView closeButton;

    /**
     * Only initViews assigns this, so it stays null in the close-button layout; bindListeners and
     * dispatchResult both check for that.
     */
    public TextView actionButton;
    public LinearLayout footerLayout;
    public MediaContainer mediaView;
    /**
     * Background image for the media area: either the RGB_565 copy made in setBitmap or the bitmap
     * loaded from the image URL; destroy() recycles it.
     */
    public Bitmap backgroundBitmap;

    /**
     * These static accessors let the anonymous image callback reach the field through
     * NativeBannerView.this; the setter returns the bitmap it stored.
     */
    public static Bitmap getBackgroundBitmap(NativeBannerView view) {
        return view.backgroundBitmap;
    }

    public static Bitmap setBackgroundBitmap(NativeBannerView view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    /**
     * Returns the same tracker field as getTracker.
     */
    public static AdInfo getAdInfo(NativeBannerView view) {
        return view.tracker;
    }

    public static AdInfo getTracker(NativeBannerView view) {
        return view.tracker;
    }
    /**
     * Copied from tracker in init(); the layout choice, canShow and initViews all branch on it.
     */
    public int templateType;

    public int layoutHeight;

    public NativeBannerView(Context context, MutableAdData data) {
        super(context, data);
        StringDecoder.decode(new byte[]{}, 209);
    }

    @Override
    public void show(ActivityHost host) {
        // A view that already has a parent is not shown again; the attempt is logged and reported
        // through the tracker instead.
        if (getParent() != null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 108) + this);
            tracker.reportEvent(ByteStringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 161), "", "");
            return;
        }
        // canShow also applies the banner height, so it runs on every show, whichever branch
        // follows.
        if (canShow()) {
            showContent(host);
        } else {
            // Templates 9, 10 and 11 land here because canShow returns false for them; callback is
            // set by both build methods in init().
            closed = true;
            if (callback != null) {
                applyLayoutParams(callback.build());
            }
            dispatchResult(host, getTitle());
        }
    }

    @Override
    public boolean canShow() {
        // Height is in dp and defaults to 100; each template picks a height and line counts. For
        // example, template 3 gives three description lines, 120 dp and true, while template 11
        // keeps 100 dp and returns false.
        boolean hasAssets = false;
        int height = 100;

        // Cases 9, 10 and 11 must not touch titleView or descriptionView, because those templates
        // use buildLayoutWithClose, which never assigns them.
        switch (templateType) {
            case 9:
                height = 50;
                break;
            case 10:
                height = 80;
                break;
            case 11:
                break;
            case 3:
                descriptionView.setLines(3);
                height = 120;
                hasAssets = true;
                break;
            case 1:
                descriptionView.setLines(2);
                height = 80;
                hasAssets = true;
                break;
            case 2:
                descriptionView.setLines(2);
                hasAssets = true;
                break;
            case 4:
                descriptionView.setLines(3);
                height = 150;
                hasAssets = true;
                break;
            // Any template not listed, including 0, gets a compact 50 dp layout with single-line
            // title and description.
            default:
                hasAssets = true;
                height = 50;
                titleView.setLines(1);
                descriptionView.setLines(1);
        }

        // The height is applied here as a side effect, so calling canShow resizes the view as well
        // as answering.
        layoutHeight = DensityUtil.dpToPx(getContext(), height);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, layoutHeight);
        setLayoutParams(params);
        return hasAssets;
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{}, 53);
    }

    @Override
    public void init() {
        // Read first, since both the layout choice below and canShow later depend on it.
        templateType = tracker.getTemplateType();

        if (templateType == 9 || templateType == 10 || templateType == 11) {
            buildLayoutWithClose();
        } else {
            initViews();
        }

        childViews.add(this);
        // Runs after building so the close and action views exist; in the close layout
        // actionButton is null and gets no click handler.
        bindListeners();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.ym6, null);
        container = (ViewGroup) rootView;

        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        titleView = (TextView) findViewById(R.id.j94);
        descriptionView = (TextView) findViewById(R.id.jo3);
        closeButton = (ImageView) findViewById(R.id.yqu);
        footerLayout = (LinearLayout) findViewById(R.id.vve);
        mediaView = (MediaContainer) findViewById(R.id.ldl);

        View actionContainer = findViewById(R.id.odh);

        // The builder records view ids from the inflated root; show() builds it when canShow
        // returns false.
        callback = new ViewWrapper.Builder(rootView);
        callback.setWidth(R.id.ldl);
        callback.setLeftMargin(R.id.vve);

        // The button text falls back to a built-in string unless the ad data supplies a non-empty
        // click URL value.
        String clickUrl = StringDecoder.decode(new byte[]{}, 183);
        if (!TextUtils.isEmpty(params.getClickUrl())) {
            clickUrl = params.getClickUrl();
        }

        // Title and description texts
        if (!TextUtils.isEmpty(params.getRequestId())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(params.getRequestId());
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(params.getTemplateId())) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(params.getTemplateId());
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // An empty request id first hides the title above, then this block shows it again with
        // fallback text, so the title ends up visible in every case; only the description can stay
        // GONE.
        if (TextUtils.isEmpty(params.getRequestId())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(StringDecoder.decode(new byte[]{}, 82));
        }

        // Button styling
        ViewGroup.LayoutParams containerParams = actionContainer.getLayoutParams();
        // Template 4 uses a different button view and stretches its container to full width; every
        // other template lets the container wrap the button.
        if (templateType == 4) {
            actionButton = (TextView) findViewById(R.id.u4z);
            callback.setGravity(R.id.u4z);
            containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = (TextView) findViewById(R.id.qqg);
            callback.setGravity(R.id.qqg);
            containerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(clickUrl);
        actionContainer.setLayoutParams(containerParams);

        String templateName = tracker.getTemplateName();
        // The close button gets a right-alignment rule only when the template name matches the
        // decoded constant; the cast needs its parent to be a RelativeLayout.
        if (!TextUtils.isEmpty(templateName) && ByteStringDecoder.decode(new byte[]{}, 78).equals(templateName)) {
            RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    /**
     * Builds the layout by hand: the ad's own view goes in a FrameLayout carrying the media id,
     * and the close button is added last so it draws above the wrapper in the top-left corner.
     */
    public final void buildLayoutWithClose() {
        container = new FrameLayout(getContext());
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(container, rootParams);

        callback = new ViewWrapper.Builder(container);
        callback.setWidth(R.id.ldl);

        int closeSize = DensityUtil.dpToPx(getContext(), 18f);
        if (params.getAdView() != null) {
            View adView = params.getAdView();
            try {
                // A View can have only one parent, so it is detached first; otherwise addView
                // would throw IllegalStateException. Failures here are printed and ignored.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.setId(R.id.ldl);

            // The wrapper is sized by dpToPx of 2 and offset by half the close size on both axes;
            // with a closeSize of 45 px, integer division gives 22 px margins.
            int iconSize = DensityUtil.dpToPx(getContext(), 2.0f);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.TOP | Gravity.LEFT;
            iconParams.leftMargin = closeSize / 2;
            iconParams.topMargin = closeSize / 2;

            wrapper.addView(adView);
            container.addView(wrapper, iconParams);
        }

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        container.addView(closeButton, closeParams);
    }

    public final void bindListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }

        // An empty listener still makes the banner clickable, so taps on it are consumed with no
        // action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No action on a click on the banner itself
            }
        });

        if (actionButton != null) {
            attachClickHandler(actionButton);
        }
    }

    @Override
    public void addContent(View contentView) {
        // Content views get a fixed 1.6 ratio, unlike setBitmap, which takes the ratio from the
        // bitmap.
        mediaView.setAspectRatio(1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dpToPx(getContext(), 4.0f);
        params.gravity = Gravity.CENTER;

        // Background layers go in first so that contentView, added after them, draws on top in the
        // container.
        fillMediaBackground(mediaView, this.params.getCoverImage());
        mediaView.addView(contentView, params);
        buildFooter(footerLayout);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.u7r);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Float division: a 1200 x 628 bitmap gives about 1.91, and a zero height yields Infinity
        // or NaN rather than an exception.
        float aspect = (float) w / h;
        mediaView.setAspectRatio(aspect);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // The background uses a mutable RGB_565 copy while the image view shows the original; only
        // the copy is stored and later recycled. If copy returns null, fillMediaBackground takes
        // the URL branch.
        setBackgroundBitmap(this, bitmap.copy(Bitmap.Config.RGB_565, true));
        fillMediaBackground(mediaView, getBackgroundBitmap(this));
        mediaView.addView(imageView, params);

        int childCount = mediaView.getChildCount();
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 3), ByteStringDecoder.decode(new byte[]{}, 0) + childCount);
        buildFooter(footerLayout);
    }

    /**
     * Puts a background into the container in one of three ways. Given a bitmap, it adds a
     * center-cropped image with the f9s overlay above it. Without one, it adds an empty image view
     * and the overlay, then loads getImageUrl() asynchronously. With no URL either, it only sets a
     * solid color.
     */
    public final void fillMediaBackground(final MediaContainer container, final Bitmap fallbackBitmap) {
        Bitmap selectedBitmap = null;
        String imageUrl = null;

        if (fallbackBitmap != null) {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 8), ByteStringDecoder.decode(new byte[]{}, 73));
            fallbackBitmap.getWidth();
            fallbackBitmap.getHeight();
            selectedBitmap = fallbackBitmap;

            ImageView blurOverlay = createImageView(getContext(), selectedBitmap);
            blurOverlay.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(blurOverlay, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView solidOverlay = new ImageView(getContext());
            solidOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
            solidOverlay.setImageResource(R.drawable.f9s);
            FrameLayout.LayoutParams solidParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(solidOverlay, solidParams);

        } else {
            imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 114));
                // Added now and filled later from the callback, so the overlay stays above it
                // whenever the load completes.
                final ImageView targetImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imgParams.gravity = Gravity.CENTER;
                container.addView(targetImageView, imgParams);

                ImageView solidOverlay = new ImageView(getContext());
                solidOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
                solidOverlay.setImageResource(R.drawable.f9s);
                container.addView(solidOverlay, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageCache.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bmp) {
                        // With a null tracker the callback returns without touching the views.
                        if (getTracker(NativeBannerView.this) == null) {
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 181), ByteStringDecoder.decode(new byte[]{}, 82));
                            return;
                        }
                        // A null bitmap is treated like a failure and leaves a solid background
                        // color.
                        if (bmp == null) {
                            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 159));
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 237)));
                            return;
                        }
                        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 147), ByteStringDecoder.decode(new byte[]{}, 226));
                        // The loaded bitmap replaces backgroundBitmap, so destroy() recycles this
                        // one.
                        setBackgroundBitmap(NativeBannerView.this, bmp);
                        targetImageView.setImageBitmap(getBackgroundBitmap(NativeBannerView.this));
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        if (getAdInfo(NativeBannerView.this) == null) {
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 47));
                            return;
                        }
                        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 186), ByteStringDecoder.decode(new byte[]{}, 104) + error);
                        container.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 184)));
                    }
                });

            } else {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 117), ByteStringDecoder.decode(new byte[]{}, 146));
                container.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 114)));
            }
        }

        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 43));
    }

    @Override
    public void destroy() {
        // Base teardown runs first; the isRecycled check and the reset to null let destroy run
        // again without recycling twice.
        super.destroy();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void dispatchResult(ActivityHost host, String title) {
        super.dispatchResult(host, title);
        // The close layout has no action button, so only the base dispatch runs there.
        if (actionButton == null) return;

        // Pulses the action button from full size to 80% and back in 1000 ms passes that repeat
        // without end; both axes play together, and the set is kept in the inherited animator
        // field.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 55),
                new float[]{1.0f, 0.8f, 1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 210),
                new float[]{1.0f, 0.8f, 1.0f});
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        set.setDuration(1000L);
        set.play(scaleX).with(scaleY);
        animator = set;
        animator.start();
    }


}
