/*
 * Shows a splash ad inside a host container and drives it from first frame to dismissal. show
 * checks the ad data, records the start time and template type, then does all view work on the
 * main thread. On that thread it inflates the template, fills the views and wires their clicks. It
 * then starts the one-second countdown, fades the container in, reports the view and starts the
 * timeout. Timeout, skip and ad clicks all end in finishAd, which fades the container out, clears
 * it and notifies the listener; release tears down receivers, views and timers.
 */
package ad.splash.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.sdk.internal.core.base.animation.BounceAnimator;
import app.lifecycle.ActivityTracker;
import adsdk.core.impl.internal.base.manager.AdLoader;
import app.ad.sdk.core.internal.tracking.ClickTracker;
import app.ad.click.AdClickHandler;
import ad.analytics.events.AdMonitorTracker;
import app.util.ActivityUtil;
import app.util.AppContext;
import app.util.Logger;
import app.util.ResIds;
import app.util.ThreadUtils;
import app.util.TimeUtils;
import app.util.ViewUtils;
import app.analytics2.AnalyticsTracker;
import app.task.NamedTask;
import textcodec.runtime.codec.impl.base.ByteStringDecoder;
import textcodec.runtime.codec.impl.base.StringDecoder;

/**
 * 开屏广告控制器。
 *
 * 负责开屏广告的展示流程：
 * - 布局加载与视图绑定
 * - 图片加载与显示（Glide 加载本地图片）
 * - 倒计时显示（默认 5 秒）
 * - 点击事件处理
 * - 曝光上报与广告事件上报
 * - 关闭时淡出动画与资源释放
 *
 * 模板类型根据容器所在的 Activity 识别。
 * 超过 {@link #TIMEOUT_MS} 后由 {@link #timeoutTask} 关闭广告。
 */
public class SplashAdController {

    /** 淡入淡出动画时长（毫秒） */
    public static final int FADE_DURATION_MS = TimeUtils.SECOND_MILLIS / 4;

    /** 开屏超时时长（毫秒），超时后自动关闭广告 */
    public static final int TIMEOUT_MS = TimeUtils.SECOND_MILLIS * 5;

    /** 广告数据信息 */
    public BaseAdInfo adInfo;

    /** 根布局视图（包含所有模板视图的容器） */
    public EventRecordRelativeLayout rootLayout;

    /** 开屏广告回调监听器 */
    public SplashAd.SplashAdListener listener;

    /** 广告事件上报器（曝光、点击等事件） */
    public AdMonitorTracker<BaseAdInfo> eventReporter;

    /** 宿主容器 */
    public ViewGroup container;

    /** 开屏模板类型（根据容器所在 Activity 识别） */
    public SplashAdTemplateType templateType;

    /** 调用展示时的时间戳（毫秒） */
    public long startTime;

    /** 按钮动画 */
    public BounceAnimator buttonAnimator;

    /** 点击有效性校验与点击记录 */
    public AdClickHandler<BaseAdInfo> clickHandler;

    /** 剩余倒计时秒数（默认 5 秒） */
    public int countdown = 5;

    /** 倒计时定时器 */
    public AdLoader countdownTimer = new AdLoader();

    /**
     * 构造函数
     * 初始化广告事件上报器与点击监控
     */
    public SplashAdController() {
        // The click handler gets the same event reporter, so click records and VIEW, CLICK and
        // CLOSE events go through one reporter built on the application context.
        Context context = AppContext.getContext();
        eventReporter = new AdMonitorTracker<BaseAdInfo>(context, ByteStringDecoder.decode(new byte[]{}, 197));
        clickHandler = new AdClickHandler<BaseAdInfo>(context, eventReporter);
    }

    /** 展示超时任务，超时后关闭广告 */
    public Runnable timeoutTask = new NamedTask(StringDecoder.decode(new byte[]{}, 102), ByteStringDecoder.decode(new byte[]{}, 57)) {
        @Override
        public void execute() throws Exception {
            // Runs on the main handler once scheduleTimeout has posted this task and TIMEOUT_MS
            // has passed, so an ad nobody clicks or skips is closed by the same path as a skip.
            finishAd();
        }
    };

