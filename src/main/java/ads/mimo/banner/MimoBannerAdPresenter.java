/*
 * Drives one banner ad from binding to removal. showAd stores the host activity, container and
 * listener, then builds a BannerAdView2 on the main thread, and that view reports back through the
 * listener methods here. When the view reports it is shown, onShown puts it in the container,
 * attaches a fresh AdOverlayView and creates an ExposureChecker whose callback runs reportShow.
 * renderTemplate binds a replacement banner that later slides in over the current template.
 * destroy stops exposure polling, empties the container and unregisters the click receivers.
 */
package ads.mimo.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.analytics.events.AdMonitorTracker;
import ad.analytics.events.AdTrackingParams;
import app.ad.click.AdClickHandler;
import app.ad.overlay.ExposureChecker;
import app.util.Logger;
import app.util.ViewUtils;
import app.deviceid.DeviceInfo;
import app.analytics2.AnalyticsTracker;
import ad.banner.BannerAdView2;
import ad.overlay.AdOverlayView;
import stringprotect.runtime.internal.text.codec.ByteStringDecoder;
import stringprotect.runtime.internal.text.codec.StringDecoder;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

/**
 * 横幅广告管理器
 * 负责横幅广告的渲染、展示、动画、曝光上报和用户交互
 */
public class MimoBannerAdPresenter implements BannerAdView2.BannerViewListener, AdOverlayView.OnShownListener {

	/**
	 * Host activity: passed to bind and setLaunchActivity, and read by adjustLandscapeLayout for
	 * the orientation and screen width.
	 */
	public Activity activity;
	public Context appContext;
	public ViewGroup container;
	public BaseAdInfo adInfo;
	/**
	 * Cleared to null by notifyRenderFail and notifyDismiss, so each of those callbacks reaches
	 * the caller at most once; onLoadFailed, reportShow and notifyClick leave it set.
	 */
	public BannerAd.BannerInteractionListener interactionListener;
	
	// 广告状态
	public BannerAdView2 template;
	/**
	 * False until renderTemplate's posted task runs, and nothing resets it, so every later
	 * addTemplateView slides the banner in.
	 */
	public boolean slideEnabled;
	/**
	 * Clamped by addTemplateView before use: below 0 becomes 0.01, above 1 becomes 1, and values
	 * from 0 to 1 pass through unchanged.
	 */
	public float scale;
	public Handler mainHandler;
	public ExposureChecker exposureChecker;
	/**
	 * Set by showAd and passed with both the success and the failure analytics events.
	 */
	public long startTime = 0;
	public AdOverlayView overlayView;
	
	// 点击与上报
	public AdClickHandler<BaseAdInfo> clickController;
	public AdMonitorTracker<BaseAdInfo> eventReporter;

	/**
	 * Keeps the application context, not the one passed in, and binds the handler to the main
	 * looper, so posted view work runs on the UI thread whichever thread calls in.
	 */
	public MimoBannerAdPresenter(Context context, AdMonitorTracker<BaseAdInfo> reporter) {
		this.appContext = context.getApplicationContext();
		this.eventReporter = reporter;
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.clickController = new AdClickHandler<>(appContext, eventReporter);
	}

