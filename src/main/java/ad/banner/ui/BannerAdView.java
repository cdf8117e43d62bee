/*
 * Abstract banner view that fills itself from the ad's data and then places itself on screen.
 * showContent picks the content in a fixed order: a ready-made ad view, then a cover bitmap
 * already held in params, then an image downloaded through the shared ImageCache. Whenever content
 * is in place, the inherited closed flag is set, the inherited callback builder (if any) lays out
 * the child views, and dispatchResult reports to the tracker and attaches this view under its slot
 * id. The tracker, params, callback, closed and childViews fields are inherited from BasePopupView
 * and shared by every method here.
 */
package ad.banner.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qzf.woly.mig.R;

import app.ad.view.AdData;
import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import app.assets.payload.LogUtils;
import app.image.cache.ImageCache;
import app.ui.toast.DensityUtil;

import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import adsdk.core.ads.manager.AdSdk;

import app.strings.decoder.ByteStringDecoder;
import app.strings.decoder.StringDecoder;

import java.util.List;

public abstract class BannerAdView extends BasePopupView {
    public BannerAdView(Context context, MutableAdData param) {
        this(context, null, param);
    }

    /**
     * The result arrives through imageCallback's onBitmapLoaded or onLoadFailed, and this view's
     * context is passed to the cache.
     */
    public void loadImage(String baseUrl, ImageCache.ImageCallback imageCallback) {
        ImageCache.getSharedInstance().loadImage(getContext(), baseUrl, imageCallback);
    }

