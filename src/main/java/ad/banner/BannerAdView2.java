/*
 * A banner ad view that inflates a template layout for one ad, fills it with the ad's image and
 * text, and reports load failure, display, clicks and close through a BannerViewListener. bind
 * drives setup: it picks a BannerAdTemplateType, inflates that layout into this view, wires child
 * views in bindViews, then loads the image through setImage, which ends by calling show.
 * onInterceptTouchEvent records each gesture into touchInfo, and every ad-click listener hands
 * that object to onAdClick. The five-element links open WebViewActivity through openWebView, and
 * stopAnimation halts the flipper and the button bounce.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.sdk.internal.core.base.animation.BaseAnimator;
import app.sdk.internal.core.base.animation.BounceAnimator;
import ad.analytics.events.AdTrackingParams;
import app.ad.sdk.core.internal.tracking.ClickTracker;
import app.util.ActivityUtil;
import app.deviceid.DeviceInfo;
import app.util.Logger;
import app.util.ResIds;
import sdk.util.RoundOutlineProvider;
import app.util.ThreadUtils;
import app.util.ViewUtils;
import lib.text.codec.core.base.StringCipher;
import lib.text.codec.core.base.StringDecoder;

/**
 * The public fields are filled in by bind and bindViews; most stay null until bind runs, and any
 * view the chosen layout lacks is handled as null by the null checks further down.
 */
public final class BannerAdView2 extends FrameLayout {
    public Context context;
    public ViewFlipper flipper;
    public ImageView pictureView;
    public TextView summaryView;
    public BannerViewListener viewListener;
    public ViewGroup rootView;
    public BaseAdInfo adInfo;
    public BannerAdTemplateType templateType;
    public TextView downloadView;
    public ImageView closeView;
    public ImageView forwardView;
    public ViewGroup bannerRoot;
    public TextView adMarkView;
    public MimoTemplateFiveElementsView fiveElementsView;
    public BounceAnimator buttonAnimator;
    public Activity activity;
    /**
     * -1 marks the slop as not yet read; onInterceptTouchEvent loads the scaled value on first use
     * and caches it here.
     */
    public int touchSlop = -1;
    public long downTime;
    /**
     * Starts as an empty object so a click that arrives before any touch has been intercepted
     * still passes a non-null value to onAdClick.
     */
    public AdTrackingParams touchInfo = new AdTrackingParams();

    public BannerAdView2(Context context) {
        this(context, (AttributeSet) null);
    }

    public BannerAdView2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerAdView2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    /**
     * These static accessors are what the anonymous listeners and runnables below use to reach the
     * view's fields and methods.
     */
    public static BannerViewListener getViewListener(BannerAdView2 bannerAdView2) {
        return bannerAdView2.viewListener;
    }

    public static void openWebViewFor(BannerAdView2 bannerAdView2, String url) {
        bannerAdView2.openWebView(url);
    }

    public static BannerAdTemplateType getTemplateType(BannerAdView2 bannerAdView2) {
        return bannerAdView2.templateType;
    }

    public static void startAnimationFor(BannerAdView2 bannerAdView2) {
        bannerAdView2.startButtonAnimation();
    }

    public static ViewFlipper getFlipper(BannerAdView2 bannerAdView2) {
        return bannerAdView2.flipper;
    }

    public static View.OnClickListener bannerClickListenerOf(BannerAdView2 bannerAdView2) {
        return bannerAdView2.getBannerViewClickListener();
    }

    public static ImageView getPictureView(BannerAdView2 bannerAdView2) {
        return bannerAdView2.pictureView;
    }

    public static AdTrackingParams getTouchInfo(BannerAdView2 bannerAdView2) {
        return bannerAdView2.touchInfo;
    }

