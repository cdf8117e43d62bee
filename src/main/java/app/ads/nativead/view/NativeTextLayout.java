/*
 * Builds a banner ad from plain views whose positions come from a JSON layout read in canShow.
 * init stacks a media frame, a background view and a text view inside a wrapper frame and hands
 * their ids to a ViewWrapper builder kept as the callback. canShow parses the extra string into a
 * media rectangle and a list of boxes, the first for the background and an optional second for the
 * text. It then sizes this view to the union of those rectangles and offsets each child inside it.
 * Images and content go into the media frame, which also receives the label layout.
 */
package app.ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qzf.woly.mig.R;

import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import ad.banner.ui.BannerAdView;
import app.assets.payload.LogUtils;
import app.support.text.codec.strings.StringDecoder;
import app.support.text.codec.strings.TextDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeTextLayout extends BannerAdView {
  public FrameLayout mediaFrame;
  public FrameLayout containerFrame;
  public TextView textView;
  public LinearLayout labelLayout;
  public View backgroundView;

  public NativeTextLayout(Context context, MutableAdData adData) {
    super(context, adData);
    LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 69), TextDecoder.decode(new byte[]{}, 203) + adData);
  }

  @Override
  public void addContent(View view) {
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.CENTER;
    this.mediaFrame.addView(view, layoutParams);
  }

  @Override
  public void init() {
    this.mediaFrame = new FrameLayout(getContext());
    this.backgroundView = new View(getContext());
    this.textView = new TextView(getContext());
    this.containerFrame = new FrameLayout(getContext());
    this.labelLayout = new LinearLayout(getContext());
    this.labelLayout.setOrientation(LinearLayout.HORIZONTAL);
    // Add order sets drawing order: media at the bottom, the background over it, the text on top.
    this.containerFrame.addView(this.mediaFrame);
    this.containerFrame.addView(this.backgroundView);
    this.containerFrame.addView(this.textView);
    addView(this.containerFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    this.mediaFrame.setId(R.id.media_container);
    this.backgroundView.setId(R.id.background_view);
    this.textView.setId(R.id.text_view);
    // Both overlays start transparent so the media shows through until canShow applies colors from
    // the config.
    this.backgroundView.setBackgroundColor(Color.TRANSPARENT);
    this.textView.setBackgroundColor(Color.TRANSPARENT);
    this.labelLayout.setId(R.id.label_layout);
    ViewWrapper.Builder viewWrapperBuilder = new ViewWrapper.Builder(this.containerFrame);
    viewWrapperBuilder.setGravity(R.id.text_view);
    viewWrapperBuilder.setWidth(R.id.media_container);
    viewWrapperBuilder.setLeftMargin(R.id.label_layout);
    this.callback = viewWrapperBuilder;
  }

  @Override
  public void setBitmap(Bitmap bitmap) {
    ImageView imageView = new ImageView(getContext());
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setId(R.id.content_image);
    imageView.setImageBitmap(bitmap);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.CENTER;
    this.mediaFrame.addView(imageView, layoutParams);
  }

  @Override
  public boolean canShow() {
    try {
      String config = tracker.getExtra(StringDecoder.decode(new byte[]{}, 34));
      // Malformed JSON throws JSONException, caught below, which skips the layout but still
      // attaches the label and registers the children.
      JSONObject root = new JSONObject(config);
      LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 198) + config);
      JSONObject mediaBounds = root.optJSONObject(StringDecoder.decode(new byte[]{}, 31));
      JSONArray boxes = root.optJSONArray(StringDecoder.decode(new byte[]{}, 15));
      // Layout is applied only when the media object and at least one box exist; otherwise the
      // children keep their init parameters.
      if (boxes != null && boxes.length() > 0 && mediaBounds != null) {
        JSONObject backgroundBox = boxes.optJSONObject(0);
        JSONObject textBox = null;
        String color;
        if (boxes.length() > 1) {
          textBox = boxes.optJSONObject(1);
          if (textBox != null) {
            color = textBox.optString(TextDecoder.decode(new byte[]{}, 203));
            // A color is applied only when it is non-empty and contains the decoded marker.
            // Color.parseColor rejects a bad string with IllegalArgumentException, which the
            // JSONException handler does not catch.
            if (!(TextUtils.isEmpty(color) || !color.contains(TextDecoder.decode(new byte[]{}, 17)))) {
              this.textView.setBackgroundColor(Color.parseColor(color));
            }
          }
        }
        color = backgroundBox.optString(TextDecoder.decode(new byte[]{}, 214));
        if (!(TextUtils.isEmpty(color) || !color.contains(TextDecoder.decode(new byte[]{}, 134)))) {
          this.backgroundView.setBackgroundColor(Color.parseColor(color));
        }
        // optInt returns 0 for a missing key, so an absent coordinate or size becomes 0.
        int bgX = backgroundBox.optInt(TextDecoder.decode(new byte[]{}, 53));
        int bgY = backgroundBox.optInt(StringDecoder.decode(new byte[]{}, 144));
        int bgWidth = backgroundBox.optInt(TextDecoder.decode(new byte[]{}, 160));
        int bgHeight = backgroundBox.optInt(StringDecoder.decode(new byte[]{}, 213));
        int bgRight = bgWidth + bgX;
        int bgBottom = bgHeight + bgY;
        // Without a second box the text view takes the background box's bounds
        int textX = bgX;
        int textY = bgY;
        int textWidth = bgWidth;
        int textHeight = bgHeight;
        int textRight = bgRight;
        int textBottom = bgBottom;
        if (textBox != null) {
          // A present text box replaces the defaults with its own rectangle, and its missing keys
          // also read as 0.
          textX = textBox.optInt(StringDecoder.decode(new byte[]{}, 68));
          textY = textBox.optInt(StringDecoder.decode(new byte[]{}, 109));
          textWidth = textBox.optInt(StringDecoder.decode(new byte[]{}, 89));
          textHeight = textBox.optInt(StringDecoder.decode(new byte[]{}, 240));
          textRight = textWidth + textX;
          textBottom = textHeight + textY;
        }
        int mediaX = mediaBounds.optInt(StringDecoder.decode(new byte[]{}, 187));
        int mediaY = mediaBounds.optInt(StringDecoder.decode(new byte[]{}, 27));
        int mediaWidth = mediaBounds.optInt(TextDecoder.decode(new byte[]{}, 26));
        int mediaHeight = mediaBounds.optInt(StringDecoder.decode(new byte[]{}, 59));
        // This view covers the union of all boxes; children are placed relative to its top-left corner
        int left = Math.min(Math.min(bgX, textX), mediaX);
        int top = Math.min(Math.min(bgY, textY), mediaY);
        // Example: background (10,20) 100x50, text (30,40) 60x20 and media (0,0) 80x80 give left
        // 0, top 0, width max(110,90,80)=110 and height max(70,60,80)=80.
        int totalWidth = Math.max(Math.max(bgRight, textRight), mediaWidth + mediaX) - left;
        int totalHeight = Math.max(Math.max(bgBottom, textBottom), mediaHeight + mediaY) - top;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(totalWidth, totalHeight);
        // These margins place this view at the union's top-left within its parent.
        layoutParams.topMargin = top;
        layoutParams.leftMargin = left;
        setLayoutParams(layoutParams);
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(bgWidth, bgHeight);
        // Each child's margins are its offset from the union origin; in the example above the
        // background gets leftMargin 10 and topMargin 20.
        childParams.topMargin = bgY - top;
        childParams.leftMargin = bgX - left;
        this.backgroundView.setLayoutParams(childParams);
        childParams = new FrameLayout.LayoutParams(textWidth, textHeight);
        childParams.topMargin = textY - top;
        childParams.leftMargin = textX - left;
        this.textView.setLayoutParams(childParams);
        childParams = new FrameLayout.LayoutParams(mediaWidth, mediaHeight);
        childParams.topMargin = mediaY - top;
        childParams.leftMargin = mediaX - left;
        this.mediaFrame.setLayoutParams(childParams);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    labelParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    // The label is pinned to the media frame's bottom-right corner and attached there before
    // buildFooter receives it.
    this.mediaFrame.addView(this.labelLayout, labelParams);
    buildFooter(this.labelLayout);
    // These registrations sit outside the try, so they run even when the config was missing or
    // unparsable.
    this.childViews.add(this.backgroundView);
    this.childViews.add(this.mediaFrame);
    this.childViews.add(this.textView);
    // Returns true whether or not the config produced a layout.
    return true;
  }

  @Override
  public String getTitle() {
    return TextDecoder.decode(new byte[]{}, 171);
  }
}
