/*
 * Renders an ad from its HTML template inside a caller-supplied container and forwards the
 * template's user actions to tracking and to the caller's listener. render stores the ad,
 * container and listener, then builds a WebAdView on the main thread, wires a TemplateViewCallback
 * into it and loads the template. Display, failure, close and click each go to the shared event
 * reporter and usually also to the analytics tracker. The click handler and the reporter are
 * created together in the constructor and share state, and destroy releases the handler's
 * receivers.
 */
package ad.template.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.template.web.WebAdView;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.ad.click.AdClickHandler;
import ad.analytics.events.AdMonitorTracker;
import app.lifecycle.ActivityTracker;
import app.ad.sdk.core.internal.tracking.ClickTracker;
import app.util.ActivityUtil;
import app.util.AppContext;
import app.util.Logger;
import app.util.ThreadUtils;
import app.analytics2.AnalyticsTracker;
import strings.codec.runtime.decode.impl.ByteStringDecoder;
import strings.codec.runtime.decode.impl.StringDecoder;

public class TemplateAdView {
    private ViewGroup container;
    private BaseAdInfo adInfo;
    // 模板视图控制
    private AdClickHandler<BaseAdInfo> templateController;
    // 事件上报
    private AdMonitorTracker<BaseAdInfo> adEventReporter;
    // 加载模板HTML所使用的WEB容器
    private WebAdView webAdView;
    // 监听回调
    private TemplateAd.TemplateAdInteractionListener adListener;
    /**
     * Set at the start of each render call and passed as the start time to the analytics tracker
     * on both show and failure.
     */
    private long renderStartTime;

    /**
     * The click handler gets the same reporter instance, so events raised by the handler and by
     * this view go through one tracker.
     */
    public TemplateAdView() {
        Context context = AppContext.getContext();
        this.adEventReporter = new AdMonitorTracker<>(context, StringDecoder.decode(new byte[]{}, 210));
        this.templateController = new AdClickHandler<>(context, adEventReporter);
    }