    /**
     * Each call returns a new listener, but all of them read touchInfo only at click time, so
     * onAdClick gets the params from the latest gesture rather than those that existed when the
     * listener was made.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BannerAdView2.getViewListener(BannerAdView2.this) != null) {
                    BannerAdView2.getViewListener(BannerAdView2.this).onAdClick(view, BannerAdView2.getTouchInfo(BannerAdView2.this));
                }
            }
        };
    }

    /**
     * The executor task does nothing but post back to the main thread, so every view change and
     * the Glide call below run on the main thread.
     */
    private void setImage(final String imagePath) {
        ThreadUtils.EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The TEMPLATE_2 layout shows the image in a flipper; any other template
                        // loads it straight into pictureView.
                        if (BannerAdView2.getTemplateType(BannerAdView2.this) == BannerAdTemplateType.TEMPLATE_2) {
                            BannerAdView2.getFlipper(BannerAdView2.this).setOnClickListener(BannerAdView2.bannerClickListenerOf(BannerAdView2.this));
                            // Clearing first means a repeated bind leaves the flipper with two
                            // images, not an ever-growing stack.
                            BannerAdView2.getFlipper(BannerAdView2.this).removeAllViews();
                            // The same image is added twice so the flipper has two children to
                            // alternate between.
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = new ImageView(BannerAdView2.this.getContext());
                                Glide.with(BannerAdView2.this.getContext()).load(imagePath).centerCrop().error(ResIds.getDrawableId(StringDecoder.decode(new byte[]{}, 224))).placeholder(ResIds.getDrawableId(StringCipher.decode(new byte[]{}, 112))).into(imageView);
                                BannerAdView2.getFlipper(BannerAdView2.this).addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            }
                            // Outline clipping needs API 21 or later; on older devices the flipper
                            // keeps square corners.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                BannerAdView2.getFlipper(BannerAdView2.this).setOutlineProvider(new RoundOutlineProvider(DeviceInfo.dpToPx(BannerAdView2.this.getContext(), 2.18f)));
                                BannerAdView2.getFlipper(BannerAdView2.this).setClipToOutline(true);
                            }
                            // With a 3000 ms interval the two copies swap every 3 seconds.
                            BannerAdView2.getFlipper(BannerAdView2.this).setFlipInterval(3000);
                            BannerAdView2.getFlipper(BannerAdView2.this).startFlipping();
                            BannerAdView2.startAnimationFor(BannerAdView2.this);
                        } else {
                            Glide.with(BannerAdView2.this.getContext()).load(imagePath).into(BannerAdView2.getPictureView(BannerAdView2.this));
                            BannerAdView2.getPictureView(BannerAdView2.this).setOnClickListener(BannerAdView2.bannerClickListenerOf(BannerAdView2.this));
                        }
                        // Runs on both branches, so the view becomes visible and onShown fires
                        // while Glide may still be loading the image.
                        BannerAdView2.this.show();
                    }
                });
            }
        });
    }

    /**
     * Does nothing when the layout has no download button; otherwise it cancels a running bounce,
     * creates the animator only once, and restarts it on the button.
     */
    public final void startButtonAnimation() {
        if (this.downloadView != null) {
            BaseAnimator baseAnimator = this.buttonAnimator;
            if (baseAnimator != null && baseAnimator.isRunning()) {
                this.buttonAnimator.cancel();
            }
            if (this.buttonAnimator == null) {
                this.buttonAnimator = new BounceAnimator(false);
            }
            this.buttonAnimator.playOn(this.downloadView);
            this.buttonAnimator.start();
        }
    }

    /**
     * The order matters: adInfo and templateType must be set before bindViews, which reads both,
     * and rootView must be inflated before bindViews looks up children in it.
     */
    public void bind(Activity activity, BaseAdInfo baseAdInfo) {
        this.adInfo = baseAdInfo;
        this.activity = activity;
        BannerAdTemplateType type = BannerAdTemplateType.typeOf(baseAdInfo);
        this.templateType = type;
        // The template picks the layout id, with a different layout when the ad says to use app
        // elements; the result becomes rootView and is the root for every lookup in bindViews.
        this.rootView = (ViewGroup) ViewUtils.inflate(this.context, type.getLayoutId(baseAdInfo.isUseAppElements()), this);
        bindViews();
        String imgLocalPath = baseAdInfo.getImgLocalPath();
        // With no local image path the view is never shown; the listener gets onLoadFailed in
        // place of onShown.
        if (TextUtils.isEmpty(imgLocalPath)) {
            notifyLoadFailed();
        } else {
            setImage(imgLocalPath);
        }
    }

    public final void setClickListenerIfPresent(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Nothing happens for an empty url or when the bound activity is gone; otherwise the click is
     * tracked before the page opens.
     */
    public final void openWebView(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (!ActivityUtil.isActivityGone(this.activity)) {
                    ClickTracker.track(this.adInfo.getId(), this.adInfo);
                    Intent intent = new Intent(this.activity, WebViewActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the start go through even when the context in
                    // use is not a running task's activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, 181), this.adInfo.getId());
                    intent.putExtra(StringCipher.decode(new byte[]{}, 74), url);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 70));
                    this.activity.startActivity(intent);
                    Logger.info(StringCipher.decode(new byte[]{}, 185), StringCipher.decode(new byte[]{}, 0));
                }
            }
        } catch (Exception e) {
            Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 12), e);
        }
    }

    /**
     * Safe to call before bind, since each piece is null-checked; clearing buttonAnimator makes
     * the next startButtonAnimation build a fresh animator.
     */
    public void stopAnimation() {
        Logger.debug(StringCipher.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 222));
        ViewFlipper viewFlipper = this.flipper;
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
        TextView textView = this.downloadView;
        if (textView != null) {
            textView.clearAnimation();
        }
        BaseAnimator baseAnimator = this.buttonAnimator;
        if (baseAnimator != null) {
            baseAnimator.cancel();
            this.buttonAnimator = null;
        }
    }

    /**
     * Each lookup also tags the view with a ClickAreaType; the close view alone is found with
     * findView and gets no click-area type.
     */
    public final void bindViews() {
        this.summaryView = (TextView) ViewUtils.findClickView(this.rootView, ResIds.getId(StringDecoder.decode(new byte[]{}, 35)), ClickAreaType.TYPE_SUMMARY);
        this.flipper = (ViewFlipper) ViewUtils.findClickView(this.rootView, ResIds.getId(StringCipher.decode(new byte[]{}, 14)), ClickAreaType.TYPE_PICTURE);
        this.downloadView = (TextView) ViewUtils.findClickView(this.rootView, ResIds.getId(StringDecoder.decode(new byte[]{}, 252)), ClickAreaType.TYPE_BUTTON);
        this.pictureView = (ImageView) ViewUtils.findClickView(this.rootView, ResIds.getId(StringDecoder.decode(new byte[]{}, 220)), ClickAreaType.TYPE_PICTURE);
        this.bannerRoot = (ViewGroup) ViewUtils.findClickView(this.rootView, ResIds.getId(StringDecoder.decode(new byte[]{}, 79)), ClickAreaType.TYPE_OTHER);
        this.adMarkView = (TextView) ViewUtils.findClickView(this.rootView, ResIds.getId(StringDecoder.decode(new byte[]{}, 34)), ClickAreaType.TYPE_ADMARK);
        this.closeView = (ImageView) ViewUtils.findView(this.rootView, ResIds.getId(StringCipher.decode(new byte[]{}, 40)));
        this.forwardView = (ImageView) ViewUtils.findClickView(this.rootView, ResIds.getId(StringDecoder.decode(new byte[]{}, 83)), ClickAreaType.TYPE_FORWARD);
        this.fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findClickView(this.rootView, ResIds.getId(StringDecoder.decode(new byte[]{}, 94)), ClickAreaType.TYPE_OTHER);
        // Summary, button, banner root, ad mark and forward arrow all report onAdClick; the close
        // view instead reports onCloseClick.
        setClickListenerIfPresent(this.summaryView, getBannerViewClickListener());
        setClickListenerIfPresent(this.downloadView, getBannerViewClickListener());
        setClickListenerIfPresent(this.bannerRoot, getBannerViewClickListener());
        setClickListenerIfPresent(this.adMarkView, getBannerViewClickListener());
        setClickListenerIfPresent(this.forwardView, getBannerViewClickListener());
        setClickListenerIfPresent(this.closeView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BannerAdView2.getViewListener(BannerAdView2.this) != null) {
                    BannerAdView2.getViewListener(BannerAdView2.this).onCloseClick();
                }
            }
        });
        // Text is copied from adInfo only into the views this layout actually has.
        TextView downloadButton = this.downloadView;
        if (downloadButton != null) {
            downloadButton.setText(this.adInfo.getBannerText());
        }
        TextView adMark = this.adMarkView;
        if (adMark != null) {
            adMark.setText(this.adInfo.getAdMarkSpannable());
        }
        TextView summary = this.summaryView;
        if (summary != null) {
            summary.setText(this.adInfo.getSummary());
        }
        MimoTemplateFiveElementsView mimoTemplateFiveElementsView = this.fiveElementsView;
        if (mimoTemplateFiveElementsView != null) {
            // Text colour and the final shadow flag come from the template type, so each template
            // styles the five-element row its own way.
            mimoTemplateFiveElementsView.setTextColor(this.templateType.getFiveElementsTextColor());
            this.fiveElementsView.a(this.adInfo.getAppName(), this.adInfo.getAppDeveloper(), this.adInfo.getAppVersion(), this.adInfo.getAppPrivacy(), this.adInfo.getAppPermission(), true, this.templateType.isFiveElementsHasShadowLayer());
            // Both callbacks of this listener do the same thing: they pass the url they receive to
            // openWebView.
            this.fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View view, String url) {
                    BannerAdView2.openWebViewFor(BannerAdView2.this, url);
                }

                @Override
                public void b(View view, String url) {
                    BannerAdView2.openWebViewFor(BannerAdView2.this, url);
                }
            });
        }
    }

    /**
     * Called from bind when the ad has no local image path.
     */
    public void notifyLoadFailed() {
        Logger.error(StringCipher.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 111));
        BannerViewListener bannerViewListener = this.viewListener;
        if (bannerViewListener != null) {
            bannerViewListener.onLoadFailed();
        }
    }

    /**
     * Makes the banner visible and then tells the listener, passing this view so it can be placed
     * or tracked.
     */
    public void show() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 157));
        setVisibility(View.VISIBLE);
        BannerViewListener bannerViewListener = this.viewListener;
        if (bannerViewListener != null) {
            bannerViewListener.onShown(this);
        }
    }

    public ViewGroup getBannerRoot() {
        return this.bannerRoot;
    }

    public TextView getDownLoadView() {
        return this.downloadView;
    }

    // Records touch positions; on a tap the view's screen position is stored as well.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Read here rather than in the constructor, and only once, thanks to the -1 sentinel.
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        // A new params object on each down means a gesture never inherits values from the one
        // before it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downTime = System.currentTimeMillis();
            AdTrackingParams adTrackingParams = new AdTrackingParams();
            this.touchInfo = adTrackingParams;
            // Field names do not match their contents: width and position hold the down x and y,
            // duration and adType the up x and y, sourceType and videoTime the view size, and
            // height and viewType the screen x and y.
            adTrackingParams.width = (int) motionEvent.getX();
            this.touchInfo.position = (int) motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.touchInfo.duration = (int) motionEvent.getX();
            this.touchInfo.adType = (int) motionEvent.getY();
            this.touchInfo.sourceType = getWidth();
            this.touchInfo.videoTime = getHeight();
            AdTrackingParams adTrackingParams2 = this.touchInfo;
            // Movement is taken from the stored integer coordinates; e.g. a down at (100, 50) and
            // an up at (104, 52) give dx 4 and dy 2.
            float dx = (float) Math.abs(adTrackingParams2.duration - adTrackingParams2.width);
            AdTrackingParams adTrackingParams3 = this.touchInfo;
            float dy = (float) Math.abs(adTrackingParams3.adType - adTrackingParams3.position);
            float elapsed = (float) Math.abs(System.currentTimeMillis() - this.downTime);
            // A tap needs both offsets under the touch slop and less time than the tap timeout;
            // with a slop of 24 px, the move above plus 80 ms held would pass as long as 80 ms is
            // under the timeout.
            if (dx < ((float) this.touchSlop) && dy < ((float) this.touchSlop) && elapsed < ((float) ViewConfiguration.getTapTimeout())) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                this.touchInfo.height = location[0];
                this.touchInfo.viewType = location[1];
            }
        }
        // Deferring to the superclass keeps child views receiving events, so their click listeners
        // still fire after touchInfo is filled.
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * The listener may be set at any time; events that fire while it is null are dropped.
     */
    public void setViewListener(BannerViewListener bannerViewListener) {
        this.viewListener = bannerViewListener;
    }

    /**
     * Callbacks from the banner to its owner: a missing image, a close tap, the banner being
     * shown, and an ad tap along with the recorded touch data.
     */
    public interface BannerViewListener {
        void onLoadFailed();

        void onCloseClick();

        void onShown(BannerAdView2 bannerAdView2);

        void onAdClick(View view, AdTrackingParams adTrackingParams);
    }
}