	@Override
	public void onLoadFailed() {
		// Reached from the catch blocks around bind. It sends the failure analytics event and
		// ERROR_3000 but, unlike notifyRenderFail, keeps the listener.
		Logger.error(StringDecoder.decode(new byte[]{}, 10), 
			StringDecoder.decode(new byte[]{}, 192));
		// 上报失败状态
		AnalyticsTracker.trackAdEvent(
			adInfo.getUpId(), 
			adInfo, 
			StringDecoder.decode(new byte[]{}, 174), 
			ByteStringDecoder.decode(new byte[]{}, 247), 
			startTime, 
			ByteStringDecoder.decode(new byte[]{}, 33)
		);
		// 通知渲染失败
		if (interactionListener != null) {
			interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE,
				MimoAdError.ERROR_3000.ERROR_MSG);
		}
	}

	@Override
	public void onCloseClick() {
		Logger.debug(StringDecoder.decode(new byte[]{}, 14), 
			ByteStringDecoder.decode(new byte[]{}, 131));
		// CLOSE is reported first, then the listener gets onAdDismiss while the views still exist,
		// and only then does destroy remove them.
		eventReporter.trackAsync(AdEvent.CLOSE, adInfo, null);
		notifyDismiss();
		destroy();
	}

	@Override
	public void onPause() {
		Logger.debug(StringDecoder.decode(new byte[]{}, 231), 
			StringDecoder.decode(new byte[]{}, 240));
		// 暂停曝光检测任务
		if (exposureChecker != null) {
			// Removing the checker's queued posts stops exposure polling while the host is paused.
			mainHandler.removeCallbacks(exposureChecker);
		}
	}

	@Override
	public void onResume() {
		Logger.debug(ByteStringDecoder.decode(new byte[]{}, 14), 
			StringDecoder.decode(new byte[]{}, 239));
		// 重新启动曝光检测任务
		if (exposureChecker != null) {
			// Removing before posting keeps one queued copy of the checker, even when resume
			// arrives without a preceding pause.
			mainHandler.removeCallbacks(exposureChecker);
			mainHandler.post(exposureChecker);
		}
	}

	/**
	 * 调整横屏模式下的广告布局
	 */
	public final void adjustLandscapeLayout(BannerAdView2 bannerView) {
		// 仅非 TEMPLATE_1 模板在横屏时调整
		if (BannerAdTemplateType.typeOf(adInfo) != BannerAdTemplateType.TEMPLATE_1 && 
				activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			// Hidden until the posted task has run, so the banner never shows at an unadjusted
			// width; posting defers the work so getWidth reflects a laid-out size.
			bannerView.setVisibility(View.INVISIBLE);
			bannerView.post(new Runnable() {
				@Override
				public void run() {
					// 按屏幕宽度计算最大和最小宽度
					int maxWidth = DeviceInfo.getScreenWidth(activity) * 1560 / 2340;
					int minWidth = DeviceInfo.getScreenWidth(activity) * 1080 / 2340;
					
					// 调整下载按钮位置
					TextView downloadButton = bannerView.getDownLoadView();
					if (downloadButton != null) {
						// The left margin grows linearly from 7.3 dp when the width equals
						// minWidth to 12.4 dp when it equals maxWidth. Integer division truncates
						// the result. The width is clamped only after this, so a width outside the
						// range extrapolates.
						RelativeLayout.LayoutParams layoutParams = 
							(RelativeLayout.LayoutParams) downloadButton.getLayoutParams();
						// 调整左侧边距
						layoutParams.leftMargin = DeviceInfo.dpToPx(bannerView.getContext(), 5.1f) * 
								(bannerView.getWidth() - minWidth) / (maxWidth - minWidth) + 
								DeviceInfo.dpToPx(bannerView.getContext(), 7.3f);
						// 调整右侧边距
						layoutParams.rightMargin = DeviceInfo.dpToPx(bannerView.getContext(), 10.9f);
						downloadButton.setLayoutParams(layoutParams);
					}
					
					// 调整横幅宽度
					ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
					// A width already inside min..max keeps its existing layout width.
					if (bannerView.getWidth() > maxWidth) {
						layoutParams.width = maxWidth;
					} else if (bannerView.getWidth() < minWidth) {
						layoutParams.width = minWidth;
					}
					bannerView.setLayoutParams(layoutParams);
					bannerView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * 显示广告
	 * @param activity Activity 上下文
	 * @param adInfo 广告信息
	 * @param container 广告容器
	 * @param scale 广告缩放比例
	 * @param listener 交互监听器
	 */
	public void showAd(Activity activity, BaseAdInfo adInfo, ViewGroup container, 
			float scale, BannerAd.BannerInteractionListener listener) {
		// 记录开始时间
		startTime = System.currentTimeMillis();
		Logger.debug(ByteStringDecoder.decode(new byte[]{}, 110), 
			StringDecoder.decode(new byte[]{}, 132));
		
		// 保存广告信息
		this.adInfo = adInfo;
		this.activity = activity;
		this.interactionListener = listener;
		
		// 验证广告信息
		if (adInfo == null) {
			// The listener was stored above before this check, so the ERROR_2001 failure can still
			// reach the caller; notifyRenderFail then clears it.
			MimoAdError error = MimoAdError.ERROR_2001;
			notifyRenderFail(error.ERROR_CODE, error.ERROR_MSG);
			Logger.error(StringDecoder.decode(new byte[]{}, 132), 
				ByteStringDecoder.decode(new byte[]{}, 62));
			return;
		}
		
		// 设置启动Activity
		adInfo.setLaunchActivity(activity);
		
		this.scale = scale;
		this.container = container;
		
		// 创建横幅视图
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only construction happens here: template is assigned at once, success arrives
				// later via onShown, and an exception from bind goes to onLoadFailed.
				try {
					Logger.debug(ByteStringDecoder.decode(new byte[]{}, 56), 
						StringDecoder.decode(new byte[]{}, 47));
					
					// 创建横幅视图
					template = new BannerAdView2(appContext);
					template.setViewListener(MimoBannerAdPresenter.this);
					template.bind(activity, adInfo);
				} catch (Exception e) {
					Logger.errorThrowable(ByteStringDecoder.decode(new byte[]{}, 156), 
						ByteStringDecoder.decode(new byte[]{}, 74), e);
					onLoadFailed();
				}
			}
		});
	}

	@Override
	public void onShown(BannerAdView2 view) {
		Logger.debug(ByteStringDecoder.decode(new byte[]{}, 174), 
			StringDecoder.decode(new byte[]{}, 232));
		
		// 上报成功状态
		AnalyticsTracker.trackAdEvent(
			adInfo.getUpId(), 
			adInfo, 
			StringDecoder.decode(new byte[]{}, 40), 
			ByteStringDecoder.decode(new byte[]{}, 116), 
			startTime, 
			""
		);
		
		// 添加视图到容器
		if (container != null) {
			// addTemplateView clears the container and adds the banner before the overlay is
			// added, so the overlay ends up on top.
			addTemplateView(view);
			
			// 移除旧的覆盖视图（如果存在）
			overlayView = findOverlayView(container);
			if (overlayView != null) {
				container.removeView(overlayView);
			}
			
			// 创建新的覆盖视图并设置曝光检测任务
			overlayView = new AdOverlayView(container);
			// The checker only receives the handler and container here. Exposure polling starts
			// when onResume posts it, and each exposure it reports runs reportShow.
			exposureChecker = new ExposureChecker(mainHandler, container, new ExposureChecker.ExposureListener() {
				@Override
				public void onAdShow() {
					reportShow();
				}
			});
			overlayView.setOnShownListener(this);
			container.addView(overlayView);
		}
		
		// 通知渲染成功
		if (interactionListener != null) {
			// Fires whether or not a container was set.
			interactionListener.onRenderSuccess();
		}
	}

	/**
	 * 查找容器中的覆盖视图
	 */
	public AdOverlayView findOverlayView(ViewGroup container) {
		// Linear scan that returns the first AdOverlayView child, or null for an empty container
		// or one with none.
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			if (child instanceof AdOverlayView) {
				return (AdOverlayView) child;
			}
		}
		return null;
	}

	@Override
	public void onAdClick(View view, AdTrackingParams touchParams) {
		// 获取点击区域类型
		ClickAreaType areaType = ViewUtils.getClickAreaType(view);
		
		// 检查是否可点击
		if (!clickController.canHandleClick(adInfo, areaType)) {
			return;
		}
		
		Logger.debug(StringDecoder.decode(new byte[]{}, 127), 
			ByteStringDecoder.decode(new byte[]{}, 66));
			
		// 上报点击事件
		eventReporter.trackAsync(AdEvent.CLICK, adInfo, touchParams);
		
		// 记录点击并通知监听器
		clickController.onAdClick(adInfo, areaType);
		notifyClick();
	}

	/**
	 * 上报广告展示
	 */
	public final void reportShow() {
		Logger.debug(ByteStringDecoder.decode(new byte[]{}, 43), 
			StringDecoder.decode(new byte[]{}, 59));
		// Every exposure callback repeats both the VIEW event and onAdShow, since the listener is
		// not cleared here.
		eventReporter.onEvent(AdEvent.VIEW, adInfo);
		
		// 通知广告展示
		if (interactionListener != null) {
			interactionListener.onAdShow();
		}
	}

	/**
	 * 通知渲染失败
	 */
	public final void notifyRenderFail(int code, String message) {
		// Formats code and message into one log line before handing the raw values to the
		// listener.
		String errorMsg = StringDecoder.decode(new byte[]{}, 143) + code + 
			StringDecoder.decode(new byte[]{}, 97) + message;
		Logger.error(StringDecoder.decode(new byte[]{}, 75), errorMsg);
		
		if (interactionListener != null) {
			interactionListener.onRenderFail(code, message);
			interactionListener = null;
		}
	}

	/**
	 * 通知广告关闭
	 */
	public final void notifyDismiss() {
		Logger.debug(StringDecoder.decode(new byte[]{}, 219), 
			ByteStringDecoder.decode(new byte[]{}, 220));
			
		if (interactionListener != null) {
			interactionListener.onAdDismiss();
			interactionListener = null;
		}
	}

	/**
	 * 渲染模板
	 * @param adInfo 广告信息
	 */
	public void renderTemplate(final BaseAdInfo adInfo) {
		Logger.debug(StringDecoder.decode(new byte[]{}, 150), 
			ByteStringDecoder.decode(new byte[]{}, 81));
			
		// Needs a prior successful showAd, which set container and template; otherwise it logs
		// which of the three inputs were null and does nothing.
		if (container == null || adInfo == null || template == null) {
			Logger.error(StringDecoder.decode(new byte[]{}, 12), 
				StringDecoder.decode(new byte[]{}, 167) + (container == null) + 
				StringDecoder.decode(new byte[]{}, 178) + (adInfo == null) + 
				ByteStringDecoder.decode(new byte[]{}, 174) + (template == null));
			return;
		}
		
		// 创建新的横幅视图
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// slideEnabled is set before bind so that the onShown this new view triggers takes
				// the sliding path in addTemplateView. The adInfo field changes only after bind
				// returns without throwing.
				try {
					// 启用滑动动画
					slideEnabled = true;
					// 创建横幅视图并绑定广告信息
					BannerAdView2 bannerView = new BannerAdView2(appContext);
					bannerView.setViewListener(MimoBannerAdPresenter.this);
					bannerView.bind(activity, adInfo);
					MimoBannerAdPresenter.this.adInfo = adInfo;
				} catch (Exception e) {
					Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 86), 
						StringDecoder.decode(new byte[]{}, 149), e);
					onLoadFailed();
				}
			}
		});
	}

	/**
	 * 销毁广告管理器
	 */
	public void destroy() {
		Logger.debug(ByteStringDecoder.decode(new byte[]{}, 77), 
			StringDecoder.decode(new byte[]{}, 147));
			
		// Besides stopping exposure polling and removing the banner and overlay, this leaves the
		// listener untouched, so onCloseClick notifies dismiss beforehand.
		if (exposureChecker != null) {
			mainHandler.removeCallbacks(exposureChecker);
		}
		
		if (container != null) {
			container.removeAllViews();
		}
		
		clickController.unregisterReceivers();
		template = null;
	}

	/**
	 * 添加模板视图到容器
	 */
	public final void addTemplateView(BannerAdView2 bannerView) {
		Logger.debug(StringDecoder.decode(new byte[]{}, 155), 
			StringDecoder.decode(new byte[]{}, 121));
			
		// 设置布局参数
		FrameLayout.LayoutParams layoutParams = 
			new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Fills the container, and horizontal centering applies once scaling shrinks the root.
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		
		// 根据滑动设置添加视图
		if (!slideEnabled) {
			// Clearing first leaves this banner as the container's only child until onShown adds
			// the overlay.
			container.removeAllViews();
			container.addView(bannerView, layoutParams);
		} else {
			// 启用滑动动画：从右侧滑入
			bannerView.setTranslationX(DeviceInfo.getScreenWidth(appContext));
			container.removeAllViews();
			container.addView(bannerView, layoutParams);
			animateSlide(bannerView);
		}
		
		// 调整横屏布局
		adjustLandscapeLayout(bannerView);
		
		// 设置缩放比例
		BigDecimal scaleDecimal = BigDecimal.valueOf(scale);
		BigDecimal minScale = BigDecimal.valueOf(0.0);
		BigDecimal maxScale = BigDecimal.valueOf(1.0);
		
		// Example: -0.5 becomes 0.01, 1.5 becomes 1.0, 0.8 stays. The scale is applied to the
		// banner root, not the whole view.
		if (scaleDecimal.compareTo(minScale) < 0) {
			scale = 0.01f;
		}
		if (scaleDecimal.compareTo(maxScale) > 0) {
			scale = 1.0f;
		}
		
		if (bannerView.getBannerRoot() != null) {
			bannerView.getBannerRoot().setScaleX(scale);
			bannerView.getBannerRoot().setScaleY(scale);
		}
	}

	public ViewGroup getContainer() {
		return container;
	}

	/**
	 * 执行滑动动画
	 */
	public final void animateSlide(BannerAdView2 bannerView) {
		Logger.debug(ByteStringDecoder.decode(new byte[]{}, 231), 
			StringDecoder.decode(new byte[]{}, 174));
			
		// With no outgoing template it returns without animating, and the incoming banner keeps
		// the offset addTemplateView gave it.
		if (template == null) {
			Logger.error(StringDecoder.decode(new byte[]{}, 129), 
				ByteStringDecoder.decode(new byte[]{}, 8));
			return;
		}
		
		// Both distances are one screen width, read from the application context.
		int screenWidth = DeviceInfo.getScreenWidth(appContext);
		
		// 旧模板向左滑出
		ObjectAnimator slideOut = ObjectAnimator.ofFloat(
			template, 
			ByteStringDecoder.decode(new byte[]{}, 243), 
			new float[]{template.getTranslationX(), -screenWidth}
		);
		
		// 新模板从右滑入
		ObjectAnimator slideIn = ObjectAnimator.ofFloat(
			bannerView, 
			ByteStringDecoder.decode(new byte[]{}, 78), 
			new float[]{screenWidth, 0.0f}
		);
		
		// 组合动画
		AnimatorSet animatorSet = new AnimatorSet();
		// Both animators run at once: the old template moves from its current offset to minus the
		// screen width, and the new one moves from the screen width to 0.
		animatorSet.playTogether(slideOut, slideIn);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			// A cancel hands over the template field without stopping the old view's animation; a
			// normal end stops it first, then points template at the new banner.
			@Override
			public void onAnimationCancel(Animator animation) {
				template = bannerView;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (template != null) {
					template.stopAnimation();
				}
				template = bannerView;
			}
		});
		animatorSet.start();
	}

	/**
	 * 通知广告点击
	 */
	public final void notifyClick() {
		Logger.debug(ByteStringDecoder.decode(new byte[]{}, 204), 
			ByteStringDecoder.decode(new byte[]{}, 100));
			
		// The listener is kept, so every accepted click reaches onAdClick.
		if (interactionListener != null) {
			interactionListener.onAdClick();
		}
	}
}
