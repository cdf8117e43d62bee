/*
 * Loads one native ad and hands it to the caller's listener. loadAd stores the listener, builds an
 * AdRequest whose callbacks hop to the main thread, and passes the request to the shared AdLoader.
 * On success, the first BaseAdInfo goes both to the presenter and to a new NativeAdDataWrapper
 * that the listener receives; on failure, the listener gets a code and message. bindAdView and
 * destroy act on the same presenter, so binding expects a load to have stored its info first.
 */
package app.nativead.mimo;

import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadCallback;
import app.ads.listener.AdLoader;
import app.ads.model.AdRequest;
import app.util.Logger;
import app.util.ThreadUtils;
import app.util.error.AdErrorInfo;
import guard.text.codec.runtime.strings.StringCipher;
import guard.text.codec.runtime.strings.StringDecoder;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class NativeAdLoader {

    /**
     * Created once per loader and reused across loads, so a later successful load replaces the
     * info that the presenter reports events for.
     */
    public NativeAdPresenter presenter;

    /**
     * Replaced on each loadAd call, so results of an earlier request that arrive later go to the
     * newest listener.
     */
    public NativeAd.NativeAdLoadListener loadListener;


    public NativeAdLoader() {
        presenter = new NativeAdPresenter();
    }

    public void loadAd(String placement, NativeAd.NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;

        AdRequest adRequest = new AdRequest();
        // Fixed request fields: type 1 and adId "1"; only the placement comes from the caller.
        adRequest.type = 1;
        adRequest.placement = placement;
        adRequest.adId = String.valueOf(1);
        adRequest.loadCallback = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> ads) {
                // Posted to the main thread so listener callbacks and presenter updates run there,
                // whatever thread AdLoader calls back on.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleAdList(ads);
                    }
                });
            }

            @Override
            public void onLoadFailed(final AdErrorInfo error) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyLoadFailure(error);
                    }
                });
            }
        };
        AdLoader.getInstance().onLoad(adRequest);
    }

    private void handleAdList(List<BaseAdInfo> ads) {
        // A null or empty list is reported as ERROR_2001 rather than as a success with no ad.
        if (ads == null || ads.size() <= 0) {
            AdErrorInfo error = new AdErrorInfo(MimoAdError.ERROR_2001);
            notifyLoadFailure(error);
            return;
        }

        // Only the first ad is used and any others are ignored; a null first element gets the same
        // ERROR_2001.
        BaseAdInfo info = ads.get(0);
        if (info == null) {
            AdErrorInfo error = new AdErrorInfo(MimoAdError.ERROR_2001);
            notifyLoadFailure(error);
            return;
        }

        // Runs before onAdLoadSuccess, so an accepting listener receives the weight data before
        // the ad.
        sendDspWeight(info);
        presenter.setAdInfo(info);
        NativeAdDataWrapper dataWrapper = new NativeAdDataWrapper();
        dataWrapper.setAdInfo(info);

        // Without a listener the ad is still stored in the presenter, but no one is notified.
        if (loadListener != null) {
            loadListener.onAdLoadSuccess(dataWrapper);
        }
    }

    public void bindAdView(View view, NativeAd.NativeAdInteractionListener interactionListener) {
        presenter.bindAd(view, interactionListener);
    }

    private void notifyLoadFailure(AdErrorInfo error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public void destroy() {
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Passes the info's DSP weight JSONArray to the listener by reflection: it finds a public
     * one-argument JSONArray method on a class named at run time and invokes it on the listener.
     * It returns early when the weight is null or when the listener's class string lacks the
     * expected name.
     */
    public void sendDspWeight(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {
            String tag = StringDecoder.decode(new byte[]{}, 108);
            String message = StringCipher.decode(new byte[]{}, 190);
            Logger.debug(tag, message);
            return;
        }

        try {
            String className = StringDecoder.decode(new byte[]{}, 223);
            // With a null listener this call throws, and the catch below logs the exception.
            if (!loadListener.getClass().toString().contains(className))
                return;

            String awareClass = StringDecoder.decode(new byte[]{}, 177);
            Class awareType = Class.forName(awareClass);
            String methodName = StringDecoder.decode(new byte[]{}, 87);
            Method method = awareType.getMethod(methodName, JSONArray.class);
            method.setAccessible(true);
            method.invoke(loadListener, adInfo.getDspWeight());
        } catch (Exception e) {
            String dspList = StringCipher.decode(new byte[]{}, 100);
            String logClear = StringCipher.decode(new byte[]{}, 24);
            Logger.debugThrowable(dspList, logClear, e);
        }
    }

}
