package com.params;

import android.content.Context;
import android.os.Build;

import app.assets.payload.AesCrypto;
import app.deviceid.DeviceInfo;
import app.util.AppContext;

/** Query parameters of the SDK's page and config requests (app.net.sign.RemoteConfig), and their encryption. */
public final class RequestParams {

    public static String encryptWithKey(String text, String key) {
        return AesCrypto.encryptToBase64(text, key);
    }

    /** The app: package and version. */
    public static String getCommonParam() {
        Context context = AppContext.getContext();
        return "pkg=" + context.getPackageName() + "&ver=" + DeviceInfo.getOwnVersionName(context);
    }

    /** The device: model, OS version, language. */
    public static String getUrlParam() {
        return "model=" + Build.MODEL.replace(' ', '+') + "&os=" + Build.VERSION.SDK_INT + "&lang=" + DeviceInfo.getLanguageCode();
    }

    /** The device's id. */
    public static String getBodyParam() {
        return "did=" + DeviceInfo.getDeviceUniqueId(AppContext.getContext());
    }

    /** The request's time. */
    public static String getExtraParam() {
        return "ts=" + System.currentTimeMillis();
    }
}
