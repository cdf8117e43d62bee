package app.sdk.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.fullscreen.SplashAdManager;
import ad.manager.ActivityHost;
import ad.manager.AdInfo;

/** Shows the splash ad the splash manager holds over the game's activity (SdkBridge.init, when ads are on). */
public class AdSource {
    public static final AdSource instance = new AdSource();

    public static AdSource getInstance() {
        return instance;
    }

    public void showAd(final Activity activity) {
        AdInfo adInfo = SplashAdManager.getInstance().adInfo;
        if (activity == null || adInfo == null) {
            return;
        }
        SplashAdManager.getInstance().bindAdInContext(adInfo, new ActivityHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void attachView(View view, String containerName) {
                activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }
}
