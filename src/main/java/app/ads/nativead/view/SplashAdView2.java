/*
 * A full-screen splash ad built on the banner ad base view. init inflates one of two layouts,
 * chosen by the remote splash layout mode, and fills the title, description and button text from
 * params, using fallbacks where a value is empty. It also shows the host app's label, version and
 * icon, registers child views and prepares a 4-second countdown. The countdown starts only in
 * dispatchResult, and either its finish or a tap on the skip text calls destroy. The ad image
 * arrives through addContent (loaded from getImageUrl) or through setBitmap, and both paths then
 * pin the footer to the bottom-right of the media container. init must run first, because every
 * other method uses the fields it sets.
 */
package app.ads.nativead.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.loading.LoadingView;
import com.qzf.woly.mig.R;
import com.widget.MediaContainer;

import app.config.remote.SplashConfig;
import app.image.cache.ImageCache;
import app.assets.payload.LogUtils;
import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import ad.banner.ui.BannerAdView;
import app.runtime.text.crypto.decode.StringCipher;
import app.runtime.text.crypto.decode.StringDecoder;

public class SplashAdView2 extends BannerAdView {
    /**
     * Inflated root of the splash layout, assigned in init; showAppInfo looks up views inside it.
     */
    public ViewGroup viewGroup;
    public TextView skipText;
    public MediaContainer imageBanner;
    public LinearLayout footerLayout;
    /**
     * Null until init runs, which is why dispatchResult and destroy both check it before use.
     */
    public CountDownTimer countDownTimer;

    public SplashAdView2(Context context, MutableAdData mutableAdData) {
        super(context, mutableAdData);
    }

    /**
     * Static accessors let the anonymous timer and image callback read instance state through an
     * explicit SplashAdView2 reference.
     */
    public static TextView getSkipText(SplashAdView2 view) {
        return view.skipText;
    }

    public static AdInfo getAdInfo(SplashAdView2 view) {
        // The AdInfo returned here is the inherited tracker field.
        return view.tracker;
    }

    @Override
    public void dispatchResult(ActivityHost host, String pid) {
        // The countdown begins only after the base class has dispatched the result, so the 4
        // seconds count from that point rather than from init.
        super.dispatchResult(host, pid);
        if (null != countDownTimer) {
            countDownTimer.start();
        }
    }

