/*
 * Receives the outcome of one ad load: either the parsed ads or an error.
 */
package ad.request.queue;

import app.util.error.AdErrorInfo;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public interface AdLoadCallback {
    void onLoadFailed(AdErrorInfo errorInfo);
    void onAdsLoaded(List<BaseAdInfo> ads); //成功流程
}