    /** 展示广告：根据图片资源及模板信息动态生成界面 */
    public void show(BaseAdInfo adInfo, ViewGroup container, SplashAd.SplashAdListener listener) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 236));
        // The listener is stored before validation so that onLoadFailed can deliver the failure to
        // the caller.
        this.listener = listener;
        // The adInfo field is not yet assigned at these early exits, so onLoadFailed skips its
        // analytics call for this ad and only notifies the listener.
        if (adInfo == null || container == null) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 20) + (adInfo == null) + StringDecoder.decode(new byte[]{}, 134) + (container == null));
            onLoadFailed(MimoAdError.ERROR_3001);
            return;
        }
        String localImgPath = adInfo.getImgLocalPath();
        // The background is loaded only from this local file path, so an empty path fails with
        // ERROR_3000 before any view is created.
        if (TextUtils.isEmpty(localImgPath)) {
            onLoadFailed(MimoAdError.ERROR_3000);
            return;
        }
        // Taken before any UI work; reportShow and onLoadFailed pass this value to analytics.
        startTime = System.currentTimeMillis();
        // The Activity hosting the container selects the template, and getLayoutId of that
        // template decides which layout is inflated below.
        this.templateType = SplashAdTemplateType.typeOf(ActivityUtil.findActivity(container));
        this.container = container;
        this.adInfo = adInfo;
        this.adInfo.setLaunchActivity(ActivityTracker.getInstance().getTopActivity());

        // All inflation and view binding is posted to the main thread. Any exception inside is
        // caught and reported both as a load failure and as a render failure.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 1. 加载对应模板视图
                    rootLayout = (EventRecordRelativeLayout) ViewUtils.inflate(SplashAdController.this.container.getContext(), templateType.getLayoutId());
                    // rootLayout must be in place before any click: trackEvent reads its view
                    // event info for CLICK events.
                    SplashAdController.this.container.addView(rootLayout);

                    // 2. 绑定模板中的各个视图
                    ImageView ivBg = (ImageView) ViewUtils.findClickView(rootLayout, ResIds.getId(ByteStringDecoder.decode(new byte[]{56, 74, 110, 48, 109, 56, 83, 51, 120, 54, 118, 75, 117, 100, 71, 79, 55, 73, 51, 117, 104, 101, 75, 81, 47, 52, 114, 107, 103, 65, 61, 61, 10}, 157)), ClickAreaType.TYPE_PICTURE);
                    TextView tvAdMark = (TextView) ViewUtils.findClickView(rootLayout, ResIds.getId(StringDecoder.decode(new byte[]{}, 231)), ClickAreaType.TYPE_ADMARK);
                    TextView tvBrand = (TextView) ViewUtils.findClickView(rootLayout, ResIds.getId(StringDecoder.decode(new byte[]{}, 115)), ClickAreaType.TYPE_BRAND);
                    TextView tvSummary = (TextView) ViewUtils.findClickView(rootLayout, ResIds.getId(StringDecoder.decode(new byte[]{}, 235)), ClickAreaType.TYPE_SUMMARY);
                    ViewGroup pictureArea = (ViewGroup) ViewUtils.findClickView(rootLayout, ResIds.getId(StringDecoder.decode(new byte[]{}, 207)), ClickAreaType.TYPE_OTHER);
                    TextView tvButton = (TextView) ViewUtils.findClickView(rootLayout, ResIds.getId(StringDecoder.decode(new byte[]{}, 215)), ClickAreaType.TYPE_BUTTON);
                    MimoTemplateFiveElementsView fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(rootLayout, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 142)));
                    SplashSkipCountDownView tvSkip = (SplashSkipCountDownView) ViewUtils.findClickView(rootLayout, ResIds.getId(StringDecoder.decode(new byte[]{}, 250)), ClickAreaType.TYPE_COUNTDOWN);
                    if (ivBg != null) Glide.with(SplashAdController.this.container.getContext()).load(localImgPath).into(ivBg);
                    if (tvAdMark != null) tvAdMark.setText(SplashAdController.this.adInfo.getAdMarkSpannable());
                    if (tvBrand != null) tvBrand.setText(SplashAdController.this.adInfo.getTemplateAppName());
                    if (tvSummary != null) tvSummary.setText(SplashAdController.this.adInfo.getSummary());
                    if (tvButton != null) {
                        tvButton.setText(SplashAdController.this.adInfo.getButtonName());
                        playButtonAnimation(tvButton);
                    }
                    // The skip view starts at the initial countdown, 5 unless changed before show
                    // runs.
                    if (tvSkip != null) tvSkip.setCountDown(String.valueOf(countdown));

                    // 3. 五要素组件
                    if (fiveElementsView != null) {
                        fiveElementsView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 140)));
                        fiveElementsView.a(null, SplashAdController.this.adInfo.getAppDeveloper(), SplashAdController.this.adInfo.getAppVersion(), SplashAdController.this.adInfo.getAppPrivacy(), SplashAdController.this.adInfo.getAppPermission(), true, true);
                        // The five-elements row is configured in every case but shown only when
                        // isUseAppElements is true; otherwise it is GONE and takes no space.
                        fiveElementsView.setVisibility(SplashAdController.this.adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                        // Both callbacks forward the item's URL to openWebView, so either item
                        // type opens the same in-app browser.
                        fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void a(View view, String url) {
                                openWebView(url);
                            }

                            @Override
                            public void b(View view, String url) {
                                openWebView(url);
                            }
                        });
                    }

                    // 4. 绑定点击事件
                    setClickListener(ivBg, createClickListener());
                    setClickListener(tvAdMark, createClickListener());
                    setClickListener(tvBrand, createClickListener());
                    setClickListener(tvSummary, createClickListener());
                    setClickListener(pictureArea, createClickListener());
                    setClickListener(tvButton, createClickListener());
                    // Skip bypasses clickHandler, reports CLOSE rather than CLICK, and dismisses
                    // the ad at once.
                    setClickListener(tvSkip, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent(AdEvent.CLOSE);
                            finishAd();
                        }
                    });

                    // 5. 每秒刷新倒计时
                    countdownTimer.schedule(1000L, 1000L, new Runnable() {
                        @Override
                        public void run() {
                            // Clamps at zero so that ticks arriving after the label reaches 0
                            // never show a negative number.
                            if (--countdown <= 0) countdown = 0;
                            if (tvSkip != null) tvSkip.setCountDown(String.valueOf(countdown));
                        }
                    });

                    // fadeInView also schedules the timeout, so the TIMEOUT_MS window starts only
                    // once the ad is on screen.
                    fadeInView(SplashAdController.this.container);
                    trackEvent(AdEvent.VIEW);
                    // The VIEW event is reported first, then analytics and the onAdShow callback.
                    reportShow();

                } catch (Exception e) {
                    Logger.errorThrowable(ByteStringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 11), e);
                    // onAdRenderFailed is delivered after onAdLoadFailed, so a listener sees both
                    // for one render error.
                    onLoadFailed(MimoAdError.ERROR_3001);
                    if (SplashAdController.this.listener != null) {
                        SplashAdController.this.listener.onAdRenderFailed();
                    }
                }
            }
        });
    }

    /** 通过内部浏览器打开链接 */
    public final void openWebView(String url) {
        try {
            // Quietly ignores an empty URL, a controller that has not shown yet, and a gone
            // Activity; any exception while launching is only logged.
            if (TextUtils.isEmpty(url)) return;
            ViewGroup adContainer = this.container;
            if (adContainer == null) return;

            Activity activity = ActivityUtil.findActivity(adContainer);
            if (activity == null || ActivityUtil.isActivityGone(activity)) return;

            // The click is recorded before the browser starts, so it is counted even if
            // startActivity fails later.
            ClickTracker.track(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            // FLAG_ACTIVITY_NEW_TASK makes the browser Activity start in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 16), adInfo.getId());
            intent.putExtra(StringDecoder.decode(new byte[]{}, 70), url);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 224));
            activity.startActivity(intent);
            Logger.info(ByteStringDecoder.decode(new byte[]{}, 220), ByteStringDecoder.decode(new byte[]{}, 160));
        } catch (Exception ex) {
            Logger.errorThrowable(ByteStringDecoder.decode(new byte[]{}, 125), ByteStringDecoder.decode(new byte[]{}, 241), ex);
        }
    }

    /** 为按钮播放动画，先停止正在运行的动画 */
    public final void playButtonAnimation(View view) {
        if (view == null) return;
        // A running animation is cancelled and the same animator is reused, so repeated calls
        // never stack animators on one view.
        if (buttonAnimator != null && buttonAnimator.isRunning()) buttonAnimator.cancel();
        if (buttonAnimator == null) buttonAnimator = new BounceAnimator(false);
        buttonAnimator.playOn(view);
        buttonAnimator.start();
    }

    /**
     * Both methods use the same timeoutTask instance, which removeCallbacks needs in order to find
     * and drop the pending post.
     */
    public final void scheduleTimeout() { AppContext.getMainHandler().postDelayed(timeoutTask, TIMEOUT_MS); }
    public final void cancelTimeout() { AppContext.getMainHandler().removeCallbacks(timeoutTask); }

    public final void reportShow() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 113));
        // Reports the show with the startTime saved in show, so analytics can measure from the
        // show call to the first frame.
        AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, ByteStringDecoder.decode(new byte[]{}, 103), ByteStringDecoder.decode(new byte[]{}, 71), startTime, "");
        if (listener != null) listener.onAdShow();
    }

    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAreaType areaType = ViewUtils.getClickAreaType(v);
                // Clicks that clickHandler rejects for this area type do nothing: no event, no
                // callback, no dismissal.
                if (!clickHandler.canHandleClick(adInfo, areaType)) return;
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 34), ByteStringDecoder.decode(new byte[]{}, 128));
                trackEvent(AdEvent.CLICK);
                clickHandler.onAdClick(adInfo, areaType);
                // A valid click always ends the ad, after the click is reported and handled.
                onAdClicked();
            }
        };
    }

    public final void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
    }

    public final void onAdClicked() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 208));
        // The listener gets onAdClick before finishAd sends onAdDismissed.
        if (listener != null) listener.onAdClick();
        finishAd();
    }

    public final void fadeInView(View view) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 252));
        // The timeout is scheduled here and not in show, so a render that throws before this point
        // never starts it.
        scheduleTimeout();
        // The container is made visible before the alpha animation starts, so the fade runs from
        // fully transparent to opaque over FADE_DURATION_MS.
        container.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(FADE_DURATION_MS);
        view.startAnimation(anim);
    }

    public final void finishAd() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 9), ByteStringDecoder.decode(new byte[]{}, 210));
        fadeOutAndRemove();
        // onAdDismissed fires right after the fade-out starts, not when it ends; views are removed
        // later in onAnimationEnd.
        if (listener != null) listener.onAdDismissed();
    }

    public final void onLoadFailed(MimoAdError error) {
        // Builds the log text from the error's code and message; the listener gets the same code
        // and message separately.
        String err = ByteStringDecoder.decode(new byte[]{}, 93) + error.ERROR_CODE + ByteStringDecoder.decode(new byte[]{}, 64) + error.ERROR_MSG;
        Logger.error(StringDecoder.decode(new byte[]{}, 181), err);
        // 广告数据可能尚未保存（参数为空或图片缺失时）
        if (adInfo != null) {
            // At the early exits in show, startTime has not yet been set by that call.
            AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, StringDecoder.decode(new byte[]{}, 169), ByteStringDecoder.decode(new byte[]{}, 57), startTime, ByteStringDecoder.decode(new byte[]{}, 238));
        }
        if (listener != null) listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
    }

    public final void trackEvent(AdEvent event) {
        Object[] args = {};
        Logger.debugAll(StringDecoder.decode(new byte[]{}, 0), args);
        // Clicks go asynchronously with the event info recorded by rootLayout; other events go
        // through onEvent with the ad info only.
        if (event == AdEvent.CLICK) eventReporter.trackAsync(event, adInfo, rootLayout.getViewEventInfo());
        else eventReporter.onEvent(event, adInfo);
    }

    public final void fadeOutAndRemove() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 112));
        // Cancelling first stops a pending timeoutTask from calling finishAd again after a skip or
        // click has already closed the ad.
        cancelTimeout();
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(FADE_DURATION_MS);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clean-up waits for the fade to finish: views are removed, the container hidden,
                // and the countdown timer stopped so no later tick updates a removed view.
                container.removeAllViews();
                container.setVisibility(View.GONE);
                countdownTimer.cancel();
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
        container.startAnimation(fadeOut);
    }

    public void release() {
        // Releases the click handler's receivers and clears the container at once, with no fade,
        // then stops both timers; each step is guarded or idempotent, so it can run after
        // finishAd.
        if (clickHandler != null) clickHandler.unregisterReceivers();
        if (container != null) container.removeAllViews();
        cancelTimeout();
        countdownTimer.cancel();
    }
}
