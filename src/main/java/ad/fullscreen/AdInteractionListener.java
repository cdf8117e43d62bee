/*
 * Receives one shown template ad's show, click, dismiss, load, render-failure and error callbacks
 * and forwards them to its AdInfo. Showing reports the ad through AdReporter, a click calls
 * onClicked, and render failures and errors go to reportFailure. Dismissal is not handled inline
 * but handed to AdDismissRunnable on the main thread, which reports the event and closes the ad.
 */
package ad.fullscreen;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.manager.AdInfo;
import ad.stat.AdReporter;
import app.assets.payload.LogUtils;
import app.util.ThreadUtils;
import app.util.strings.ByteStringDecoder;
import app.util.strings.StringDecoder;

public class AdInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {

    public final AdInfo ad;

    /**
     * The manager argument is not kept; only the ad is stored, and every callback acts on it.
     */
    public AdInteractionListener(TemplateAdManager adManager, AdInfo ad) {
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 188));
        AdReporter.reportAdInfo(ad);
    }

    @Override
    public void onAdClicked() {
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 243));
        ad.onClicked();
    }

    @Override
    public void onAdDismissed() {
        LogUtils.logDebugTagged(ByteStringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 176));
        // Closing is posted to the main thread through AdDismissRunnable rather than run inside
        // this callback.
        ThreadUtils.runOnMainThread(new AdDismissRunnable(this));
    }

    @Override
    public void onAdLoaded() {
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 11), ByteStringDecoder.decode(new byte[]{}, 39));
    }

    @Override
    public void onAdRenderFailed() {
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 167));
        ad.reportFailure(ByteStringDecoder.decode(new byte[]{}, 177), ByteStringDecoder.decode(new byte[]{}, 211), "", "");
    }

    @Override
    public void onError(MMAdError error) {
        String errorMsg = StringDecoder.decode(new byte[]{}, 13);
        // The log text joins the SDK's internal code, external code and message; reportFailure
        // gets the internal code as its own text argument and the other two joined as the last
        // argument.
        errorMsg += error.errorCode + StringDecoder.decode(new byte[]{}, 191) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 96) + error.errorMessage;
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 155), errorMsg);
        ad.reportFailure(ByteStringDecoder.decode(new byte[]{}, 223), "", "" + error.errorCode, StringDecoder.decode(new byte[]{}, 119) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 75) + error.errorMessage);
    }
}
