package com.adconfig;

/** The bridge's callback for the end of an ad config load (AppRuntime.updateAdConfig tells it). */
public final class ConfigModuleInitializer {
    public static AdConfigCallback callback;

    public static void setAdLoadProcess(AdConfigCallback adConfigCallback) {
        callback = adConfigCallback;
    }

    public interface AdConfigCallback {
        void onLoadFailed(int errCode);

        void onLoaded();
    }
}
