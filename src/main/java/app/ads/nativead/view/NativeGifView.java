/*
 * Builds a banner ad that shows media over an animated background inside an inflated layout, and
 * can widen a container that AdSdk returns so the banner fits. init inflates the layout, caches
 * its views, loads the background drawable with Glide and wires the close button to destroy.
 * canShow sizes the banner from the style and may enlarge the container, recording its old width
 * in originalContainerWidth, which destroy reads to put a width back. addContent and setBitmap
 * both add to mediaContainer, so init must run before them and before canShow.
 */
package app.ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.qzf.woly.mig.R;
import com.widget.MediaContainer;

import adsdk.core.ads.manager.AdSdk;
import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import ad.banner.ui.BannerAdView;
import app.ads.util.common.display.DensityUtil;
import app.support.text.codec.strings.StringDecoder;

public class NativeGifView extends BannerAdView {
  public MediaContainer mediaContainer;
  public ImageView closeButton;
  public ImageView gifBackground;
  public View contentView;
  /**
   * Integer.MIN_VALUE means no width has been saved; destroy restores a container width only once
   * this holds a real value.
   */
  public int originalContainerWidth = Integer.MIN_VALUE;

  public NativeGifView(Context context, MutableAdData adData) {
    super(context, adData);
  }

  @Override
  public void addContent(View view) {
    mediaContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
  }

  @Override
  public void init() {
    contentView = LayoutInflater.from(getContext()).inflate(R.layout.native_gif_view, null);
    addView(contentView);
    this.mediaContainer = (MediaContainer) contentView.findViewById(R.id.media_container);
    this.closeButton = (ImageView) contentView.findViewById(R.id.close_button);
    LinearLayout labelLayout = (LinearLayout) contentView.findViewById(R.id.label_layout);
    this.gifBackground = (ImageView) contentView.findViewById(R.id.gif_background);
    ViewWrapper.Builder viewWrapperBuilder = new ViewWrapper.Builder(contentView);
    viewWrapperBuilder.setWidth(R.id.media_container);
    viewWrapperBuilder.setLeftMargin(R.id.label_layout);
    // The builder, given the media container id for width and the label layout id for left margin,
    // is kept as the inherited callback.
    this.callback = viewWrapperBuilder;
    this.mediaContainer.setAspectRatio(1.6f);
    this.mediaContainer.setMode(0);
    Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_bg)).into(this.gifBackground);
    buildFooter(labelLayout);
    // Registers the root and the media container in the inherited childViews list.
    this.childViews.add(contentView);
    this.childViews.add(this.mediaContainer);
    this.closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Closing goes through destroy, so any widened container is restored before the base
        // teardown.
        NativeGifView.this.destroy();
      }
    });
  }

  @Override
  public void destroy() {
    ViewGroup container = AdSdk.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 125));
    // The restore is skipped when no container is returned or canShow never recorded a width.
    if (!(container == null || this.originalContainerWidth == Integer.MIN_VALUE)) {
      ViewGroup.LayoutParams containerParams = container.getLayoutParams();
      containerParams.width = this.originalContainerWidth;
      container.setLayoutParams(containerParams);
    }
    super.destroy();
  }

  @Override
  public void setBitmap(Bitmap bitmap) {
    ImageView imageView = new ImageView(getContext());
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setImageBitmap(bitmap);
    // WRAP_CONTENT width with MATCH_PARENT height lets FIT_CENTER keep the image's proportions
    // while filling the height.
    this.mediaContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
  }

  @Override
  public boolean canShow() {
    int bannerHeight;
    int style = tracker.getStyle();
    // Default height is 50 dp; styles 7 and 8 raise it to 80 dp and 100 dp and shrink the close
    // button to a quarter or a fifth of that, so both give a 20 dp button.
    int height = DensityUtil.dp2px(getContext(), 50.0f);
    ViewGroup.LayoutParams closeParams = this.closeButton.getLayoutParams();
    switch (style) {
      case 7:
        height = DensityUtil.dp2px(getContext(), 80.0f);
        closeParams.height = height / 4;
        this.closeButton.setLayoutParams(closeParams);
        bannerHeight = height;
        break;
      case 8:
        height = DensityUtil.dp2px(getContext(), 100.0f);
        closeParams.height = height / 5;
        this.closeButton.setLayoutParams(closeParams);
        bannerHeight = height;
        break;
      default:
        bannerHeight = height;
        break;
    }
    // The banner is always six times as wide as it is tall: 50 dp gives 300 dp and 100 dp gives
    // 600 dp, in pixels.
    int bannerWidth = bannerHeight * 6;
    FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
    bannerParams.gravity = Gravity.CENTER_HORIZONTAL;
    setLayoutParams(bannerParams);
    ViewGroup.LayoutParams backgroundParams = this.gifBackground.getLayoutParams();
    backgroundParams.width = bannerWidth;
    backgroundParams.height = bannerHeight;
    this.gifBackground.setLayoutParams(backgroundParams);
    ViewGroup container = AdSdk.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 73));
    if (container != null) {
      ViewGroup.LayoutParams containerParams = container.getLayoutParams();
      int containerWidth = containerParams.width;
      // The container only grows; one already at least as wide keeps its width and nothing is
      // saved. MATCH_PARENT and WRAP_CONTENT are negative, so such a width always counts as
      // narrower and is replaced.
      if (bannerWidth > containerWidth) {
        // Remember the container's original width so destroy() can restore it
        this.originalContainerWidth = containerWidth;
        containerParams.width = bannerWidth;
        container.setLayoutParams(containerParams);
      }
    }
    // Reports the ad as showable in every case.
    return true;
  }

  @Override
  public String getTitle() {
    return StringDecoder.decode(new byte[]{}, 9);
  }
}
