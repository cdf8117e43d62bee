/*
 * Shows a native ad as a floating card placed at a position and size read from the tracker. init
 * only creates the root frame, media container and footer row and attaches the root frame. canShow
 * attaches the other two and adds a GIF border and a close button above them, then sizes and
 * places the whole card. Content from addContent or setBitmap goes into the media container, which
 * exists after init even before canShow attaches it.
 */
package app.ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qzf.woly.mig.R;
import com.widget.MediaContainer;

import app.runtime.strings.codec.impl.ByteStringDecoder;
import app.runtime.strings.codec.impl.StringDecoder;
import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import ad.banner.ui.BannerAdView;
import app.sdk.common.util.display.DensityUtil;
import pl.droidsonroids.gif.GifImageView;

public class NativeAdCardView extends BannerAdView {
    public FrameLayout rootFrame;
    public MediaContainer mediaView;
    public LinearLayout actionLayout;

    @Override
    public String getTitle() {
        return ByteStringDecoder.decode(new byte[]{}, 184);
    }

    public NativeAdCardView(Context context, MutableAdData adData) {
        super(context, adData);
    }

    @Override
    public void addContent(View content) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaView.addView(content, layoutParams);
    }

    @Override
    public void init() {
        rootFrame = new FrameLayout(getContext());
        mediaView = new MediaContainer(getContext());
        actionLayout = new LinearLayout(getContext());
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Reuses the ids of the banner layout, so the ViewWrapper builder can refer to the same
        // ids in both views.
        rootFrame.setId(R.id.j_4);
        mediaView.setId(R.id.ldl);
        actionLayout.setId(R.id.vve);
        addView(rootFrame);

        childViews.add(rootFrame);
        ViewWrapper.Builder builder = new ViewWrapper.Builder(rootFrame);
        builder.setWidth(R.id.ldl);
        builder.setLeftMargin(R.id.vve);
        callback = builder;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean canShow() {
        // Each value is parsed with Integer.parseInt, so a missing or non-numeric entry throws
        // NumberFormatException before any view is added.
        int leftMarginDp = Integer.parseInt(tracker.getValue(StringDecoder.decode(new byte[]{}, 249)));
        int topMarginDp = Integer.parseInt(tracker.getValue(ByteStringDecoder.decode(new byte[]{}, 237)));
        int widthDp = Integer.parseInt(tracker.getValue(StringDecoder.decode(new byte[]{}, 162)));
        int heightDp = Integer.parseInt(tracker.getValue(StringDecoder.decode(new byte[]{}, 150)));

        int marginPx = DensityUtil.dpToPx(getContext(), 2.0f);
        int closeButtonSize = DensityUtil.dpToPx(getContext(), 15.0f);
        // Media height is 6/5 of the tracker width with integer division: 250 gives 300. The four
        // tracker values are passed directly as pixels, while the 2 and 15 dp sizes go through
        // dpToPx.
        int containerHeight = (widthDp * 6) / 5;

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(widthDp, containerHeight);
        frameParams.gravity = Gravity.CENTER;
        frameParams.setMargins(marginPx, marginPx, marginPx, marginPx);

        // Must run once per view: a second call would add mediaView again while it already has a
        // parent, and addView throws IllegalStateException.
        rootFrame.addView(mediaView, frameParams);
        FrameLayout.LayoutParams actionParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        actionParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        rootFrame.addView(actionLayout, actionParams);
        buildFooter(actionLayout);

        // Children added later draw on top, so the order is media, footer, full-size border and
        // then the close button as the topmost child.
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        rootFrame.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView closeImageView = new ImageView(getContext());
        closeImageView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(marginPx, marginPx, marginPx, marginPx);
        rootFrame.addView(closeImageView, closeParams);
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                destroy();
            }
        });

        // The card's own size and offset come straight from the tracker values, while the media
        // area inside is centred with a 2 dp margin.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(widthDp, heightDp);
        rootParams.topMargin = topMarginDp;
        rootParams.leftMargin = leftMarginDp;
        setLayoutParams(rootParams);
        setBackgroundColor(Color.WHITE);

        return true;
    }
}