    /**
     * The fields are set on the calling thread and the views are built later on the main thread. A
     * null ad or an empty template fails with ERROR_3008 through onRenderFailed. Any exception
     * fails with ERROR_3001 straight to the listener, with no analytics call.
     */
    public void render(BaseAdInfo adInfo, ViewGroup container, TemplateAd.TemplateAdInteractionListener adListener) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 168));
        renderStartTime = System.currentTimeMillis();
        this.container = container;
        this.adInfo = adInfo;
        // Guarded because a null ad is only rejected later, inside the main-thread block.
        if (adInfo != null) this.adInfo.setLaunchActivity(ActivityTracker.getInstance().getCurrentActivity());
        this.adListener = adListener;
        ThreadUtils.runOnMainThread(() -> {
            try {
                // Clears whatever an earlier render left in the container before the new web view
                // is added.
                this.container.removeAllViews();
                webAdView = new WebAdView(AppContext.getContext());

                // 广告信息为空,直接返回加载失败
                if (adInfo == null) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 173));
                    onRenderFailed(MimoAdError.ERROR_3008);
                    return;
                }

                if (TextUtils.isEmpty(adInfo.getH5Template())) {
                    Logger.error(ByteStringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 252));
                    onRenderFailed(MimoAdError.ERROR_3008);
                    return;
                }

                // 创建监听回调，并设置监听回调
                TemplateViewCallback callback = createActionCallback();
                // Set before loadHtml so that actions raised while the template loads reach this
                // view.
                webAdView.setTemplateUIControllerAdListener(callback);

                // 加载html模版
                webAdView.loadHtml(adInfo.getH5Template());

                // Show is reported as soon as the view is attached; nothing here waits for the
                // page to finish loading.
                this.container.addView(webAdView);
                // 上报广告曝光成功打点
                handleShow();
            } catch (Exception e) {
                Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 34), ByteStringDecoder.decode(new byte[]{}, 158), e);

                if (this.adListener != null) {
                    this.adListener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                }
            }
        });
    }

    /**
     * Logs the code and message, sends analytics only when an ad is present, then notifies the
     * listener, which may be null.
     */
    private void onRenderFailed(MimoAdError error) {
        String content = ByteStringDecoder.decode(new byte[]{}, 28) + error.ERROR_CODE + StringDecoder.decode(new byte[]{}, 117) + error.ERROR_MSG;
        Logger.error(StringDecoder.decode(new byte[]{}, 91), content);

        // 回传监测
        if (adInfo != null) {
            String upId = adInfo.getUpId();
            BaseAdInfo baseAdInfo = adInfo;
            long startTime = renderStartTime;
            AnalyticsTracker.trackAdEvent(upId, baseAdInfo, ByteStringDecoder.decode(new byte[]{}, 64), ByteStringDecoder.decode(new byte[]{}, 254), startTime, StringDecoder.decode(new byte[]{}, 146));
        }
        if (null != adListener) {
            adListener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    /**
     * Clicks go through trackAsync together with the web view's event info. Every other event goes
     * through onEvent with the ad alone. A null reporter drops the event.
     */
    private void reportEvent(AdEvent event) {
        if (null == adEventReporter) {
            return;
        }
        if (AdEvent.CLICK == event) {
            adEventReporter.trackAsync(event, adInfo, webAdView.getViewEventInfo());
        } else {
            adEventReporter.onEvent(event, adInfo);
        }
    }

    /**
     * Reached only after the null and empty-template checks in render, so adInfo is not null here.
     * The order is VIEW event, then analytics, then onAdShow.
     */
    private void handleShow() {
        Logger.error(ByteStringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 119));
        reportEvent(AdEvent.VIEW);

        // 上报广告曝光成功打点
        String upId = adInfo.getUpId();
        BaseAdInfo baseAdInfo = adInfo;
        long startTime = renderStartTime;
        AnalyticsTracker.trackAdEvent(upId, baseAdInfo, StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 46), startTime, "");

        if (null != adListener) {
            adListener.onAdShow();
        }
    }


    /**
     * Returns with no effect on an empty URL, a null container, or an activity that cannot be
     * found or is gone. The click is recorded before the activity starts. Exceptions are logged
     * and swallowed.
     */
    private void openWebPage(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (container == null) {
                return;
            }

            Activity activity = ActivityUtil.findActivity(container);
            if (null == activity || ActivityUtil.isActivityGone(activity)) {
                return;
            }

            ClickTracker.track(adInfo.getId(), adInfo);

            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 219), adInfo.getId());
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 33), url);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 138), ByteStringDecoder.decode(new byte[]{}, 69));
            activity.startActivity(intent);

            Logger.info(ByteStringDecoder.decode(new byte[]{}, 236), ByteStringDecoder.decode(new byte[]{}, 114));
        } catch (Exception e) {
            Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 174), e);
        }
    }

    /**
     * Connects the template page's actions to this view. Each method reads the fields as they are
     * when the action happens.
     */
    private TemplateViewCallback createActionCallback() {
        return new TemplateViewCallback() {
            @Override
            public void onClose() {
                // Removal is posted to the main thread, but onAdDismissed runs on the calling
                // thread and can fire before the view is actually removed.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(webAdView);
                        webAdView = null;
                        reportEvent(AdEvent.CLOSE);
                    }
                });
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onAreaClick(String areaType) {
                ClickAreaType clickAreaType = ClickAreaType.typeOf(areaType);
                // If the handler rejects the area, the click is not reported and the listener
                // hears nothing.
                if (!templateController.canHandleClick(adInfo, clickAreaType)) {
                    return;
                }
                templateController.onAdClick(adInfo, clickAreaType);
                reportEvent(AdEvent.CLICK);
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onPrivacyRequest() {
                // Uses the same checks and click recording as the permission request below.
                openWebPage(adInfo.getAppPrivacy());
            }

            @Override
            public void onPermissionRequest() {
                openWebPage(adInfo.getAppPermission());
            }
        };
    }

    /**
     * Runs on the calling thread. It unregisters the handler's receivers and empties the
     * container, but the stored fields stay set.
     */
    public void destroy() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 153), ByteStringDecoder.decode(new byte[]{}, 82));
        if (null != templateController) {
            templateController.unregisterReceivers();
        }
        if (null != container) {
            container.removeAllViews();
        }
    }

    /**
     * Implemented in createActionCallback and installed on the WebAdView. areaType is a raw string
     * that onAreaClick maps through ClickAreaType.typeOf.
     */
    public interface TemplateViewCallback {
        void onClose();

        void onAreaClick(String areaType);

        void onPrivacyRequest();

        void onPermissionRequest();
    }
}
