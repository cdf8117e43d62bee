/** Stand-in for the outside mediation ad SDK: its start; it contacts no server (README: Stand-ins). */
package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdView;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    /** The start was given no app id. */
    public static final int ERROR_NO_APP_ID = -300;

    /** Answers on the main thread: started, or failed when no app id is given. */
    public static void init(Application application, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        MMAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed(ERROR_NO_APP_ID);
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}
