/*
 * Shows a native ad as a square card inside a banner view. init picks one of seven layouts from
 * the tracker's template type, inflates it, and binds the icon and text views; it also hides the
 * close button and adds the inflated root to this view. canShow relies on the views and screen
 * size that init stores. It reads the card's width and offsets from tracker properties, then
 * clamps them to the screen, applies per-layout sizing and writes the final geometry back.
 * setBitmap or addContent then fill the media container, with a background layer from
 * addBlurredBackground. dispatchResult reveals the close button after a timeout, and destroy
 * recycles the background bitmap.
 */
package app.ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qzf.woly.mig.R;
import com.widget.MediaContainer;

import ad.manager.ActivityHost;
import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import ad.banner.ui.BannerAdView;
import app.deviceid.DeviceInfo;
import app.image.cache.ImageCache;
import app.assets.payload.LogUtils;
import app.protect.strings.codec.decoder.ByteStringDecoder;
import app.protect.strings.codec.decoder.StringDecoder;

public class NativeCardView extends BannerAdView {
    /**
     * Card geometry in pixels, set by canShow; the card starts square (height equals width) and
     * only layouts 1 and 3 change the height.
     */
    public int cardWidth;
    public int cardHeight;
    public ViewGroup rootView;
    public ImageView closeButton;
    public TextView subtitleView;
    public TextView descriptionView;
    public LinearLayout footerLayout;
    public MediaContainer mediaContainer;
    public ImageView iconView;
    public TextView titleView;
    /**
     * Always 0 to 6 after chooseLayoutByType, because unknown template types fall back to 0;
     * canShow branches on it.
     */
    public int layoutType;
    public int layoutResId;
    /**
     * Display size captured in init; canShow clamps the card against it, so canShow must run after
     * init.
     */
    public int screenWidth;
    public int screenHeight;
    public int leftOffset;
    public int topOffset;
    /**
     * Holds either the mutable RGB_565 copy made in setBitmap or the bitmap loaded for the
     * background image URL; destroy recycles whichever is held.
     */
    public Bitmap backgroundBitmap;

