/*
 * Loads one template ad for a placement and later renders it into a container. loadAd stores the
 * load listener and submits a request to the shared AdLoader. Its AdLoadHandler callback takes the
 * first returned ad, reports its DSP weight, stores it and notifies the listener. An empty result
 * or a failure goes to onAdError instead. showAd must follow a successful load, since it renders
 * whatever adInfo holds, and destroy releases the view created in the constructor.
 */
package ad.template.view;

import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.util.Logger;
import app.util.error.AdErrorInfo;
import ad.request.queue.AdLoadCallback;
import app.ads.listener.AdLoader;
import app.ads.model.AdRequest;
import textcodec.runtime.decoder.core.impl.ByteStringDecoder;
import textcodec.runtime.decoder.core.impl.StringDecoder;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class TemplateAdLoader {
    /**
     * Set only by onAdReady, so it stays null until a load succeeds.
     */
    public BaseAdInfo adInfo;
    public TemplateAd.TemplateAdLoadListener loadListener;
    public TemplateAdView adView;

    /**
     * Non-static so the callbacks can reach the enclosing loader through TemplateAdLoader.this.
     */
    class AdLoadHandler implements AdLoadCallback {
        @Override
        public void onAdsLoaded(List<BaseAdInfo> adInfos) {
            // A null list, an empty list or a null first element all end in ERROR_2001. Only
            // element 0 is used, so if three ads arrive the other two are dropped.
            if (adInfos != null) {
                if (adInfos.size() > 0) {
                    BaseAdInfo adInfo = adInfos.get(0);
                    if (adInfo == null) {
                        dispatchAdError(TemplateAdLoader.this, new AdErrorInfo(MimoAdError.ERROR_2001));
                    } else {
                        Logger.debug(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 176));
                        // The weight is reported before onAdReady, so the listener gets the weight
                        // call before onAdLoaded.
                        dispatchDspWeight(TemplateAdLoader.this, adInfo);
                        dispatchAdLoaded(TemplateAdLoader.this, adInfo);
                    }
                    return;
                }
            }
            dispatchAdError(TemplateAdLoader.this, new AdErrorInfo(MimoAdError.ERROR_2001));
        }

        @Override
        public void onLoadFailed(AdErrorInfo errorInfo) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ByteStringDecoder.decode(new byte[]{}, 174));
            stringBuilder.append(errorInfo.getErrorCode());
            Logger.error(StringDecoder.decode(new byte[]{}, 247), stringBuilder.toString());
            dispatchAdError(TemplateAdLoader.this, errorInfo);
        }
    }

    /**
     * Without a DSP weight this only logs. Otherwise, only when the listener's class string
     * contains a given text, it looks up a public one-JSONArray method on a class loaded by name
     * and invokes it on the listener with the weight. Any exception, including a missing class or
     * method or a null loadListener, is caught and logged, so loading continues.
     */
    public final void reportDspWeight(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 95), ByteStringDecoder.decode(new byte[]{}, 198));
            return;
        }
        try {
            if (this.loadListener.getClass().toString().contains(StringDecoder.decode(new byte[]{}, 210))) {
                Method method = Class.forName(StringDecoder.decode(new byte[]{}, 2)).getMethod(ByteStringDecoder.decode(new byte[]{}, 16), new Class[]{JSONArray.class});
                method.setAccessible(true);
                method.invoke(this.loadListener, new Object[]{adInfo.getDspWeight()});
            }
        } catch (Exception e) {
            Logger.debugThrowable(ByteStringDecoder.decode(new byte[]{}, 209), ByteStringDecoder.decode(new byte[]{}, 69), e);
        }
    }

    public TemplateAdLoader() {
        this.adView = new TemplateAdView();
    }

    /**
     * Each call replaces loadListener, so results of an earlier pending request also reach the new
     * listener.
     */
    public void loadAd(String placementId, TemplateAd.TemplateAdLoadListener adListener) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 209), ByteStringDecoder.decode(new byte[]{}, 199));
        this.loadListener = adListener;
        AdRequest adRequest = new AdRequest();
        adRequest.type = 1;
        adRequest.placement = placementId;
        adRequest.adId = String.valueOf(0);
        adRequest.loadCallback = new AdLoadHandler();
        AdLoader.getInstance().onLoad(adRequest);
    }

    /**
     * adInfo is stored even with no listener, so showAd can still render it.
     */
    public final void onAdReady(BaseAdInfo adInfo) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 160), ByteStringDecoder.decode(new byte[]{}, 17));
        this.adInfo = adInfo;
        if (this.loadListener != null) {
            this.loadListener.onAdLoaded();
        }
    }

    /**
     * The same code and message are both logged and passed to the listener.
     */
    public final void onAdError(AdErrorInfo errorInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, 87));
        stringBuilder.append(errorInfo.getErrorCode());
        stringBuilder.append(ByteStringDecoder.decode(new byte[]{}, 141));
        stringBuilder.append(errorInfo.getErrorMessage());
        Logger.error(StringDecoder.decode(new byte[]{}, 80), stringBuilder.toString());
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
        }
    }

    /**
     * Called before a successful load, this hands render a null adInfo.
     */
    public void showAd(ViewGroup adContainer, TemplateAd.TemplateAdInteractionListener adListener) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 237));
        this.adView.render(this.adInfo, adContainer, adListener);
    }

    /**
     * adView is never cleared here, so a second call destroys the same view again.
     */
    public void destroy() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 232), ByteStringDecoder.decode(new byte[]{}, 33));
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    /**
     * These static helpers only forward to the instance methods; AdLoadHandler calls through them.
     */
    public static void dispatchAdError(TemplateAdLoader templateAdLoader, AdErrorInfo errorInfo) {
        templateAdLoader.onAdError(errorInfo);
    }

    public static void dispatchDspWeight(TemplateAdLoader templateAdLoader, BaseAdInfo adInfo) {
        templateAdLoader.reportDspWeight(adInfo);
    }

    public static void dispatchAdLoaded(TemplateAdLoader templateAdLoader, BaseAdInfo adInfo) {
        templateAdLoader.onAdReady(adInfo);
    }
}
