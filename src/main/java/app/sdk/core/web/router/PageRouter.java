/*
 * Routes the game's page requests to other SDK parts: plain links go through IntentLauncher,
 * in-app links and the SDK page open on SdkManager's current activity, the agreements go to
 * SdkManager, and the app market goes to PayManager2.
 */
package app.sdk.core.web.router;

import app.bootstrap.SdkManager;
import app.device.config.PayManager2;
import app.launch.IntentLauncher;
import app.net.sign.RemoteConfig;
import app.notify.PushLauncher;

/** The pages the game opens: links, the agreements, the SDK's own page (feedback, rank) and the app market. */
public class PageRouter {
    public static final PageRouter instance = new PageRouter();

    public static PageRouter getInstance() {
        return instance;
    }

    public void openUrl(String url) {
        IntentLauncher.openLink(url, true, 0);
    }

    public void openInnerUrl(String url) {
        // The activity is read at call time, so the message opens over whatever activity
        // SdkManager reports at that moment.
        PushLauncher.shared().openMessage(SdkManager.getInstance().getCurrentActivity(), url, "", "");
    }

    public void openPrivacyPolicy() {
        SdkManager.getInstance().openPrivacyPolicy();
    }

    public void openUserAgreement() {
        SdkManager.getInstance().openAgreement();
    }

    public void openFeedback(String params) {
        RemoteConfig.loadShared().openPage(SdkManager.getInstance().getCurrentActivity(), 0);
    }

    /**
     * Makes the same RemoteConfig page call as openFeedback, with the same arguments.
     */
    public void openRank() {
        RemoteConfig.loadShared().openPage(SdkManager.getInstance().getCurrentActivity(), 0);
    }

    public void openMarketPlus(String packageName, String extra) {
        PayManager2.getInstance().openMarket(packageName);
    }
}
