/*
 * Extends the landing-page WebView bridge so that, when the page starts a download, a copy of the
 * ad info is stamped with the current time and cached in AdPopupManager. The superclass handling
 * runs first.
 */
package app.ad.overlay.bridge;

import android.content.Context;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.js.LPJsCallee;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.download.tracker.AdPopupManager;

public class AdJsCallee extends LPJsCallee {

    public BaseAdInfo adInfo;

    public AdJsCallee(Context context, WebView webView, BaseAdInfo adInfo) {
        super(context, webView);
        this.adInfo = adInfo;
    }

    @Override
    public void downloadStart(String seCode) {
        super.downloadStart(seCode);
        // A copy is stamped rather than adInfo itself, so the bridge's own object keeps no start
        // time; if adInfo is null, null is passed to cacheInfo.
        BaseAdInfo newAdInfo = cloneAdInfo(adInfo);
        if (newAdInfo != null) {
            newAdInfo.setDownloadStartTime(System.currentTimeMillis());
        }
        AdPopupManager.getInstance().cacheInfo(newAdInfo);
    }

    public final BaseAdInfo cloneAdInfo(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return null;
        }
        return baseAdInfo.cloneByJson();
    }

}
