/*
 * Builds a splash-style ad view on top of the banner view. init inflates one of two layouts chosen
 * by the tracker's layout type, looks up the child views, fills the template id, title and request
 * id text, and hides the close button. Content then arrives through addContent or setBitmap. Each
 * places a background (bitmap, URL-loaded image or plain color) under an overlay, then the
 * content, then a footer, inside the media container. dispatchResult reveals the close button,
 * after a delay if resolveTimeout gives one, and starts an endless pulse of the button area.
 * destroy recycles the stored bitmap, and the static accessors let the anonymous callbacks reach
 * the view's fields.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qzf.woly.mig.R;
import com.widget.MediaContainer;

import app.image.cache.ImageCache;
import app.assets.payload.LogUtils;
import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import app.ad.view.AdData;
import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import ad.banner.ui.BannerAdView;
import app.support.text.codec.impl.ByteStringDecoder;
import app.support.text.codec.impl.StringDecoder;

public class SplashAdView extends BannerAdView {
    /**
     * Holds either the RGB_565 copy made in setBitmap or the bitmap delivered by the URL loader;
     * destroy recycles it and clears it.
     */
    public Bitmap bitmap;
    public LinearLayout adFooter;
    public int layoutId;
    /**
     * Ends up as 16 or 17 after inflateLayout, and formatCode reads it to decide whether to insert
     * a separator.
     */
    public int layoutType;
    public TextView templateIdView;
    public TextView requestIdView;
    public TextView adTitleTextView;
    /**
     * Hidden at the end of init and shown by dispatchResult; clicking it calls destroy.
     */
    public ImageView closeBtn;
    public View layoutContainer;
    /**
     * Looked up in init; addBackground, addContent and setBitmap add the background, overlay,
     * content and footer to it in that order.
     */
    public MediaContainer adImageContainer;

    public SplashAdView(Context context, MutableAdData adData) {
        super(context, adData);
    }

    /**
     * Maps the tracker's layout type to a layout resource: 16 uses jgm and 17 uses x3w. Any other
     * value, e.g. 5, reports an error, rewrites layoutType to 16 and inflates jgm. Inflating with
     * a null root lets the match-parent width, wrap-content height and centered gravity below take
     * effect.
     */
    public final void inflateLayout() {
        layoutType = this.tracker.getLayoutType();
        if (layoutType == 16) {
            this.layoutId = R.layout.jgm;
        } else if (layoutType != 17) {
            // Unsupported layout type: report it and fall back to the default layout
            layoutType = 16;
            this.tracker.reportError(ByteStringDecoder.decode(new byte[0], 162), StringDecoder.decode(new byte[0], 137));
            this.layoutId = R.layout.jgm;
        } else {
            this.layoutId = R.layout.x3w;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(LayoutInflater.from(getContext()).inflate(this.layoutId, null), layoutParams);
        // The decoder supplies the color string; Color.parseColor throws IllegalArgumentException
        // if that string is not a valid color.
        setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[0], 52)));
    }

    @Override
    public void dispatchResult(ActivityHost activityHost, String slotId) {
        super.dispatchResult(activityHost, slotId);
        // A positive delay posts the reveal through a Handler on the calling thread's looper, so
        // the button stays invisible until then. Zero or a negative value shows it at once.
        int closeDelay = resolveTimeout(this.tracker);
        if (closeDelay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashAdView.getCloseButton(SplashAdView.this).setVisibility(View.VISIBLE);
                }
            }, closeDelay);
        } else {
            this.closeBtn.setVisibility(View.VISIBLE);
        }
        // Pulse the button area endlessly
        View buttonLayout = this.layoutContainer.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(buttonLayout, StringDecoder.decode(new byte[0], 16), 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(buttonLayout, StringDecoder.decode(new byte[0], 93), 1.0f, 0.8f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000L);
        animatorSet.play(scaleX).with(scaleY);
        this.animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void addContent(View view) {
        // These params are used only for views that are not ConstraintLayout. A ConstraintLayout
        // child is added with the container's default params instead.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.adImageContainer.setAspectRatio(1.6f);
        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[0], 132), StringDecoder.decode(new byte[0], 151) + 1.6f);
        // The background goes in first so the content and the footer added afterwards draw above
        // it. A null cover image makes addBackground fall back to the image URL or a plain color.
        addBackground(this.adImageContainer, this.params.getCoverImage());
        if (view instanceof ConstraintLayout) {
            this.adImageContainer.addView(view);
        } else {
            this.adImageContainer.addView(view, layoutParams);
        }
        // The footer is attached at the bottom-right corner, above everything else, before
        // buildFooter fills it.
        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        footerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.adImageContainer.addView(this.adFooter, footerParams);
        buildFooter(this.adFooter);
    }

    @Override
    public void init() {
        // Inflation must happen first, because every findViewById below searches the tree it adds.
        inflateLayout();
        this.layoutContainer = findViewById(R.id.j_4);
        // The builder receives ids that init also uses for the title, media container, footer,
        // request id view and template id view, so it refers to the same views.
        ViewWrapper.Builder builder = new ViewWrapper.Builder(this.layoutContainer);
        builder.setGravity(R.id.qqg);
        builder.setWidth(R.id.ldl);
        builder.setLeftMargin(R.id.vve);
        builder.setRightMargin(R.id.ry);
        builder.setBottomMargin(R.id.teq);
        this.callback = builder;
        this.closeBtn = (ImageView) findViewById(R.id.a50);
        // The footer is created in code rather than found in the layout, and gets id vve so it
        // matches the id given to the builder.
        this.adFooter = new LinearLayout(getContext());
        this.requestIdView = (TextView) findViewById(R.id.ry);
        this.adImageContainer = (MediaContainer) findViewById(R.id.ldl);
        this.templateIdView = (TextView) findViewById(R.id.teq);
        this.adTitleTextView = (TextView) findViewById(R.id.qqg);
        this.adFooter.setOrientation(LinearLayout.HORIZONTAL);
        this.adFooter.setId(R.id.vve);
        // The request id view is appended later only when the inflated layout contains it.
        this.childViews.add(this.layoutContainer);
        this.childViews.add(this.adImageContainer);
        this.childViews.add(this.adTitleTextView);
        // An empty template id leaves its view INVISIBLE, which still reserves its space in the
        // layout.
        String templateId = !TextUtils.isEmpty(this.params.getTemplateId()) ? this.params.getTemplateId() : "";
        if (!TextUtils.isEmpty(templateId)) {
            this.templateIdView.setText(templateId);
        } else {
            this.templateIdView.setVisibility(View.INVISIBLE);
        }
        String clickUrl = this.params.getClickUrl();
        // The title shows the click URL or, when that is empty, a decoded fallback, passed through
        // formatCode.
        String formatCode = formatCode(!TextUtils.isEmpty(clickUrl) ? clickUrl : ByteStringDecoder.decode(new byte[0], 224));
        this.adTitleTextView.setText(formatCode);
        TextView textView = this.requestIdView;
        // Only a layout that contains this id yields a view here; the null check covers a layout
        // without it.
        if (textView != null) {
            String requestId = !TextUtils.isEmpty(this.params.getRequestId()) ? this.params.getRequestId() : StringDecoder.decode(new byte[0], 72);
            this.requestIdView.setText(requestId);
            this.childViews.add(this.requestIdView);
        }
        bindListeners(this.adTitleTextView);
        // The button stays hidden until dispatchResult reveals it.
        this.closeBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void destroy() {
        // After super.destroy the field is set to null, so a second destroy, e.g. from a repeated
        // close click, returns early.
        super.destroy();
        Bitmap bitmap = this.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.bitmap.recycle();
        this.bitmap = null;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // The caller's bitmap is shown as-is, centered, in a new ImageView. A mutable RGB_565 copy
        // feeds the background and is the only one stored for recycling. If Bitmap.copy returns
        // null, addBackground takes the URL or plain-color path.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.u7r);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.bitmap = copy;
        addBackground(this.adImageContainer, copy);
        this.adImageContainer.addView(imageView, layoutParams);
        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        footerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.adImageContainer.addView(this.adFooter, footerParams);
        buildFooter(this.adFooter);
    }

    @Override
    public boolean canShow() {
        // Resets this view to fill its parent, centered, and reports it can be shown without any
        // check.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[0], 1);
    }

    // Adds a background image with an overlay; without a bitmap, the image is loaded from the URL or a plain color is used
    public final void addBackground(final MediaContainer adImageContainer, Bitmap bitmap) {
        // With a bitmap, the image and the f9s overlay (stretched with FIT_XY) are added at once,
        // with no loading.
        if (bitmap != null) {
            adImageContainer.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            final ImageView overlayView = new ImageView(getContext());
            overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayView.setImageResource(R.drawable.f9s);
            adImageContainer.addView(overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // An empty image view and the overlay are added before the load starts, so the
                // overlay already sits above the image when it arrives.
                final ImageView imageView = createImageView(getContext(), null);
                adImageContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                final ImageView overlayView = new ImageView(getContext());
                overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayView.setImageResource(R.drawable.f9s);
                adImageContainer.addView(overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageCache.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(String url, final Bitmap result) {
                        // When the tracker is null, the callback only logs and leaves the
                        // placeholder empty.
                        if (SplashAdView.getSessionInfo(SplashAdView.this) == null) {
                            LogUtils.logDebug(StringDecoder.decode(new byte[0], 251), StringDecoder.decode(new byte[0], 104));
                            return;
                        }
                        // A null bitmap falls back to a decoded background color on the container.
                        if (result == null) {
                            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[0], 3), ByteStringDecoder.decode(new byte[0], 173));
                            adImageContainer.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[0], 117)));
                            return;
                        }
                        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[0], 96), ByteStringDecoder.decode(new byte[0], 255));
                        // The loaded bitmap is stored through the static helper so destroy
                        // recycles it, and the same instance is shown in the placeholder.
                        SplashAdView.setBitmap(SplashAdView.this, result);
                        imageView.setImageBitmap(result);
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        // The same tracker check applies to failures. Otherwise the error text is
                        // logged and a decoded color is set.
                        if (SplashAdView.getSession(SplashAdView.this) == null) {
                            LogUtils.logDebug(StringDecoder.decode(new byte[0], 45), StringDecoder.decode(new byte[0], 86));
                        } else {
                            LogUtils.logDebugTagged(StringDecoder.decode(new byte[0], 226), StringDecoder.decode(new byte[0], 222) + error);
                            adImageContainer.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[0], 163)));
                        }
                    }
                });
            } else {
                // With no bitmap and an empty URL, only a color is applied and no image view is
                // added.
                adImageContainer.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[0], 40)));
            }
        }
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[0], 170), ByteStringDecoder.decode(new byte[0], 221));
    }

    // For layout type 16, a four-character code gets a separator inserted in the middle
    public final String formatCode(String code) {
        // Example: "AB12" with layoutType 16 becomes "AB", the decoded separator, then "12". Any
        // other length, layout 17, or an empty or null code is returned unchanged.
        if (!TextUtils.isEmpty(code) && code.length() == 4 && this.layoutType == 16) {
            return code.substring(0, 2) + StringDecoder.decode(new byte[0], 201) + code.substring(2);
        }
        return code;
    }

    public final void bindListeners(final TextView textView) {
        // Setting a listener makes the whole view clickable, and its clicks do nothing here.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.params.setSlot(new AdData.AdSlot() {
        });
        // Stretch the inner view to the container's size until it fills it
        this.layoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Compares the container's size with the inner j_6 view. Example: container
                // 1080x600 and inner 1000x600 gives the container's own LayoutParams object width
                // 1080 and height 600, which is then assigned to the inner view. On a later pass
                // where the inner view is at least as large in both dimensions, the listener
                // removes itself.
                FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) SplashAdView.getContentView(SplashAdView.this).getLayoutParams();
                int width = SplashAdView.getContentView(SplashAdView.this).getWidth();
                int height = SplashAdView.getContentView(SplashAdView.this).getHeight();
                View innerView = SplashAdView.getContentView(SplashAdView.this).findViewById(R.id.j_6);
                int innerWidth = innerView.getWidth();
                int innerHeight = innerView.getHeight();
                if (innerWidth >= width && innerHeight >= height) {
                    SplashAdView.getContentView(SplashAdView.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                contentParams.width = width;
                contentParams.height = height;
                innerView.setLayoutParams(contentParams);
            }
        });
        // Closing runs the full destroy, which also recycles the stored bitmap.
        this.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashAdView.this.destroy();
            }
        });
    }

    /**
     * Returns the tracker; the load-failure callback uses it to tell whether to apply the fallback
     * color.
     */
    public static AdInfo getSession(SplashAdView splashAdView) {
        return splashAdView.tracker;
    }

    /**
     * Lets the image-load callback store the loaded bitmap, and returns the bitmap it was given.
     */
    public static Bitmap setBitmap(SplashAdView splashAdView, Bitmap bitmap) {
        splashAdView.bitmap = bitmap;
        return bitmap;
    }

    /**
     * Returns the same tracker as getSession, checked in the success callback.
     */
    public static AdInfo getSessionInfo(SplashAdView splashAdView) {
        return splashAdView.tracker;
    }

    /**
     * Used by the delayed runnable in dispatchResult to reveal the button.
     */
    public static ImageView getCloseButton(SplashAdView splashAdView) {
        return splashAdView.closeBtn;
    }

    /**
     * Used by the global layout listener to read the container's size and params.
     */
    public static View getContentView(SplashAdView splashAdView) {
        return splashAdView.layoutContainer;
    }
}
