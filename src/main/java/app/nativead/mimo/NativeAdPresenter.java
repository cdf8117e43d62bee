/*
 * Binds a loaded ad to a view, reports clicks and exposures to the event reporter, and forwards
 * both to the caller's interaction listener. setAdInfo should run before events fire, because
 * click and show handling read adInfo at that moment. bindAd installs a click listener and posts
 * an ExposureChecker on the main handler. When the checker detects exposure, it records the
 * current activity on the info and reports the show. release unregisters the click receivers and
 * removes a pending check.
 */
package app.nativead.mimo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import ad.analytics.events.AdMonitorTracker;
import app.ad.click.AdClickHandler;
import app.ad.overlay.ExposureChecker;
import app.lifecycle.ActivityTracker;
import app.util.AppContext;
import app.util.Logger;
import guard.text.codec.runtime.strings.StringCipher;
import guard.text.codec.runtime.strings.StringDecoder;

public class NativeAdPresenter {

    private BaseAdInfo adInfo;
    public View adView;
    /**
     * Shared with clickHandler, which receives it in the constructor.
     */
    public AdMonitorTracker<BaseAdInfo> eventReporter;
    private AdClickHandler<BaseAdInfo> clickHandler;
    private NativeAd.NativeAdInteractionListener interactionListener;
    /**
     * Tied to the main looper, so exposure checks run on the UI thread.
     */
    public Handler mainHandler;
    public ExposureChecker exposureTracker;

    public NativeAdPresenter() {
        Context context = AppContext.getContext();
        eventReporter = new AdMonitorTracker<>(context, StringDecoder.decode(new byte[]{}, 12));
        clickHandler = new AdClickHandler<>(context, eventReporter);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 绑定广告，事件回调
     *
     * @param adView   广告view
     * @param listener 事件回调
     */
    public void bindAd(View adView, NativeAd.NativeAdInteractionListener listener) {
        this.adView = adView;
        this.interactionListener = listener;

        // Runs after adView is stored, because setupClickListener returns early on a null view.
        setupClickListener();
        exposureTracker = new ExposureChecker(mainHandler, adView, new ExposureChecker.ExposureListener() {
            @Override
            public void onAdShow() {
                if (adInfo != null) {
                    // Records the foreground activity on the info at the moment exposure is
                    // detected.
                    adInfo.setLaunchActivity(ActivityTracker.getInstance().getCurrentActivity());
                }
                reportShow();
            }
        });
        mainHandler.removeCallbacks(exposureTracker);
        // The check starts on a later main-loop pass, not during bindAd.
        mainHandler.post(exposureTracker);
    }

    public void setupClickListener() {
        if (adView == null) {
            return;
        }

        adView.requestFocus();
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is reported and dispatched before the listener hears of it.
                fireEvent(AdEvent.CLICK);
                clickHandler.dispatchAd(adInfo);

                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }
        });
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Unregisters the click handler's receivers and cancels a queued exposure check; the view's
     * click listener stays in place.
     */
    public void release() {
        if (clickHandler != null) {
            clickHandler.unregisterReceivers();
        }
        if (exposureTracker != null) {
            mainHandler.removeCallbacks(exposureTracker);
        }
    }

    /**
     * 上报和通知show事件
     */
    private void reportShow() {
        // The view event is reported before onAdShow is called.
        fireEvent(AdEvent.VIEW);

        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /**
     * 上报类型事件
     *
     * @param event 广告事件
     */
    private void fireEvent(AdEvent event) {
        Object[] args = {};
        Logger.debugAll(StringCipher.decode(new byte[]{}, 9), args);
        // adInfo goes to the reporter as it is, even if setAdInfo never ran and it is still null.
        eventReporter.onEvent(event, adInfo);
    }
}