    /**
     * Tracker work runs first: pending events are flushed and sent, then a status of -1 is logged
     * as an error, and otherwise show() runs unless a tracker parameter equals a fixed value,
     * ignoring case. A null tracker skips all of this, but the view is still attached.
     */
    public void dispatchResult(ActivityHost host, String adSlotId) {
        AdInfo ad = this.tracker;
        if (ad != null) {
            ad.flush();
            ad.sendPending();
            if (ad.getStatus() == -1) {
                AdInfo.log(ad.getParam(ByteStringDecoder.decode(new byte[]{}, 7)), AdInfo.Level.ERROR, ad.getPlacement());
            } else if (!StringDecoder.decode(new byte[]{}, 235).equalsIgnoreCase(ad.getParam(ByteStringDecoder.decode(new byte[]{}, 82)))) {
                ad.show();
            }
        }
        // Attach failures are logged and swallowed, so callers never see an exception from placing
        // the view.
        try {
            if (host != null) {
                host.attachView(this, adSlotId);
            } else {
                AdSdk.getInstance().addViewToContainer(this, adSlotId);
            }
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 122), e);
        }
    }

    /**
     * Without a cover, a solid background colour is shown instead, so the returned view is never
     * blank-transparent.
     */
    public ImageView createImageView(Context context, Bitmap cover) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(ByteStringDecoder.decode(new byte[]{}, 149));
        if (cover != null) {
            imageView.setImageBitmap(cover);
        } else {
            imageView.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 98)));
        }
        return imageView;
    }

    /**
     * The two attach calls have separate try blocks, so if the first fails the second still runs.
     * For example, the cast to FrameLayout.LayoutParams throws ClassCastException when the parent
     * uses another layout-params type.
     */
    public void applyLayoutParams(ViewWrapper parentLayout) {
        try {
            this.params.attachView(parentLayout, this.childViews, (FrameLayout.LayoutParams) parentLayout.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 0), ByteStringDecoder.decode(new byte[]{}, 176), e);
        }
        try {
            this.params.attach((ViewGroup) parentLayout.getView(), this.childViews, parentLayout.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 138), e);
        }
    }

    @Override // ad.banner.ui.BasePopupView
    public void showContent(final ActivityHost host) {
        View adView = this.params.getAdView();
        if (adView != null) {
            // A View can have only one parent, and adding it while it is still attached elsewhere
            // makes addView throw IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Setting closed lets the block at the end run layout and dispatch.
            this.closed = true;
            addContent(adView);
        } else {
            String url = getImageUrl();
            if (this.params.getCoverImage() == null) {
                if (!TextUtils.isEmpty(url)) {
                    // Layout and dispatch for this path happen inside the callback, once the
                    // bitmap has arrived.
                    loadImage(url, new ImageCache.ImageCallback() { // from class: ad.banner.ui.BannerAdView.1
                        @Override // app.image.cache.ImageCache.ImageCallback
                        public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                            // The tracker is read again at callback time rather than captured, and
                            // a null value is only logged.
                            AdInfo ad = BannerAdView.this.tracker;
                            if (ad == null) {
                                LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 31), ByteStringDecoder.decode(new byte[]{}, 163));
                            } else if (bitmap == null) {
                                ad.trackEvent(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 134), "", "");
                            } else if (bitmap.isRecycled()) {
                                BannerAdView.this.tracker.trackEvent(ByteStringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 69), "", "");
                            } else {
                                // Storing the bitmap in params makes a later showContent call take
                                // the stored-cover branch rather than downloading again.
                                BannerAdView.this.params.setCoverImage(bitmap);
                                BannerAdView.this.closed = true;
                                BannerAdView.this.setBitmap(bitmap);
                                BannerAdView bannerAdView = BannerAdView.this;
                                ViewWrapper.Builder builder = bannerAdView.callback;
                                // A null builder skips layout only; dispatch still runs.
                                if (builder != null) {
                                    bannerAdView.applyLayoutParams(builder.build());
                                }
                                BannerAdView bannerAdView2 = BannerAdView.this;
                                bannerAdView2.dispatchResult(host, bannerAdView2.getSlotId());
                            }
                        }

                        @Override // app.image.cache.ImageCache.ImageCallback
                        public void onLoadFailed(String imageUrl, String error) {
                            AdInfo ad = BannerAdView.this.tracker;
                            if (ad == null) {
                                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 65));
                            } else if (ad.getStatus() == -1) {
                                AdInfo.log(BannerAdView.this.tracker.getParam(StringDecoder.decode(new byte[]{}, 87)), AdInfo.Level.WARN, BannerAdView.this.tracker.getPlacement());
                            } else {
                                BannerAdView.this.tracker.trackEvent(ByteStringDecoder.decode(new byte[]{}, 243), error, "", "");
                            }
                        }
                    });
                    // Returning here skips the final block, so nothing is attached until the image
                    // callback succeeds.
                    return;
                }
                // With no URL and no cover, nothing is shown. Only the outcome is recorded, and
                // this path requires a non-null tracker.
                AdInfo ad = this.tracker;
                if (ad.getStatus() == -1) {
                    AdInfo.log(this.tracker.getParam(ByteStringDecoder.decode(new byte[]{}, 239)), AdInfo.Level.WARN, this.tracker.getPlacement());
                    return;
                } else {
                    ad.trackEvent(ByteStringDecoder.decode(new byte[]{}, 47), ByteStringDecoder.decode(new byte[]{}, 232), "", "");
                    return;
                }
            }
            // A cover is already in params, so it is shown synchronously.
            this.closed = true;
            setBitmap(this.params.getCoverImage());
        }
        // Both branches that fall through to here set closed, so a ready view or stored cover is
        // laid out and dispatched at once.
        if (this.closed) {
            ViewWrapper.Builder builder = this.callback;
            if (builder != null) {
                applyLayoutParams(builder.build());
            }
            dispatchResult(host, getSlotId());
        }
    }

    /**
     * Appends an optional description label and then an icon to footer. Null params adds nothing.
     */
    public void buildFooter(LinearLayout footer) {
        AdData param = this.params;
        if (param == null) {
            return;
        }
        // The label appears only when the description is non-empty.
        if (!TextUtils.isEmpty(param.getDescription())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 105)));
            textView.setText(this.params.getDescription());
            textView.setPadding(DensityUtil.dpToPx(getContext(), 5.0f), 0, DensityUtil.dpToPx(getContext(), 5.0f), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10.0f);
            textView.setText(this.params.getDescription());
            footer.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The icon is always 15dp tall, and its width follows the thumbnail's aspect ratio using
        // integer division. For example, a 60×20 thumbnail with iconHeight 30px gives 60*30/20 =
        // 90px.
        int iconHeight = DensityUtil.dpToPx(getContext(), 15.0f);
        ImageView imageView = new ImageView(getContext());
        int width;
        if (this.params.getThumbnail() != null) {
            width = this.params.getThumbnail().getWidth() * iconHeight / this.params.getThumbnail().getHeight();
            imageView.setImageBitmap(this.params.getThumbnail());
        } else {
            // Without a thumbnail, the bundled drawable is used at a fixed 30dp width.
            width = DensityUtil.dpToPx(getContext(), 30.0f);
            imageView.setImageResource(R.drawable.ih0);
        }
        imageView.setId(R.id.qp8);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DensityUtil.dpToPx(getContext(), 15.0f));
        // The 10dp left margin separates the icon from the label.
        layoutParams.leftMargin = DensityUtil.dpToPx(getContext(), 10.0f);
        footer.addView(imageView, layoutParams);
    }

    // First non-empty entry of the tracking URL list, otherwise the ad's title.
    public String getImageUrl() {
        // Returns null only when params is null. An empty list, or one holding only empty strings,
        // falls back to the title, which may itself be empty and sends showContent down its no-URL
        // path.
        AdData param = this.params;
        if (param != null) {
            List<String> trackingUrls = param.getTrackingUrls();
            if (trackingUrls != null && trackingUrls.size() > 0) {
                for (String url : trackingUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            return this.params.getTitle();
        }
        return null;
    }

    public void attachClickHandler(TextView textView) {
        // Gives params a new AdData.AdSlot instance that overrides nothing.
        this.params.setSlot(new AdData.AdSlot() { // from class: ad.banner.ui.BannerAdView.2
        });
    }

    /** The ad's slot, which names the container it shows in. */
    public String getSlotId() {
        // Reads through tracker, so the tracker must be non-null whenever this is called.
        return this.tracker.getSlotId();
    }

    public int resolveTimeout(AdInfo ad) {
        // Negative values become 1000, while zero and positive values pass through unchanged. For
        // example, -1 gives 1000 and 0 gives 0.
        int timeout = ad.getIntParam(ByteStringDecoder.decode(new byte[]{}, 240));
        if (timeout < 0) {
            timeout = 1000;
        }
        return timeout;
    }

    /**
     * The constructors chain down to one call: a null attrs comes from the two-argument form, and
     * a defStyleAttr of 0 comes from this one.
     */
    public BannerAdView(Context context, AttributeSet attrs, MutableAdData param) {
        this(context, attrs, 0, param);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr, MutableAdData param) {
        // param is handed to BasePopupView, which holds the params used by every method above.
        super(context, attrs, defStyleAttr, param);
    }
}
