/*
 * Builds a full-screen splash ad on top of BannerAdView, choosing one of several inflated layouts
 * from the tracker's style id and then styling title, subtitle, call-to-action button, close
 * button and media panel for that style and for the screen orientation. init must run first: it
 * inflates rootView, looks up every widget field, fills the text, sizes the close button, works
 * out orientationMode and adds rootView to this view. addContent or setBitmap then put the cover
 * image, an overlay mask and the footer row into the media container, reading styleType and
 * orientationMode set during init. dispatchResult later reveals the close-button container and
 * starts the entrance or pulse animation, and canShow applies an optional top margin taken from
 * config.
 */
package app.ads.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.common.util.display.DensityUtil;
import app.image.cache.ImageCache;
import app.assets.payload.LogUtils;
import app.assets.payload.StatusBarHelper;
import ad.manager.ActivityHost;
import app.ad.view.MutableAdData;
import ad.banner.ui.BannerAdView;
import app.ad.view.ViewWrapper;
import app.text.strings.codec.decoder.ByteStringDecoder;
import app.text.strings.codec.decoder.StringDecoder;
import com.ui.loading.LoadingView;
import com.widget.MediaContainer;
import com.qzf.woly.mig.R;

/**
 * Relies on the inherited tracker, params, callback, childViews, animator and bitmap members;
 * every widget field below stays null until init assigns it.
 */
public class SplashAdView3 extends BannerAdView {
    /**
     * No views are built here; layout inflation and lookups are deferred to init.
     */
    public SplashAdView3(Context context, MutableAdData adContent) {
        super(context, adContent);
    }

    /**
     * Found by R.id.qqg, or, when the layout has no such view, taken from the LoadingView's centre
     * text and given that id; dispatchResult pulses it for every style except 15.
     */
    public TextView buttonView;
    /**
     * Media panel from R.id.ldl; it receives the cover image, mask, logo and buttonRow, and its
     * aspect ratio is rewritten by several methods.
     */
    public MediaContainer adView;
    /**
     * Clicking it calls destroy(); adjustButtonSize and onClick resize it for styles 19 to 23.
     */
    public View closeButton;
    /**
     * Counts runs of the landscape pre-draw listener; it is reset to 0 when the listener is
     * installed, and the listener removes itself once the count exceeds 1, so its body runs three
     * times (counts 0, 1, 2).
     */
    public int preDrawCount;
    /**
     * Inflated with no parent in loadLayoutForStyle, so it has no layout params until init adds it
     * with bannerParams.
     */
    public View rootView;
    /**
     * Top margin in pixels parsed from config in canShow; 0 leaves the child centred as init
     * placed it.
     */
    public int marginTop;
    public TextView titleView;
    public TextView subtitleView;
    /**
     * Wrapper from R.id.gbb; adjustButtonSize makes it INVISIBLE, keeping its space, and
     * dispatchResult makes it VISIBLE again.
     */
    public FrameLayout container;
    /**
     * Taken from the tracker in loadLayoutForStyle; any id without a layout case is replaced with
     * 3, so the 9 to 17 range checks elsewhere only ever see 9 to 15.
     */
    public int styleType;
    public int layoutRes;
    /**
     * 0 when the screen is wider than tall, otherwise 1; it keeps its default 0 until
     * adjustAdViewSize runs inside init.
     */
    public int orientationMode;
    /**
     * Raw display size in pixels, captured by adjustAdViewSize; screenHeight is also the start
     * value of the style 15 animation.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Horizontal row with id R.id.vve, created in init, pinned bottom-right inside adView and
     * filled by buildFooter after it is attached.
     */
    public LinearLayout buttonRow;
    /**
     * View R.id.j_4; style 15 animates it, and in landscape the pre-draw listener sets its width
     * to match the media panel.
     */
    public View mediaView;

