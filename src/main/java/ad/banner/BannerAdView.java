package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.strings.StringDecoder;
import app.strings.ByteStringDecoder;

import ad.analytics.events.AdTrackingParams;
import app.util.AppContext;
import app.util.ViewUtils;
import app.util.ThreadUtils;
import app.util.SizeResolver;
import app.util.ResIds;
import app.util.Logger;
import app.net.ImageUtils;
import app.deviceid.DeviceInfo;

public final class BannerAdView extends FrameLayout {

    public Context context;
    public ViewFlipper flipper;
    public TextView actionButton;
    public TextView admarkView;
    public ImageView iconView;
    public ImageView forwardView;
    public TextView summaryView;
    public ImageView pictureView;
    public ImageView closeView;
    public ViewGroup bannerRoot;
    public BannerViewListener viewListener;
    public ViewGroup contentRoot;

    public BaseAdInfo adInfo;
    public int templateType = 0;//没得到布局模板之前为0

    public long lastTouchTime;
    public int touchSlop = -1;
    public AdTrackingParams touchState = new AdTrackingParams();

    //保存上下文
    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    //点击事件
    private View.OnClickListener getBannerViewClickListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onBannerClick(view, touchState);
                }
            }
        };
    }

    //设置图片：后台解码后在主线程显示
    private void setImage(final String path) {
        ThreadUtils.EXECUTOR.submit(new Runnable() {//提交一个线程。就是解码然后切换到主线程显示

            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(path, ImageUtils.getDecodeOptions());//图片进行解码

                ThreadUtils.runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!isPictureTemplate()) {
                            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 185));

                            flipper.removeAllViews();//先清除全部的图片
                            for (int i = 0; i < 2; i++) {
                                final ImageView view = (ImageView) ViewUtils.inflateWithClickArea(context, ResIds.getLayoutId(ByteStringDecoder.decode(new byte[]{}, 219)), ClickAreaType.TYPE_PICTURE);
                                view.setImageBitmap(bitmap);//包含图片，设置切换的图片
                                view.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(view);
                            }//添加的两布都是相同的图片，相同的大小，相同的样式设置
                            flipper.setFlipInterval(3000);//3s切换
                            flipper.startFlipping();//开启切换
                            admarkView.setText(adInfo.getAdMark());//"广告"字样
                            summaryView.setTextColor(getResources().getColor(ResIds.getColorId(DeviceInfo.isNightMode(getContext()) ? ByteStringDecoder.decode(new byte[]{}, 96) : ByteStringDecoder.decode(new byte[]{}, 129))));//按是否夜间模式设置文字的颜色
                            summaryView.setText(adInfo.getSummary());//文本内容
                            showTypeOneButton();
                            showTypeTwoButton();
                            showSlideAnimation();
                        } else {
                            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 57));

                            pictureView.setImageBitmap(bitmap);
                            admarkView.setText(adInfo.getAdMark());
                        }
                        onShown();
                    }
                });
            }
        });
    }

    public final void showTypeOneButton() {
        if (isTypeOneTemplate()) {
            showButton();
        }
    }

    public final void showTypeTwoButton() {
        if (isTypeTwoTemplate()) {
            showButton();
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    actionButton.setTextColor(Color.WHITE);
                    actionButton.setBackgroundResource(ResIds.getDrawableId(StringDecoder.decode(new byte[]{}, 237)));
                }
            }, 1000);// 1s后更改按钮颜色
        }
    }

    public final void showSlideAnimation() {
        if (isSlideTemplate()) {
            iconView.setVisibility(GONE);
            actionButton.startAnimation(AnimationUtils.loadAnimation(getContext(), ResIds.getAnimId(StringDecoder.decode(new byte[]{}, 184))));
        }
    }

    public void stopFlipping() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 102), ByteStringDecoder.decode(new byte[]{}, 134));

        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (actionButton != null) {
            actionButton.clearAnimation();
        }
    }

    public final void bindViews() {
        View clickView;
        if (isPictureTemplate()) {
            pictureView = (ImageView) ViewUtils.findClickView(contentRoot, ResIds.getId(StringDecoder.decode(new byte[]{}, 40)), ClickAreaType.TYPE_PICTURE);
            clickView = pictureView;
        } else {
            summaryView = (TextView) ViewUtils.findClickView(contentRoot, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 22)), ClickAreaType.TYPE_SUMMARY);//文本
            flipper = (ViewFlipper) ViewUtils.findView(contentRoot, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 119)));
            actionButton = (TextView) ViewUtils.findClickView(contentRoot, ResIds.getId(StringDecoder.decode(new byte[]{}, 156)), ClickAreaType.TYPE_BUTTON);
            iconView = (ImageView) ViewUtils.findView(contentRoot, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 46)));
            Glide.with(context).load(ResIds.getDrawableId(ByteStringDecoder.decode(new byte[]{}, 95))).into(this.iconView);
            bindClickListener(summaryView, getBannerViewClickListener());
            clickView = actionButton;
        }
        bindClickListener(clickView, getBannerViewClickListener());

        bannerRoot = (ViewGroup) ViewUtils.findClickView(contentRoot, ResIds.getId(StringDecoder.decode(new byte[]{}, 81)), ClickAreaType.TYPE_OTHER);
        admarkView = (TextView) ViewUtils.findClickView(contentRoot, ResIds.getId(StringDecoder.decode(new byte[]{}, 130)), ClickAreaType.TYPE_ADMARK);//广告
        closeView = (ImageView) ViewUtils.findView(contentRoot, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 71)));//关闭
        forwardView = (ImageView) ViewUtils.findClickView(contentRoot, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 123)), ClickAreaType.TYPE_FORWARD);
        bindClickListener(bannerRoot, getBannerViewClickListener());
        bindClickListener(admarkView, getBannerViewClickListener());
        bindClickListener(forwardView, getBannerViewClickListener());
        bindClickListener(closeView, new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    viewListener.onCloseClick();
                }
            }
        });
    }

    public final void bindClickListener(View view, OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    //判断是不是图片模板
    public final boolean isPictureTemplate() {
        return templateType == ResIds.getLayoutId(ByteStringDecoder.decode(new byte[]{}, 197));
    }

    public final boolean isTypeOneTemplate() {
        return templateType == ResIds.getLayoutId(ByteStringDecoder.decode(new byte[]{}, 6));
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public final boolean isTypeTwoTemplate() {
        return templateType == ResIds.getLayoutId(ByteStringDecoder.decode(new byte[]{}, 180));
    }

    public final boolean isSlideTemplate() {
        return adInfo.getTemplateType().equals(StringDecoder.decode(new byte[]{}, 158));
    }

    public void onLoadFailed() {
        Logger.error(StringDecoder.decode(new byte[]{}, 185), ByteStringDecoder.decode(new byte[]{}, 51));
        if (viewListener != null) {
            viewListener.onLoadFailed();
        }
    }

    public void onShown() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 76));
        setVisibility(VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

    public final void showButton() {
        final TextView button = (TextView) ViewUtils.findClickView(contentRoot, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 82)), ClickAreaType.TYPE_BUTTON);
        if (button != null) {
            button.setText(adInfo.getBannerText());
            button.setOnClickListener(getBannerViewClickListener());

            ViewUtils.shrinkTextWhenLaidOut(button);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
            touchState = new AdTrackingParams();
            touchState.width = (int) motionEvent.getX();
            touchState.position = (int) motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            touchState.duration = (int) motionEvent.getX();
            touchState.adType = (int) motionEvent.getY();
            touchState.sourceType = getWidth(); //view大小
            touchState.videoTime = getHeight();
            if (Math.abs(touchState.duration - touchState.width) < (float) touchSlop && Math.abs(touchState.adType - touchState.position) < (float) touchSlop && (float) (Math.abs(System.currentTimeMillis() - lastTouchTime)) < (float) ViewConfiguration.getTapTimeout()) {//判定为点击时记录屏幕位置
                int[] location = new int[2];
                getLocationOnScreen(location);
                touchState.height = location[0];
                touchState.viewType = location[1];
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public void setAdInfo(BaseAdInfo baseAdInfo) {
        adInfo = baseAdInfo;
        templateType = SizeResolver.getLayoutCode(baseAdInfo.getTemplateType());
        contentRoot = (ViewGroup) ViewUtils.inflate(this.context, templateType, this);
        bindViews();

        String imgLocalPath = baseAdInfo.getImgLocalPath();//本地图片路径
        if (TextUtils.isEmpty(imgLocalPath)) {
            onLoadFailed();
            return;
        }
        setImage(imgLocalPath);//设置图片显示
    }

    public void setViewListener(BannerViewListener bannerViewListener) {
        viewListener = bannerViewListener;
    }

    public interface BannerViewListener {
        void onBannerClick(View view, AdTrackingParams adTrackingParams);

        void onCloseClick();

        void onLoadFailed();

        void onShown(BannerAdView bannerAdView);
    }
}