    @Override
    public void addContent(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // 1.3333334 is 4/3, so the container holds a 4:3 box for the content added below.
        imageBanner.setAspectRatio(1.3333334F);
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 93),
                StringDecoder.decode(new byte[]{}, 118) + 1.3333334F);
        // A null bitmap takes the URL branch of showAdImage, so the image layers are added before
        // the content view and sit beneath it.
        showAdImage(imageBanner, null);
        imageBanner.addView(view, params);

        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        footerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageBanner.addView(footerLayout, footerParams);
        // The footer is added as the last child, on top of the image and content, before
        // buildFooter fills it.
        buildFooter(footerLayout);
    }
    /**
     * Either path stacks two full-size layers: the ad image, then the f9s drawable stretched with
     * FIT_XY over it. If there is no bitmap and the URL is empty, nothing is added.
     */
    public final void showAdImage(final MediaContainer imageBanner, Bitmap bitmap) {
        if (null != bitmap) {
            final ImageView adImage = createImageView(getContext(), bitmap);
            imageBanner.addView(adImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            final ImageView imageFull = new ImageView(getContext());
            imageFull.setScaleType(ImageView.ScaleType.FIT_XY);
            imageFull.setImageResource(R.drawable.f9s);
            imageBanner.addView(imageFull, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                // The image view starts empty and receives its bitmap only when loadImage
                // succeeds.
                final ImageView imageView = createImageView(getContext(), null);
                imageBanner.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                final ImageView imageFull = new ImageView(getContext());
                imageFull.setScaleType(ImageView.ScaleType.FIT_XY);
                imageFull.setImageResource(R.drawable.f9s);
                imageBanner.addView(imageFull, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(url, new ImageCache.ImageCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // A load that finishes after the tracker has become null, or that yields
                        // no bitmap, is only logged and leaves the view empty.
                        if (getAdInfo(SplashAdView2.this) == null) {
                            LogUtils.logDebug(StringCipher.decode(new byte[]{}, 13),
                                    StringDecoder.decode(new byte[]{}, 208));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 18),
                                    StringDecoder.decode(new byte[]{}, 251));
                            return;
                        }
                        LogUtils.logDebugTagged(StringCipher.decode(new byte[]{}, 31),
                                StringCipher.decode(new byte[]{}, 209));
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        LogUtils.logDebugTagged(StringCipher.decode(new byte[]{}, 106),
                                StringDecoder.decode(new byte[]{}, 209) + error);
                    }
                });
            }
        }
        LogUtils.logDebugTagged(StringCipher.decode(new byte[]{}, 210),
                StringDecoder.decode(new byte[]{}, 10));
    }

    @Override
    public void init() {
        int splashMode = SplashConfig.getInstance().getLayoutMode();
        // Mode 0 selects the first layout; any other value selects the second, and the same test
        // picks the container mode below.
        if (splashMode == 0) {
            viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.x69, null);
        } else {
            viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ytj, null);
        }
        TextView title = viewGroup.findViewById(R.id.ry);
        skipText = viewGroup.findViewById(R.id.a50);
        imageBanner = viewGroup.findViewById(R.id.ldl);
        TextView describe = viewGroup.findViewById(R.id.teq);
        LoadingView inviteBtn = viewGroup.findViewById(R.id.xq4);

        // The button's inner text gets a fixed id so it can be passed to the builder alongside the
        // other view ids.
        inviteBtn.getCenterText().setId(R.id.qqg);
        // The footer is created empty here; buildFooter fills it once an image is attached.
        footerLayout = new LinearLayout(getContext());
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setId(R.id.vve);
        ViewWrapper.Builder builder = new ViewWrapper.Builder(viewGroup);
        builder.setGravity(R.id.qqg);
        builder.setRightMargin(R.id.ry);
        builder.setBottomMargin(R.id.teq);
        builder.setWidth(R.id.ldl);
        builder.setLeftMargin(R.id.vve);
        // The builder is stored in the inherited callback field.
        callback = builder;
        if (splashMode == 0) {
            imageBanner.setMode(0);
        } else {
            imageBanner.setMode(1);
        }
        // This runs for 4000 ms and ticks every 100 ms.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The display rounds up. At 3950 ms left, secondsLeft is 3 and the text shows 4;
                // at 950 ms it is 0 and shows 1. A tick at exactly 4000 ms gives 4, so the text is
                // not updated on that tick.
                long secondsLeft = millisUntilFinished / 1000;
                if (null != getSkipText(SplashAdView2.this) && secondsLeft < 4) {
                    getSkipText(SplashAdView2.this).setVisibility(VISIBLE);
                    getSkipText(SplashAdView2.this).setText(StringDecoder.decode(new byte[]{}, 2) + (secondsLeft + 1)
                            + StringDecoder.decode(new byte[]{}, 212));
                }
            }

            @Override
            public void onFinish() {
                destroy();
            }
        };
        View statusBg = viewGroup.findViewById(R.id.j_4);
        statusBg.setBackgroundColor(Color.WHITE);
        statusBg.setPadding(0, 0, 0, 0);
        // The cast requires the status view's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) statusBg.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        statusBg.setLayoutParams(lp);
        childViews.add(statusBg);

        // Without params the method returns here, so no data is bound and the root is never added
        // to this view.
        if (null == params) {
            return;
        }
        if (null != inviteBtn) {
            inviteBtn.setRingThreeColor(Color.parseColor(StringCipher.decode(new byte[]{}, 216)));
            inviteBtn.setRingColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 142)));
        }
        //填充数据
        String templateId = "";
        if (!TextUtils.isEmpty(params.getTemplateId())) {
            templateId = params.getTemplateId();
        }
        String requestId = StringDecoder.decode(new byte[]{}, 172);
        if (!TextUtils.isEmpty(params.getRequestId())) {
            requestId = params.getRequestId();
        }
        String clickUrl = StringDecoder.decode(new byte[]{}, 158);
        if (!TextUtils.isEmpty(params.getClickUrl())) {
            clickUrl = params.getClickUrl();
        }
        //页面赋值
        if (title != null && !TextUtils.isEmpty(requestId)) {
            title.setText(requestId);
        }
        if (!TextUtils.isEmpty(templateId) || !TextUtils.isEmpty(requestId)) {
            // templateId wins when both are set. For example, an empty templateId with requestId
            // "X" makes the description show "X".
            String secondTitle = TextUtils.isEmpty(templateId) ? requestId : templateId;
            describe.setVisibility(View.VISIBLE);
            describe.setText(secondTitle);
        }
        childViews.add(imageBanner);
        childViews.add(inviteBtn);
        inviteBtn.getCenterText().setText(clickUrl);

        // App info comes from the installed package, not from the ad data.
        showAppInfo();
        //处理点击
        bindClickListeners(inviteBtn);

        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 126),
                StringCipher.decode(new byte[]{}, 158));
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The root is attached last, after all binding, with match-parent size.
        addView(viewGroup, rootParams);
    }

    @Override
    public void destroy() {
        // The timer is cancelled first so that no later tick touches the skip text after teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.destroy();
    }

    public final void bindClickListeners(LoadingView inviteBtn) {

        // Setting an empty listener makes the whole view clickable, so it consumes taps that would
        // otherwise reach views underneath.
        setOnClickListener(v -> {
        });
        skipText.setOnClickListener(v -> {
            destroy();
        });
        // The only click that reaches the ad handler is on the button's center text.
        attachClickHandler(inviteBtn.getCenterText());
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // A null bitmap adds no image. If getShareUrl is not -1 the tracker records a splash
        // duration; otherwise an UNKNOWN error is reported. In both cases closed is reset to
        // false.
        if (null == bitmap) {
            LogUtils.logDebugTagged(StringCipher.decode(new byte[]{}, 143),
                    StringDecoder.decode(new byte[]{}, 79));
            if (tracker.getShareUrl() != -1) {
                tracker.setSplashDuration(StringCipher.decode(new byte[]{}, 189), "");
            } else {
                AdInfo.report(tracker.isLogEnabled(StringDecoder.decode(new byte[]{}, 184)),
                        AdInfo.ErrorType.UNKNOWN, tracker.getExtras());
            }
            closed = false;
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.u7r);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Images smaller than 150 px in either dimension keep their natural size instead of
        // filling the container. For example, a 120x300 image is laid out at 120x300.
        if (width < 150 || height < 150) {
            params.width = width;
            params.height = height;
        }
        // Only landscape images change the ratio. For example, 1200x600 sets it to 2.0, while
        // portrait or square images keep the ratio set earlier.
        if (width > height) {
            imageBanner.setAspectRatio(width * 1.0f / height);
        }
        imageBanner.addView(imageView, params);

        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        footerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageBanner.addView(footerLayout, footerParams);
        buildFooter(footerLayout);
    }

    /**
     * The app label, versionName and icon are read from this app's own package. On
     * NameNotFoundException the trace is printed and the views keep their layout defaults.
     */
    public final void showAppInfo() {
        TextView appName = viewGroup.findViewById(R.id.qrg);
        TextView version = viewGroup.findViewById(R.id.tdv);
        ImageView logo = viewGroup.findViewById(R.id.a_2);
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(), 0);
            int stringId = pi.applicationInfo.labelRes;
            appName.setText(getContext().getResources().getString(stringId));
            version.setText(pi.versionName);
            logo.setImageDrawable(pi.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canShow() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        return true;
    }

    @Override
    public String getTitle() {
        return StringCipher.decode(new byte[]{}, 88);
    }

}