    @Override
    public void dispatchResult(ActivityHost activityHost, String slotId) {
        // The base class dispatch runs first, then this override reveals the close container and
        // starts the animation.
        super.dispatchResult(activityHost, slotId);
        // The result is the delay in milliseconds given to postDelayed; zero or negative shows the
        // container at once.
        int delay = resolveTimeout(tracker);
        if (delay > 0) {
            // A no-argument Handler is bound to the calling thread's Looper, so this must be
            // called from a thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // container is null when the inflated layout has no R.id.gbb, so each reveal
                    // path checks it.
                    if (container != null) {
                        container.setVisibility(VISIBLE);
                    }
                }
            }, delay);
        } else {
            if (container != null) {
                container.setVisibility(VISIBLE);
            }
        }
        if (styleType == 15) {
            // Style 15 looks up R.id.j_4 again and animates a property named by a decoded string
            // from screenHeight down to 0 over 500 ms, so the start value depends on the height
            // measured in adjustAdViewSize.
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.j_4), ByteStringDecoder.decode(new byte[]{}, 207), new float[]{screenHeight, 0});
            animator.setDuration(500);
            animator.start();
        } else {
            final AnimatorSet animatorSet = new AnimatorSet();
            // Both animators run from 1 to 0.8 and back to 1 on buttonView, each on a property
            // named by a decoded string.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(buttonView, StringDecoder.decode(new byte[]{}, 74), new float[]{1f, 0.8f, 1f});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(buttonView, StringDecoder.decode(new byte[]{}, 35), new float[]{1f, 0.8f, 1f});
            // Only the child animators repeat; AnimatorSet has no repeat count of its own, so the
            // pulse repeats forever, each cycle lasting the 1000 ms set on the set.
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(scaleX).with(scaleY);
            // Kept in the inherited animator field for both branches, so whichever animation was
            // started is reachable from there.
            animator = animatorSet;
            animator.start();
        }
    }

    @Override
    public void addContent(View footerView) {
        // These params make footerView fill the whole media panel, centred.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adParams.gravity = Gravity.CENTER;
        // 1.6 is width over height, so a 200 px tall panel is treated as 320 px wide; showImage
        // may replace this ratio for portrait styles outside 9 to 17.
        float aspectRatio = 1.6f;
        adView.setAspectRatio(aspectRatio);
        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 207), ByteStringDecoder.decode(new byte[]{}, 171) + aspectRatio);
        Bitmap cover = params.getCoverImage();
        // showImage is called before the footer is added, so the image and mask sit below
        // footerView and buttonRow in drawing order.
        showImage(adView, cover);
        adView.addView(footerView, adParams);
        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // buttonRow is also added in setBitmap; Android throws when a view that already has a
        // parent is added again, so only one of addContent and setBitmap can run per instance.
        adView.addView(buttonRow, footerParams);
        buildFooter(buttonRow);

        if (styleType == 15) {
            // Only style 15 needs the extra spacing below the header and the reweighted groups.
            adjustLayoutMargins(adView);
        }
    }

    /**
     * The casts assume the media container sits in a RelativeLayout and that R.id.ntg and R.id.e0e
     * sit in a LinearLayout; other parents throw ClassCastException.
     */
    public final void adjustLayoutMargins(MediaContainer containerView) {
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
        // The 44 dp is added to the existing margin rather than replacing it, so a second call
        // would push the panel down by 88 dp.
        containerParams.topMargin = DensityUtil.dpToPx(getContext(), 44) + containerParams.topMargin;
        containerView.setLayoutParams(containerParams);

        RelativeLayout topGroup = rootView.findViewById(R.id.ntg);
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topGroup.getLayoutParams();
        // With weight 0 and wrap-content height, the top group keeps only its content height, and
        // the group below is set to match parent to take the rest.
        topParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        topParams.weight = 0;
        topGroup.setLayoutParams(topParams);

        RelativeLayout fillGroup = rootView.findViewById(R.id.e0e);
        LinearLayout.LayoutParams fillParams = (LinearLayout.LayoutParams) fillGroup.getLayoutParams();
        fillParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fillGroup.setLayoutParams(fillParams);
    }

    public final void bindClickListeners() {
        // Closing tears the ad down through the inherited destroy().
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
            }
        });
        // The call-to-action click goes through the base class handler rather than a listener set
        // here.
        attachClickHandler(buttonView);
        // Consume clicks on the ad background
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void init() {
        // Must run first, since every later lookup reads rootView and every style branch reads
        // styleType.
        loadLayoutForStyle();
        // Registers view ids with a ViewWrapper.Builder over rootView and keeps it as callback;
        // the text and button steps below add more ids to it once those views are found.
        ViewWrapper.Builder wrapper = new ViewWrapper.Builder(rootView);
        wrapper.setWidth(R.id.ldl);
        wrapper.setLeftMargin(R.id.vve);
        wrapper.setGravity(R.id.qqg);
        wrapper.setRightMargin(R.id.ry);
        wrapper.setBottomMargin(R.id.teq);
        callback = wrapper;

        titleView = rootView.findViewById(R.id.ry);
        closeButton = rootView.findViewById(R.id.a50);
        container = rootView.findViewById(R.id.gbb);
        adView = rootView.findViewById(R.id.ldl);
        subtitleView = rootView.findViewById(R.id.teq);
        buttonView = rootView.findViewById(R.id.qqg);
        // Layouts without R.id.qqg must contain a LoadingView at R.id.xq4; its centre text becomes
        // the button and is given the qqg id, so later lookups and
        // callback.setBottomMargin(buttonView.getId()) still work.
        if (buttonView == null) {
            LoadingView loadingView = rootView.findViewById(R.id.xq4);
            buttonView = loadingView.getCenterText();
            buttonView.setId(R.id.qqg);
            loadingView.setRingThreeColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 246)));
            loadingView.setRingColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 88)));
        }
        // Built in code rather than inflated; addContent or setBitmap attach it and buildFooter
        // fills it.
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.vve);

        View iconCandidate = rootView.findViewById(R.id.ai);
        mediaView = rootView.findViewById(R.id.j_4);
        // mediaView and adView are always collected into the inherited childViews list; the
        // optional R.id.ai view joins them only for styles other than 10, 12 and 14.
        childViews.add(mediaView);
        childViews.add(adView);
        if (iconCandidate != null) {
            // For styles 10, 12 and 14 the icon is hidden and mediaView's top margin is zeroed so
            // it moves up into the freed space; this cast expects a RelativeLayout parent.
            if (styleType == 10 || styleType == 12 || styleType == 14) {
                iconCandidate.setVisibility(GONE);
                RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                mediaParams.topMargin = 0;
                mediaView.setLayoutParams(mediaParams);
            } else {
                childViews.add(iconCandidate);
            }
        }
        if (styleType == 15) {
            // The string from params.getTitle() is used as an image address here; when it is empty
            // the R.id.x0t holder keeps its layout visibility.
            String iconUrl = params.getTitle();
            if (!TextUtils.isEmpty(iconUrl)) {
                final ImageView iconHolder = rootView.findViewById(R.id.x0t);
                iconHolder.setVisibility(VISIBLE);
                callback.setTopMargin(R.id.x0t);
                // Loading is asynchronous; on success the bitmap is also stored in the inherited
                // bitmap field, and on failure the holder stays visible but empty.
                ImageCache.getSharedInstance().loadImage(getContext(), iconUrl, new ImageCache.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap result) {
                        if (iconHolder != null) {
                            bitmap = result;
                            iconHolder.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String reason) {
                    }
                });
            }
        }
        // templateId stays empty unless params supplies one, while title and buttonText fall back
        // to fixed decoded strings when params gives nothing.
        String templateId = "";
        String title;
        String buttonText;
        if (!TextUtils.isEmpty(params.getTemplateId())) {
            templateId = params.getTemplateId();
        }
        if (!TextUtils.isEmpty(params.getRequestId())) {
            title = params.getRequestId();
        } else {
            title = StringDecoder.decode(new byte[]{}, 227);
        }
        if (!TextUtils.isEmpty(params.getClickUrl())) {
            buttonText = params.getClickUrl();
        } else {
            buttonText = ByteStringDecoder.decode(new byte[]{}, 184);
        }
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                // titleView gets the plain title here, before the title is combined with
                // templateId below.
                titleView.setText(title);
            }
            callback.setRightMargin(R.id.ry);
        }
        // Subtitle text: styles 3 and 6 join title, a decoded separator and templateId, even when
        // templateId is empty; other styles use templateId when present, else title. With title
        // "A" and templateId "B", style 3 shows A, separator, B, while style 1 shows "B".
        if (!TextUtils.isEmpty(templateId) || !TextUtils.isEmpty(title)) {
            if (styleType == 3 || styleType == 6) {
                title = title + StringDecoder.decode(new byte[]{}, 93) + templateId;
            } else if (!TextUtils.isEmpty(templateId)) {
                title = templateId;
            }
            if (subtitleView != null) {
                subtitleView.setVisibility(VISIBLE);
                subtitleView.setText(title);
                callback.setBottomMargin(R.id.teq);
            }
        }
        if (buttonView != null) {
            childViews.add(buttonView);
            buttonView.setText(buttonText);
            // Uses the view's current id, which is R.id.qqg in both lookup paths above.
            callback.setBottomMargin(buttonView.getId());
        }
        // adjustButtonSize runs before adjustAdViewSize, and adjustAdViewSize must run before the
        // orientationMode check below, because it is the step that sets that field.
        bindClickListeners();
        adjustButtonSize();
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In landscape this also sets bannerParams to wrap-content width and match-parent height
        // before the style branches below adjust it.
        adjustAdViewSize(adView, bannerParams);
        if (styleType == 15) {
            // Style 15 fills the height and starts below the status bar, overriding what
            // adjustAdViewSize set.
            bannerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bannerParams.topMargin = StatusBarHelper.getStatusBarHeight(getContext());
        } else {
            bannerParams.gravity = Gravity.CENTER;
            // In portrait only, four ad types named by decoded strings get 10 dp side margins; a
            // null ad type makes toLowerCase throw, and the catch then leaves the margins at 0.
            if (orientationMode == 1) {
                try {
                    String adType = tracker.getAdType().toLowerCase();
                    if (TextUtils.equals(adType, ByteStringDecoder.decode(new byte[]{}, 249)) || TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 97))
                            || TextUtils.equals(adType, ByteStringDecoder.decode(new byte[]{}, 236)) || TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 183))) {
                        bannerParams.leftMargin = bannerParams.rightMargin = DensityUtil.dpToPx(getContext(), 10);
                    }
                } catch (Exception e) {
                }
            }
        }
        // rootView is added last, after every size and margin has been applied to bannerParams.
        addView(rootView, bannerParams);
    }

    /**
     * Sets screenWidth, screenHeight and orientationMode, and in landscape resizes the media panel
     * over the first drawn frames; layoutParams is the outer params that init later passes to
     * addView.
     */
    public final void adjustAdViewSize(final MediaContainer containerView, FrameLayout.LayoutParams layoutParams) {
        // The service name comes from a decoded string and the result is cast to WindowManager, so
        // any other service type would throw.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 1));
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A square screen is not wider than tall, so it counts as portrait (mode 1).
        if (screenWidth > screenHeight) {
            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 100), ByteStringDecoder.decode(new byte[]{}, 214));
            orientationMode = 0;
            ViewGroup.LayoutParams adParams = containerView.getLayoutParams();
            // In landscape the media panel fills the available height; its width is settled later
            // by the pre-draw listener.
            adParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            containerView.setLayoutParams(adParams);
        } else {
            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 233), ByteStringDecoder.decode(new byte[]{}, 157));
            orientationMode = 1;
        }
        containerView.setOrientationMode(orientationMode);
        if (orientationMode == 0) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 142));
            preDrawCount = 0;
            // Styles 2 and 5 shrink R.id.wuc to its content width in landscape; layouts without
            // that view skip this.
            if (styleType == 2 || styleType == 5) {
                View titleContainer = rootView.findViewById(R.id.wuc);
                if (titleContainer != null) {
                    ViewGroup.LayoutParams titleParams = titleContainer.getLayoutParams();
                    titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    titleContainer.setLayoutParams(titleParams);
                }
            }

            // In landscape, size the media panel to the drawn container before the first frames
            containerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (preDrawCount > 1) {
                        containerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    // This local layoutParams is mediaView's, and shadows the method's parameter
                    // of the same name.
                    ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                    if (layoutParams != null) {
                        int mediaWidth;
                        int leftPadding = mediaView.getPaddingLeft();
                        int rightPadding = mediaView.getPaddingRight();
                        // Styles 9 to 17 reserve 10 dp on each side in addition to mediaView's
                        // padding, so 20 dp more in total.
                        if (styleType >= 9 && styleType <= 17) {
                            mediaWidth = containerView.getWidth() + leftPadding + rightPadding + DensityUtil.dpToPx(getContext(), 10) * 2;
                        } else {
                            mediaWidth = containerView.getWidth() + leftPadding + rightPadding;
                        }
                        // The target is 90% of rootView's height in pixels, for example 900 when
                        // rootView is 1000 px tall.
                        int targetWidth = rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams containerParams = containerView.getLayoutParams();
                        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 133), ByteStringDecoder.decode(new byte[]{}, 95) + mediaWidth + ByteStringDecoder.decode(new byte[]{}, 252) + containerView.getHeight() + StringDecoder.decode(new byte[]{}, 40) + containerView.getAspectRatio());
                        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 84), ByteStringDecoder.decode(new byte[]{}, 91) + mediaWidth + ByteStringDecoder.decode(new byte[]{}, 120) + targetWidth);
                        int contentWidth;
                        // A panel narrower than the target is widened to it: with no padding,
                        // style 1, a 600x500 panel and a 1000 px tall root, the panel becomes 900
                        // px wide with ratio 1.8 and mediaView becomes 900 px.
                        if (mediaWidth < targetWidth) {
                            if (styleType >= 9 && styleType <= 17) {
                                contentWidth = targetWidth - leftPadding - rightPadding - DensityUtil.dpToPx(getContext(), 10) * 2;
                            } else {
                                contentWidth = targetWidth - leftPadding - rightPadding;
                            }
                            containerParams.width = contentWidth;
                            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 255) + containerParams.width);
                            // The new ratio is width over the current height; with a height of 0
                            // this float division gives Infinity instead of throwing.
                            containerView.setAspectRatio((float) containerParams.width / containerView.getHeight());
                            containerView.setLayoutParams(containerParams);
                            mediaWidth = targetWidth;
                        } else {
                            int expectedWidth;
                            // Compares the drawn shape with the stored ratio; a gap of more than 1
                            // either way triggers a correction.
                            float displayRatio = (float) containerView.getWidth() / containerView.getHeight();
                            if (containerView.getAspectRatio() != 0 && (displayRatio > containerView.getAspectRatio() + 1 || displayRatio < containerView.getAspectRatio() - 1)) {
                                Log.d(ByteStringDecoder.decode(new byte[]{}, 58), ByteStringDecoder.decode(new byte[]{}, 92) + containerView.getAspectRatio());
                                // Example: a 1200x400 panel has ratio 3, which is more than 1 away
                                // from 1.6, so the width becomes 640; the ratio is then cleared to
                                // 0, which makes a later pass that reaches this else branch take
                                // the 1.6 branch below.
                                containerParams.width = (int) (containerView.getHeight() * containerView.getAspectRatio());
                                containerView.setAspectRatio(0f);
                                containerView.setLayoutParams(containerParams);
                                if (styleType < 9 || styleType > 17) {
                                    expectedWidth = containerParams.width + leftPadding + rightPadding;
                                    mediaWidth = expectedWidth;
                                } else {
                                    contentWidth = containerParams.width + leftPadding + rightPadding + DensityUtil.dpToPx(getContext(), 10) * 2;
                                    mediaWidth = contentWidth;
                                }
                            } else if (containerView.getAspectRatio() == 0.0) {
                                Log.d(ByteStringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 138) + containerView.getAspectRatio());
                                containerParams.width = (int) (containerView.getHeight() * 1.6);
                                containerView.setAspectRatio(1.6f);
                                containerView.setLayoutParams(containerParams);
                                Log.d(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 98) + containerParams.width + ByteStringDecoder.decode(new byte[]{}, 179) + containerParams.height);
                                if (styleType < 9 || styleType > 17) {
                                    expectedWidth = containerParams.width + leftPadding + rightPadding;
                                    mediaWidth = expectedWidth;
                                } else {
                                    contentWidth = containerParams.width + leftPadding + rightPadding + DensityUtil.dpToPx(getContext(), 10) * 2;
                                    mediaWidth = contentWidth;
                                }
                            } else if (containerView.getAspectRatio() == 0.0) {
                                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 93), ByteStringDecoder.decode(new byte[]{}, 46) + containerView.getAspectRatio());
                                containerParams.width = (int) (containerView.getHeight() * 1.6);
                                containerView.setAspectRatio(1.6f);
                                containerView.setLayoutParams(containerParams);
                                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 100), ByteStringDecoder.decode(new byte[]{}, 137) + containerParams.width + ByteStringDecoder.decode(new byte[]{}, 157) + containerParams.height);
                                if (styleType < 9 || styleType > 17) {
                                    expectedWidth = containerParams.width + leftPadding + rightPadding;
                                    mediaWidth = expectedWidth;
                                } else {
                                    contentWidth = containerParams.width + leftPadding + rightPadding + DensityUtil.dpToPx(getContext(), 10) * 2;
                                    mediaWidth = contentWidth;
                                }
                            } else if (containerView.getAspectRatio() == 0.0) {
                                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 166) + containerView.getAspectRatio());
                                containerParams.width = (int) (containerView.getHeight() * 1.6);
                                containerView.setAspectRatio(1.6f);
                                containerView.setLayoutParams(containerParams);
                                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 7), ByteStringDecoder.decode(new byte[]{}, 43) + containerParams.width + ByteStringDecoder.decode(new byte[]{}, 84) + containerParams.height);
                                if (styleType < 9 || styleType > 17) {
                                    expectedWidth = containerParams.width + leftPadding + rightPadding;
                                    mediaWidth = expectedWidth;
                                } else {
                                    contentWidth = containerParams.width + leftPadding + rightPadding + DensityUtil.dpToPx(getContext(), 10) * 2;
                                    mediaWidth = contentWidth;
                                }
                            }
                        }
                        // mediaView takes the computed width and full height; when the drawn ratio
                        // is within 1 of the stored one, mediaWidth keeps its first measured
                        // value.
                        layoutParams.width = mediaWidth;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mediaView.setLayoutParams(layoutParams);
                    }
                    preDrawCount++;
                    // Returning false cancels the current draw, so each pass that changes layout
                    // params is redrawn with the new sizes.
                    return false;
                }
            });
        }
    }

    public final void loadLayoutForStyle() {
        int id = 0;
        // The switch maps styles to layouts, and several styles share one: 9 and 10, 13 and 14, 3
        // with 19 to 23, 11 and 12 with 24 to 26.
        styleType = tracker.getStyleId();
        switch (styleType) {
            case 1:
                id = R.layout.cup;
                break;
            case 2:
                id = R.layout.z7w;
                break;
            case 3:
                id = R.layout.a4z;
                break;
            case 4:
                id = R.layout.sf2;
                break;
            case 5:
                id = R.layout.byc;
                break;
            case 6:
                id = R.layout.so5;
                break;
            case 7:
                id = R.layout.yt_;
                break;
            case 8:
                id = R.layout.tfj;
                break;
            case 9:
                id = R.layout.wql;
                break;
            case 10:
                id = R.layout.wql;
                break;
            case 11:
                id = R.layout.nkw;
                break;
            case 12:
                id = R.layout.nkw;
                break;
            case 13:
                id = R.layout.ccy;
                break;
            case 14:
                id = R.layout.ccy;
                break;
            case 15:
                id = R.layout.wt;
                break;
            case 19:
                id = R.layout.a4z;
                break;
            case 20:
                id = R.layout.a4z;
                break;
            case 21:
                id = R.layout.a4z;
                break;
            case 22:
                id = R.layout.a4z;
                break;
            case 23:
                id = R.layout.a4z;
                break;
            case 24:
                id = R.layout.nkw;
                break;
            case 25:
                id = R.layout.nkw;
                break;
            case 26:
                id = R.layout.nkw;
                break;
            default:
                // Unknown style: report it and fall back to style 3
                tracker.reportError(ByteStringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 213));
                id = R.layout.a4z;
                // Styles 0, 16, 17, 18 and anything above 26 end here, so every later branch
                // treats them as style 3.
                styleType = 3;
                break;
        }
        layoutRes = id;
        // A null parent means the root's own layout params are ignored; init supplies bannerParams
        // when it adds rootView.
        rootView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        // The view's background color comes from a decoded string parsed by Color.parseColor,
        // which throws on text it cannot parse.
        setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 188)));
    }

    /**
     * Reads orientationMode, which adjustAdViewSize sets during init, so calling this before init
     * treats the screen as landscape.
     */
    public final void showImage(final MediaContainer containerView, Bitmap coverBitmap) {
        if (coverBitmap != null) {
            float width = coverBitmap.getWidth();
            float height = coverBitmap.getHeight();
            // Portrait styles 9 to 17 and all landscape cases show the bitmap at full size with no
            // ratio change; only portrait styles outside 9 to 17 recompute the panel's ratio.
            if (orientationMode == 1) {
                if (styleType >= 9 && styleType <= 17) {
                    containerView.addView(createImageView(getContext(), coverBitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView maskView = new ImageView(getContext());
                    maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                    maskView.setImageResource(R.drawable.f9s);
                    containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    // The ratio is width over height but never below 1.6666666, and either side
                    // under 150 px forces 1.6666666: 800x400 gives 2.0, 600x400 gives 1.6666666,
                    // and 100x20 gives 1.6666666.
                    float aspectRatio = width / height < 1.6666666f || width < 150 || height < 150 ? 1.6666666f : width / height;
                    LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 189) + aspectRatio);
                    containerView.setAspectRatio(aspectRatio);
                    ImageView imageView = createImageView(getContext(), coverBitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    containerView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The R.drawable.f9s mask is added after the image, so a FrameLayout draws it
                    // on top of the picture.
                    ImageView maskView = new ImageView(getContext());
                    maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                    maskView.setImageResource(R.drawable.f9s);
                    containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                containerView.addView(createImageView(getContext(), coverBitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.f9s);
                containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // Without a cover bitmap, an empty image view and the mask are added at once and the
            // picture is filled in when the download finishes.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                final ImageView imageView = createImageView(getContext(), null);
                containerView.addView(imageView, mediaParams);
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.f9s);
                containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageCache.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap result) {
                        // When tracker is null by the time the load returns, the result is logged
                        // and dropped without touching the views.
                        if (tracker == null) {
                            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 171));
                            return;
                        }
                        if (result == null) {
                            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 159));
                            // A null bitmap, a failed load and an empty address (below) each set a
                            // background color from a decoded string instead.
                            containerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 157)));
                        } else {
                            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 71));
                            // A successful download is stored as the cover image in params, so
                            // later readers of params.getCoverImage() get it.
                            params.setCoverImage(result);
                            imageView.setImageBitmap(result);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String reason) {
                        if (tracker == null) {
                            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 121), ByteStringDecoder.decode(new byte[]{}, 87));
                        } else {
                            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 35) + reason);
                            containerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 135)));
                        }

                    }
                });
            } else {
                containerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 182)));
            }
        }
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 208), ByteStringDecoder.decode(new byte[]{}, 25));
    }

    @Override
    public void setBitmap(Bitmap inputBitmap) {
        ImageView logoView = new ImageView(getContext());
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setImageBitmap(inputBitmap);
        logoView.setId(R.id.u7r);
        // The sizes are ints, so the ratio below casts before dividing to keep the fraction.
        int bitmapWidth = inputBitmap.getWidth();
        int bitmapHeight = inputBitmap.getHeight();
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        logoParams.gravity = Gravity.CENTER;
        // Only small square logos keep their pixel size, for example 100x100 stays 100x100 px;
        // 100x120 or 200x200 fill the panel.
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
            logoParams.width = bitmapWidth;
            logoParams.height = bitmapHeight;
        }
        // Styles 9 to 17 keep the panel's ratio; style 15 alone gives the logo 2 dp side and 4 dp
        // top and bottom padding on background R.drawable.e7m.
        if (styleType >= 9 && styleType <= 17) {
            if (styleType == 15) {
                int innerVertical = DensityUtil.dpToPx(getContext(), 4);
                int innerHorizontal = DensityUtil.dpToPx(getContext(), 2);
                logoView.setPadding(innerHorizontal, innerVertical, innerHorizontal, innerVertical);
                logoView.setBackgroundResource(R.drawable.e7m);
            }
        } else {
            float aspectRatio = (float) bitmapWidth / bitmapHeight;
            // A zero ratio only comes from a zero-width bitmap and falls back to 1.6; a zero
            // height gives Infinity or NaN and is passed on unchanged.
            if (aspectRatio == 0.0) {
                adView.setAspectRatio(1.6f);
            } else {
                adView.setAspectRatio(aspectRatio);
            }
        }
        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 44), ByteStringDecoder.decode(new byte[]{}, 106) + styleType + ByteStringDecoder.decode(new byte[]{}, 99) + adView.getAspectRatio());
        if (styleType != 15) {
            // Outside style 15 a mutable RGB_565 copy becomes the cover image and goes through
            // showImage, so style 15 shows the logo without any cover.
            Bitmap safeBitmap = inputBitmap.copy(Bitmap.Config.RGB_565, true);
            params.setCoverImage(safeBitmap);
            showImage(adView, safeBitmap);
        }
        // The logo goes in after the cover and mask, so it is drawn above them, and buttonRow
        // above the logo.
        adView.addView(logoView, logoParams);
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adView.addView(buttonRow, buttonLayoutParams);
        buildFooter(buttonRow);
    }

    @Override
    public String getTitle() {
        // Returns a fixed decoded string, the same for every ad regardless of what params holds.
        return StringDecoder.decode(new byte[]{}, 33);
    }

    @Override
    public boolean canShow() {
        // The check and the parse use keys from two separate decoded strings; Integer.parseInt
        // throws NumberFormatException on non-numeric text and nothing here catches it.
        if (!TextUtils.isEmpty(tracker.getConfig(ByteStringDecoder.decode(new byte[]{}, 90)))) {
            marginTop = Integer.parseInt(tracker.getConfig(ByteStringDecoder.decode(new byte[]{}, 77)));
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // One child means the rootView added by init; with a positive margin it is centred
        // horizontally and moved down by marginTop pixels.
        if (getChildCount() == 1 && marginTop > 0) {
            FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            childParams.gravity = Gravity.CENTER_HORIZONTAL;
            childParams.topMargin = marginTop;
        }
        setLayoutParams(layoutParams);
        // Always returns true, whatever the config held.
        return true;
    }

    @Override
    public void onClick() {
        super.onClick();
        try {
            // After a click, styles 19 to 21 enlarge the close button to 25 dp square; any
            // exception, such as a missing close button, is swallowed.
            if (styleType == 19 || styleType == 20 || styleType == 21) {
                int closeSize = DensityUtil.dpToPx(this.getContext(), 25);
                ViewGroup.LayoutParams closeParams = closeButton.getLayoutParams();
                closeParams.width = closeSize;
                closeParams.height = closeSize;
                closeButton.setLayoutParams(closeParams);
                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 106), ByteStringDecoder.decode(new byte[]{}, 158));
            }
        } catch (Exception e) {

        }
    }

    public final void adjustButtonSize() {
        // The close button is set to a square of 11 dp for style 19, 15 dp for 20 and 23, 20 dp
        // for 21 and 10 dp for 22; other styles keep the layout's size.
        int targetSize = 0;
        if (styleType == 19) {
            targetSize = DensityUtil.dpToPx(getContext(), 11);
            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 118), ByteStringDecoder.decode(new byte[]{}, 161));
        } else if (styleType == 20 || styleType == 23) {
            targetSize = DensityUtil.dpToPx(getContext(), 15);
            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 87), ByteStringDecoder.decode(new byte[]{}, 219));
        } else if (styleType == 21) {
            targetSize = DensityUtil.dpToPx(getContext(), 20);
            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 152), ByteStringDecoder.decode(new byte[]{}, 50));
        } else if (styleType == 22) {
            targetSize = DensityUtil.dpToPx(getContext(), 10);
            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 118));
        } else {
            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 159));
        }
        if (targetSize > 0) {
            try {
                ViewGroup.LayoutParams closeParams = closeButton.getLayoutParams();
                closeParams.width = targetSize;
                closeParams.height = targetSize;
                closeButton.setLayoutParams(closeParams);
                //设置按钮居右
                String adType = tracker.getAdType().toLowerCase();
                // The right-gravity change applies only to one ad type named by a decoded string,
                // and assumes the container's parent is a LinearLayout; a null ad type or other
                // parent lands in the catch.
                if (!TextUtils.isEmpty(adType) && StringDecoder.decode(new byte[]{}, 70).equals(adType) && container != null) {
                    ((LinearLayout.LayoutParams) container.getLayoutParams()).gravity = Gravity.RIGHT;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (container != null) {
            // Hidden for every style, keeping its space, so dispatchResult can reveal it after its
            // delay.
            container.setVisibility(INVISIBLE);
        }
    }
}
