/*
 * Shows a native ad as a bottom-anchored banner: a fixed-width 16:9 media area, a title, request
 * and template labels, a close button and a footer row of actions. init must run first, since it
 * inflates the layout and assigns every view field the other methods use. The ad image then
 * arrives through setBitmap or addContent, and both first call setupBackgroundImage so that a
 * framed background sits under the content in mediaFrame. A cached bitmap copy is shared between
 * setBitmap, the asynchronous image callback and destroy, which recycles it.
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

import app.runtime.strings.codec.impl.ByteStringDecoder;
import app.runtime.strings.codec.impl.StringDecoder;
import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import app.ad.view.AdData;
import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import ad.banner.ui.BannerAdView;
import app.sdk.common.util.display.DensityUtil;
import app.image.cache.ImageCache;
import app.assets.payload.LogUtils;

public class NativeAdBannerView extends BannerAdView {
    /**
     * Banner height in dp, applied by canShow; init also derives the media frame width from it.
     */
    public static int baseWidthDp = 100;

    public LinearLayout actionLayout;
    public ViewGroup containerView;
    public RelativeLayout rootLayout;
    public MediaContainer mediaFrame;
    public Bitmap cachedBitmap;
    public TextView titleView;

    static {
        // Decodes a string at class load; the result is not used.
        StringDecoder.decode(new byte[]{}, 62);
    }

    public NativeAdBannerView(Context ctx, MutableAdData adData) {
        super(ctx, adData);
    }

    /**
     * Returns the inherited tracker field; getAdInfoCopy returns the same field, and the image
     * callbacks use both as a liveness check.
     */
    public static AdInfo getAdInfo(NativeAdBannerView view) {
        return view.tracker;
    }

    /**
     * Static accessors on cachedBitmap, used from the anonymous image callback; the setter returns
     * the bitmap it stored.
     */
    public static Bitmap setCachedBitmap(NativeAdBannerView view, Bitmap bitmap) {
        view.cachedBitmap = bitmap;
        return bitmap;
    }

    public static AdInfo getAdInfoCopy(NativeAdBannerView view) {
        return view.tracker;
    }

    public static Bitmap getCachedBitmap(NativeAdBannerView view) {
        return view.cachedBitmap;
    }

    @Override
    public void dispatchResult(ActivityHost host, String slotId) {
        super.dispatchResult(host, slotId);
        AnimatorSet animatorSet = new AnimatorSet();
        // Thirteen keyframes swing the title between +15 and -15 and back to 0 three times per
        // cycle, and the cycle repeats forever.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(titleView, StringDecoder.decode(new byte[]{}, 252), 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        slideAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Duration set on the set applies to its child, so each full three-swing cycle lasts 1000
        // ms.
        animatorSet.setDuration(1000);
        animatorSet.play(slideAnimator);
        // Kept in the inherited animator field rather than a local, so the running animation stays
        // reachable after this method returns.
        this.animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void addContent(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Background goes in before the content because FrameLayout draws children in the order
        // they were added, which leaves the content on top.
        setupBackgroundImage(mediaFrame, params.getCoverImage());
        mediaFrame.addView(view, layoutParams);
        buildFooter(actionLayout);
    }

    /**
     * Adds to frameLayout either the given bitmap or an image fetched from getImageUrl, each under
     * a full-size FIT_XY overlay from R.drawable.f9s. If neither exists, or the fetch fails or
     * returns nothing, only a solid background colour is set.
     */
    public final void setupBackgroundImage(FrameLayout frameLayout, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView bgImageView = createImageView(getContext(), bitmap);
            frameLayout.addView(bgImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView frameImageView = new ImageView(getContext());
            frameImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            frameImageView.setImageResource(R.drawable.f9s);
            frameLayout.addView(frameImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Placeholder view with no bitmap yet; the load callback fills it in later.
                ImageView bgImageView = createImageView(getContext(), null);
                frameLayout.addView(bgImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView frameImageView = new ImageView(getContext());
                frameImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                frameImageView.setImageResource(R.drawable.f9s);
                frameLayout.addView(frameImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageCache.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // A null tracker makes the callback log and return without touching the
                        // views.
                        if (getAdInfoCopy(NativeAdBannerView.this) == null) {
                            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 171));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 235), ByteStringDecoder.decode(new byte[]{}, 88));
                            frameLayout.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 51)));
                            return;
                        }
                        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 50), ByteStringDecoder.decode(new byte[]{}, 39));
                        // Stored before display so destroy can recycle this bitmap later.
                        setCachedBitmap(NativeAdBannerView.this, bitmap);
                        bgImageView.setImageBitmap(getCachedBitmap(NativeAdBannerView.this));
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        if (getAdInfo(NativeAdBannerView.this) == null) {
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 74), ByteStringDecoder.decode(new byte[]{}, 95));
                            return;
                        }
                        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 100), ByteStringDecoder.decode(new byte[]{}, 255) + error);
                        frameLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 216)));
                    }
                });
            } else {
                // No bitmap and no URL, so nothing is loaded.
                frameLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 74)));
            }
        }
        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 253));
    }

    @Override
    public void init() {
        // Inflated without a parent, so the layout's root params are dropped and replaced by the
        // full-width, wrap-height params anchored to the bottom below.
        containerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.zgs, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(containerView, layoutParams);
        rootLayout = (RelativeLayout) findViewById(R.id.j_4);
        titleView = (TextView) findViewById(R.id.qqg);
        TextView requestIdView = (TextView) findViewById(R.id.ry);
        TextView templateIdView = (TextView) findViewById(R.id.teq);
        mediaFrame = (MediaContainer) findViewById(R.id.ldl);
        ImageView closeButton = (ImageView) findViewById(R.id.a50);
        // Footer row built in code and pinned to the bottom-right of rootLayout; buildFooter fills
        // it once content arrives.
        actionLayout = new LinearLayout(getContext());
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setId(R.id.vve);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(actionLayout, relativeParams);
        ViewWrapper.Builder builder = new ViewWrapper.Builder(containerView);
        builder.setGravity(R.id.qqg);
        builder.setWidth(R.id.ldl);
        builder.setLeftMargin(R.id.vve);
        builder.setRightMargin(R.id.ry);
        builder.setBottomMargin(R.id.teq);
        callback = builder;
        ViewGroup.LayoutParams containerParams = mediaFrame.getLayoutParams();
        // Width is 16/9 of the banner height in pixels, with integer division. At density 2, 100
        // dp gives 200 px, and 200 * 16 / 9 = 355 px.
        containerParams.width = (DensityUtil.dpToPx(getContext(), baseWidthDp) * 16) / 9;
        mediaFrame.setLayoutParams(containerParams);
        childViews.add(rootLayout);
        childViews.add(mediaFrame);
        childViews.add(titleView);
        childViews.add(requestIdView);
        // An empty template id hides its label with INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        String templateId = TextUtils.isEmpty(params.getTemplateId()) ? "" : params.getTemplateId();
        if (!TextUtils.isEmpty(templateId)) {
            templateIdView.setText(templateId);
        } else {
            templateIdView.setVisibility(View.INVISIBLE);
        }
        // The title label shows the value from getClickUrl, with a decoded fallback when that is
        // empty.
        String title = params.getClickUrl();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(ByteStringDecoder.decode(new byte[]{}, 151));
        }
        String requestId = TextUtils.isEmpty(params.getRequestId()) ? ByteStringDecoder.decode(new byte[]{}, 1) : params.getRequestId();
        requestIdView.setText(requestId);
        // Any click listener makes the view clickable, so taps on the banner outside child views
        // are consumed with no action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                destroy();
            }
        });
        // The override below sets a new empty AdSlot on params and does not use the view passed
        // in.
        attachClickHandler(titleView);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the field after recycling makes a second destroy, or one with nothing cached,
        // do nothing.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.u7r);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Only small squares keep their pixel size, centred: 100x100 stays 100x100. A 200x200 or a
        // 100x120 bitmap fills the frame instead.
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
            layoutParams.width = bitmapWidth;
            layoutParams.height = bitmapHeight;
        }
        // The RGB_565 copy, which has no alpha and half the memory of ARGB_8888, becomes the
        // background and the cached bitmap. The original goes in the foreground view, and destroy
        // recycles only the copy.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackgroundImage(mediaFrame, cachedBitmap);
        mediaFrame.addView(imageView, layoutParams);
        buildFooter(actionLayout);
    }

    @Override
    public boolean canShow() {
        // Always returns true; its only effect is giving the banner full width and baseWidthDp
        // height.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), baseWidthDp)));
        return true;
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{}, 223);
    }

    @Override
    public void attachClickHandler(TextView textView) {
        params.setSlot(new AdData.AdSlot() {
        });
    }
}
