/*
 * Entry point for native ad loads. It rejects a null context or slot, stamps the request time,
 * checks device identifiers through the session held by JadSdk, then hands the request to the
 * JadFeedAd singleton. Each failure tells the listener, if there is one, and returns without
 * loading.
 */
package app.jad.core;

import android.content.Context;
import android.text.TextUtils;

import app.jad.sdk.core.controller.Session;
import app.util.Logger;
import app.jad.sdk.core.listener.nativead.NativeAdListener;
import app.jad.sdk.core.model.AdSlot;
import app.jad.sdk.core.model.error.AdError;

public class JadNativeAdLoader {



    public JadNativeAdLoader() {}

    public static class SingletonHolder {
        public static JadNativeAdLoader INSTANCE = new JadNativeAdLoader();
    }

    public static JadNativeAdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void loadAd(Context context, AdSlot slot, NativeAdListener listener) {
        if (context == null || slot == null) {
            Logger.error("input params error activity is null or slot is null");
            if (listener != null) {
                listener.nativeAdDidFail(null, new AdError("input params error: activity is null or slot is null"));
            }
            return;
        }
        // The time is stamped before the identifier check, so a slot rejected there still carries
        // it.
        slot.setRequestTime(System.currentTimeMillis());

        if (!checkIdentifiers()) {
            if (listener != null) {
                listener.nativeAdDidFail(null, new AdError(20045, "oaid or imei is not set!"));
            }
            return;
        }



        JadFeedAd.getInstance().loadAd(context, slot, listener);
    }

    // Fails only when neither oaid nor imei is available
    public final boolean checkIdentifiers() {
        Session controller = JadSdk.getCustomController();
        // With no session registered the check passes and loading goes on.
        if (controller == null) {
            Logger.error("JadCustomController can not be null !");
            return true;
        } else {
            String oaid = controller.getOaid();
            boolean isLimit = controller.isLimited();
            String imei = controller.getImei();
            if (TextUtils.isEmpty(oaid)) {
                Logger.error("oaid can not be null !");
                Logger.info("⚠️ oaid获取不正常，请注意实现oaid接口");
            } else {
                Logger.info("✅ oaid获取正常");
            }

            // A limited session counts as having an imei, whatever imei holds.
            if (isLimit || !TextUtils.isEmpty(imei)) {
                Logger.info("✅ imei获取正常");
            } else {
                Logger.error("imei can not be null !");
                Logger.info("⚠️ imei获取不正常，请注意实现imei接口");
            }

            // Empty oaid, not limited and empty imei gives false; the same with the limit on gives
            // true, as does a non-empty oaid alone.
            return !(TextUtils.isEmpty(oaid) && !isLimit && TextUtils.isEmpty(imei));
        }
    }



}