    /**
     * Builds the layers behind the media: an image plus a full-size overlay drawable on top of it,
     * or a solid color. With a bitmap, both layers are added at once. Without one, the image is
     * fetched from the ad's URL, and a missing URL gives a plain color.
     */
    public final void addBlurredBackground(MediaContainer container, Bitmap blurredBitmap) {
        ImageView backgroundView;
        if (blurredBitmap != null) {
            blurredBitmap.getWidth();
            blurredBitmap.getHeight();

            // Create the ImageView for the bitmap
            ImageView imgView = createImageView(this.getContext(), blurredBitmap);

            // Set scale type to centerCrop to fill while maintaining aspect ratio
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Add ImageView to MediaContainer
            container.addView(imgView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            // Add the overlay image
            backgroundView = new ImageView(this.getContext());
            // The overlay is stretched with FIT_XY and added after the image, so in the
            // FrameLayout it draws on top of it.
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundView.setImageResource(R.drawable.f9s);
            container.addView(backgroundView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // The image view is added empty so the layer order is fixed before the async load
                // finishes; the callback only sets its bitmap later.
                ImageView imgView = createImageView(this.getContext(), null);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                flp.gravity = Gravity.CENTER;
                container.addView(imgView, flp);

                backgroundView = new ImageView(this.getContext());
                backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundView.setImageResource(R.drawable.f9s);
                container.addView(backgroundView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imgUrl, new ImageCache.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {

                        // The load can finish after the view is gone; with no tracker the result
                        // is only logged and dropped.
                        if (tracker == null) {
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 88),
                                    ByteStringDecoder.decode(new byte[]{}, 104));
                            return;
                        }
                        // A null bitmap is handled like a failure: the container falls back to a
                        // solid color and the empty image view stays in place.
                        if (bitmap == null) {
                            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 37),
                                    StringDecoder.decode(new byte[]{}, 199));
                            container.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 243)));
                        } else {

                            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 90),
                                    StringDecoder.decode(new byte[]{}, 157));
                            // Kept in the field so destroy can recycle it together with the rest
                            // of this view.
                            backgroundBitmap = bitmap;
                            imgView.setImageBitmap(backgroundBitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String imageUrl, String error) {
                        // Same tracker guard as the success path; otherwise the failure text is
                        // logged with the error appended and a fallback color is applied.
                        if (tracker == null) {
                            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 199),
                                    StringDecoder.decode(new byte[]{}, 168));
                            return;
                        }
                        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 201),
                                StringDecoder.decode(new byte[]{}, 202) + error);
                        container.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 168)));

                    }
                });

            } else {
                // No bitmap and no URL: only a solid color is set, and no layers are added.
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 20)));
            }
        }

        // Logged on every path, including before the async image load has completed.
        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 42),
                StringDecoder.decode(new byte[]{}, 220));
    }

    /**
     * Must run before inflation in init because it sets layoutResId. Example: template type 9
     * reaches default, so layoutType becomes 0 and the first layout is used.
     */
    public final void chooseLayoutByType() {
        layoutType = tracker.getTemplateType();
        switch (layoutType) {
            case 0:
                layoutResId = R.layout.lxy;
                break;
            case 1:
                layoutResId = R.layout.wkk;
                break;
            case 2:
                layoutResId = R.layout.z5v;
                break;
            case 3:
                layoutResId = R.layout.auw;
                break;
            case 4:
                layoutResId = R.layout.f4h;
                break;
            case 5:
                layoutResId = R.layout.dxn;
                break;
            case 6:
                layoutResId = R.layout.zao;
                break;
            default:
                layoutType = 0;
                layoutResId = R.layout.lxy;
        }

    }

    public NativeCardView(Context context, MutableAdData adData) {
        super(context, adData);

    }

    /**
     * Expects a non-null bitmap and an initialized mediaContainer. The bitmap is shown FIT_CENTER
     * over a background layer made from a copy of itself, and the footer is built afterwards.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {

        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER); // 使用缩放模式
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.u7r);
        int intrinsicWidth = bitmap.getWidth();  // 获取图片的宽度
        int intrinsicHeight = bitmap.getHeight(); // 获取图片的高度

        int targetWidth = FrameLayout.LayoutParams.MATCH_PARENT;
        int targetHeight = FrameLayout.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(targetWidth, targetHeight);
        params.gravity = Gravity.CENTER;
        // Small images are not stretched: if either side is under 150 px, the view keeps the
        // natural size, centered. Example: a 120×400 bitmap gets 120×400 params instead of
        // MATCH_PARENT.
        if (intrinsicWidth < 150.0f || intrinsicHeight < 150.0f) {
            params.width = intrinsicWidth;
            params.height = intrinsicHeight;
        }
        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 168),
                ByteStringDecoder.decode(new byte[]{}, 169) + layoutType
                        + StringDecoder.decode(new byte[]{}, 145) + mediaContainer.getMediaType());
        // copy returns a separate mutable bitmap, so the background layer and the later recycle in
        // destroy work on that copy rather than the caller's bitmap.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background goes in first so that the content image, added next, stacks above it.
        addBlurredBackground(mediaContainer, backgroundBitmap);


        // Add content image
        mediaContainer.addView(imageView, params);
        buildFooter(footerLayout);
    }

    /**
     * Uses the ad's cover image (possibly null, which takes the URL path) as background. The
     * content view fills the width and wraps its height, centered over that background.
     */
    @Override
    public void addContent(View contentView) {

        int targetWidth = FrameLayout.LayoutParams.MATCH_PARENT;
        int targetHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(targetWidth, targetHeight);
        params.gravity = Gravity.CENTER;
        addBlurredBackground(mediaContainer, this.params.getCoverImage());


        // Add content image
        mediaContainer.addView(contentView, params);

        buildFooter(footerLayout);
    }

    /**
     * Returns a constant decoded string, not a value from the ad data.
     */
    @Override
    public String getTitle() {
        return ByteStringDecoder.decode(new byte[]{}, 173);
    }

    /**
     * Requires a non-null tracker, since chooseLayoutByType reads it first. Every view lookup
     * except closeButton and mediaContainer is null-checked before use, so those two ids must
     * exist in all seven layouts.
     */
    @Override
    public void init() {
        chooseLayoutByType();

        // 获取屏幕
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, 84));
        // Screen size comes from the default display's metrics and is stored for canShow's
        // clamping.
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        closeButton = rootView.findViewById(R.id.a50);
        mediaContainer = rootView.findViewById(R.id.ldl);
        subtitleView = rootView.findViewById(R.id.teq);
        descriptionView = rootView.findViewById(R.id.qqg);
        iconView = rootView.findViewById(R.id.x0t);
        titleView = rootView.findViewById(R.id.ry);
        footerLayout = rootView.findViewById(R.id.vve);
        View clickArea = rootView.findViewById(R.id.j_4);

        // The builder is kept as callback, and view ids are registered on it as each view gets
        // bound below; setRightMargin and setBottomMargin later go through callback, so it must be
        // assigned first.
        ViewWrapper.Builder builder = new ViewWrapper.Builder(rootView);
        builder.setWidth(R.id.ldl);
        builder.setLeftMargin(R.id.vve);
        callback = builder;
        if (iconView != null) {
            builder.setTopMargin(iconView.getId());
        }
        // 切换媒体模式
        mediaContainer.setMode(1);
        childViews.add(clickArea);
        childViews.add(mediaContainer);

        // The value of params.getTitle() is used as the icon URL; the icon is only fetched when
        // the icon view exists and that value is non-empty, and a failed load leaves the icon as
        // it is.
        if (iconView != null && !TextUtils.isEmpty(params.getTitle())) {
            String faviconUrl = params.getTitle();
            loadImage(faviconUrl, new ImageCache.ImageCallback() {
                @Override
                public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {

                    if (tracker == null) {
                        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 207),
                                StringDecoder.decode(new byte[]{}, 32));
                        return;
                    }
                    // Stored on the superclass bitmap field as well as shown in the icon view.
                    NativeCardView.this.bitmap = bitmap;
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(String imageUrl, String error) {


                }
            });
        }
        // Each text falls back when its ad field is empty: title and description to decoded
        // defaults, subtitle to an empty string.
        String titleText = (!TextUtils.isEmpty(params.getRequestId())) ? params.getRequestId()
                : StringDecoder.decode(new byte[]{}, 71);
        String subText = (!TextUtils.isEmpty(params.getTemplateId())) ? params.getTemplateId() : "";
        String descriptionText = (!TextUtils.isEmpty(params.getClickUrl())) ? params.getClickUrl()
                : ByteStringDecoder.decode(new byte[]{}, 37);


        // 设置文本
        if (titleView != null) {
            titleView.setText(titleText);
            callback.setRightMargin(titleView.getId());
        }
        // Subtitle prefers subText and otherwise reuses titleText; titleText always has a
        // fallback, so the subtitle view is shown whenever it exists.
        if (!TextUtils.isEmpty(subText) || !TextUtils.isEmpty(titleText)) {
            String showText = (!TextUtils.isEmpty(subText)) ? subText : titleText;
            if (subtitleView != null) {
                subtitleView.setVisibility(VISIBLE);
                subtitleView.setText(showText);
                callback.setBottomMargin(subtitleView.getId());
            }
        }
        if (descriptionView != null) {
            childViews.add(descriptionView);
            descriptionView.setText(descriptionText);
            callback.setGravity(R.id.qqg);
        }

        // Hidden so the close button cannot be tapped until dispatchResult makes it visible.
        closeButton.setVisibility(INVISIBLE);

        bindClickListeners();


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Added last, after all binding and listeners, filling this view and centered.
        addView(rootView, params);
    }

    /**
     * resolveTimeout gives a delay in milliseconds; zero or less shows the close button at once.
     * new Handler() binds to the calling thread's looper, so this must run on a thread that has
     * one.
     */
    @Override
    public void dispatchResult(ActivityHost hostActivity, String slotId) {
        super.dispatchResult(hostActivity, slotId);
        int closeTimeMs = resolveTimeout(tracker);
        if (closeTimeMs > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, closeTimeMs);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * super.destroy runs before the recycle; the field is nulled so a second destroy will not
     * recycle again.
     */
    @Override
    public void destroy() {
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 94),
                StringDecoder.decode(new byte[]{}, 123) + tracker.getAdId());
        super.destroy();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * Reads width and offsets as integer tracker properties; a missing or non-numeric value
     * throws, which is caught below and reported, returning false. On success the final geometry
     * is written back to the tracker.
     */
    @Override
    public boolean canShow() {
        try {
            LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 73),
                    ByteStringDecoder.decode(new byte[]{}, 39) + tracker.getAdId());
            cardWidth = Integer.parseInt(tracker.getProperty(StringDecoder.decode(new byte[]{}, 8)));
            leftOffset = Integer.parseInt(tracker.getProperty(StringDecoder.decode(new byte[]{}, 1)));
            topOffset = Integer.parseInt(tracker.getProperty(ByteStringDecoder.decode(new byte[]{}, 66)));
            // A top offset past the screen bottom cannot be fixed, so the ad is refused with a
            // reported error.
            if (topOffset > screenHeight) {
                String msg = StringDecoder.decode(new byte[]{}, 25);
                String code = StringDecoder.decode(new byte[]{}, 119);

                tracker.reportError(msg, code, "", "");
                closed = false;
                return false;
            } else if (cardWidth + topOffset > screenHeight) {
                cardWidth = screenHeight - topOffset;
                leftOffset = (screenWidth - cardWidth) / 2;
            }
            cardHeight = cardWidth;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
            params.topMargin = topOffset;
            params.leftMargin = leftOffset;
            // Layouts 4–6 size the description view from the card width. Example for 4 with width
            // 720: 3*720/7 = 308 wide, 4*308/9 = 136 high.
            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams viewParams = descriptionView.getLayoutParams();
                int desWidth = viewParams.width;
                int desHeight = viewParams.height;
                if (layoutType == 4) {
                    desWidth = 3 * cardWidth / 7;
                    desHeight = 4 * desWidth / 9;
                } else if (layoutType == 5) {
                    // Layout 5 changes only the height, to a sixth of the card, and keeps the
                    // layout's own width.
                    desHeight = cardHeight / 6;
                } else if (layoutType == 6) {
                    try {
                        // Assumes the media container sits in a RelativeLayout; any failure is
                        // only printed, and sizing continues with a top margin of one twentieth of
                        // the card not applied.
                        RelativeLayout.LayoutParams mediaContainerParams = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
                        mediaContainerParams.topMargin = cardHeight / 20;
                        mediaContainer.setLayoutParams(mediaContainerParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    desWidth = 3 * cardWidth / 7;
                    desHeight = 4 * desWidth / 9;
                }
                // The height is only ever lowered to the computed value, never raised; the width
                // is always replaced.
                if (viewParams.height > desHeight) {
                    viewParams.height = desHeight;
                }
                viewParams.width = desWidth;


                // Text size is two fifths of the description height converted to dp. The
                // description is capped at 18, the subtitle is not capped, and the title gets 5
                // more.
                float spSize = DeviceInfo.pxToDp(getContext(), 2 * viewParams.height / 5);
                descriptionView.setTextSize(spSize > 18 ? 18 : spSize);
                descriptionView.setLayoutParams(viewParams);

                subtitleView.setTextSize(spSize);
                TextView titleView = rootView.findViewById(R.id.ry);
                if (titleView != null) {
                    titleView.setTextSize(spSize + 5);
                }
            } else if (layoutType == 1) {
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.topMargin = 0;
                params.leftMargin = 0;
                cardWidth = screenWidth;
                cardHeight = screenHeight;
                leftOffset = 0;
                topOffset = 0;
                mediaContainer.setAspectRatio(16f / 9f);
            } else if (layoutType == 2) {

            } else if (layoutType == 3) {
                // params.width still equals cardWidth here, so the card becomes 4:3 landscape.
                // Example: width 720 gives height 540.
                cardHeight = 3 * params.width / 4;
                params.height = cardHeight;


                if (titleView != null) {
                    // Sizes scale from a 720-pixel reference width with integer division, in raw
                    // pixels. Example: width 720 gives a 40 px title and 33 px subtitle.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * cardWidth / 720);
                }
                if (subtitleView != null) {
                    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * cardWidth / 720);
                }
                if (descriptionView != null) {
                    ViewGroup.LayoutParams viewParams = descriptionView.getLayoutParams();
                    viewParams.width = cardWidth / 2;
                    // The description is half the card wide and 110/598 of the card high, and its
                    // text is 40% of that height in dp.
                    viewParams.height = 110 * cardWidth / 598;
                    float spSize = DeviceInfo.pxToDp(getContext(), 110f * cardWidth / (float) 598);
                    descriptionView.setTextSize(4 * spSize / 10);
                    descriptionView.setLayoutParams(viewParams);
                }

                ImageView gifView = rootView.findViewById(R.id.db);
                // Glide loads the animated border drawable into the frame view, so that id must
                // exist in this layout.
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifView);
            } else {


                // Only layoutType 0 reaches this branch, because 1 to 6 are all handled above.
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * cardWidth / 720);
                }
                if (subtitleView != null) {
                    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * cardWidth / 720);
                }
                if (iconView != null) {
                    ViewGroup.LayoutParams imageParams = iconView.getLayoutParams();
                    // The icon is square at 54/720 of the card width. Example: width 720 gives a
                    // 54 px icon.
                    imageParams.height = imageParams.width = 3 * cardWidth * 18 / 720;
                    iconView.setLayoutParams(imageParams);
                }
                if (descriptionView != null) {
                    ViewGroup.LayoutParams viewParams = descriptionView.getLayoutParams();
                    viewParams.width = cardWidth / 2;
                    viewParams.height = 110 * cardWidth / 598;
                    float spSize = DeviceInfo.pxToDp(getContext(), 110f * cardWidth / (float) 598);
                    descriptionView.setTextSize(4 * spSize / 10);
                    descriptionView.setLayoutParams(viewParams);
                }
                ImageView gifView = rootView.findViewById(R.id.db);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifView);
            }

            // Applies the computed size and margins to this view before they are reported.
            setLayoutParams(params);

            // Writes back the possibly clamped or overridden geometry so the tracker sees the
            // values actually used.
            tracker.setProperty(ByteStringDecoder.decode(new byte[]{}, 109), "" + cardWidth);
            tracker.setProperty(ByteStringDecoder.decode(new byte[]{}, 61), "" + cardHeight);
            tracker.setProperty(StringDecoder.decode(new byte[]{}, 112), "" + leftOffset);
            tracker.setProperty(ByteStringDecoder.decode(new byte[]{}, 100), "" + topOffset);


            return true;
        } catch (Exception e) {
            // Any exception in sizing, such as a parse failure or a missing view, is reported and
            // logged with the ad id, and the ad is refused.
            tracker.reportError(ByteStringDecoder.decode(new byte[]{}, 108),
                    StringDecoder.decode(new byte[]{}, 126), "", "");
            LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 96),
                    StringDecoder.decode(new byte[]{}, 69) + tracker.getAdId()
                            + StringDecoder.decode(new byte[]{}, 62), e);
            return false;
        }
    }


    /**
     * The empty listener makes the card itself clickable, so taps on it are consumed here. The
     * close button destroys the view, and the description view gets the ad's click handler when it
     * exists.
     */
    public final void bindClickListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
            }
        });
        if (descriptionView != null) {
            attachClickHandler(descriptionView);
        }


    }


}
