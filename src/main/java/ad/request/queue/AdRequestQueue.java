/*
 * Runs ad loads with at most ten in flight, queueing the rest and starting them in arrival order
 * as each one finishes. enqueue either starts a request at once or parks it. startLoad runs a
 * ReportRequestTask on the shared executor, then either parses a valid response into BaseAdInfo
 * objects or maps the failure to an AdErrorInfo, and reports to the request's loadCallback. Its
 * finally block calls onRequestFinished, which drops the request from the active deque and
 * promotes the next pending one. Both deques are shared state, changed only inside the
 * synchronized methods.
 */
package ad.request.queue;

import android.text.TextUtils;

import app.net.http.Result;
import app.ads.model.AdRequest;
import app.ads.model.AdResponse;
import app.util.AppContext;
import app.util.Logger;
import app.util.ThreadUtils;
import app.util.error.AdErrorInfo;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestQueue {
    /**
     * Requests waiting for a free slot; polled from the head, so they start in the order they were
     * enqueued.
     */
    public final Deque<AdRequest> pendingRequests = new ArrayDeque<>();
    /**
     * Requests counted against the limit of ten; a request enters here before startLoad and leaves
     * in onRequestFinished.
     */
    public final Deque<AdRequest> activeRequests = new ArrayDeque<>();

    /**
     * Returns at once; the callback fires on an executor thread, not on the caller's thread.
     */
    public final void startLoad(final AdRequest request) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Result<AdResponse> result = AdRequestFactory.create().execute(AppContext.getContext(), request);
                    // Success needs a non-null result, a success flag and valid data; anything
                    // else takes the error path.
                    if (result != null && result.isSuccess() && result.getData().isValid()) {
                        List<BaseAdInfo> ads = parseAds(result.getData());
                        request.loadCallback.onAdsLoaded(ads);
                    } else {
                        AdErrorInfo errorInfo = new AdErrorInfo();
                        if (result != null) {
                            int errorCode;
                            String errorMessage;
                            // A non-zero sub-code from the response body takes priority over the
                            // result's error value.
                            if (result.getData() != null && result.getData().getSubCode() != 0) {
                                errorCode = result.getData().getSubCode();
                                errorMessage = result.getData().getErrorMessage();
                                // sub-code 300255 is reported as 2002 with a generated message
                                if (errorCode == 300255) {
                                    errorInfo.setErrorCode(2002);
                                    // The replacement message depends on the request's adId; see
                                    // buildErrorMessage.
                                    errorMessage = buildErrorMessage(request.placement, request.adId);
                                } else {
                                    errorInfo.setErrorCode(errorCode);
                                }
                                errorInfo.setErrorMessage(errorMessage);
                                // the server's own sub-code is logged, not the mapped one
                                Logger.error(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 4),
                                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 170) + errorCode);
                            } else {
                                // No usable sub-code, so the error code comes from the result's
                                // error value.
                                errorInfo.setErrorCode(result.getError().value());
                                Logger.error(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 142),
                                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 51) + errorInfo.getErrorCode());
                            }
                        } else {
                            // With no result at all, no code is set, so the log shows whatever
                            // code a fresh AdErrorInfo holds.
                            Logger.error(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 184),
                                    iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 76) + errorInfo.getErrorCode());
                        }
                        request.loadCallback.onLoadFailed(errorInfo);
                    }
                } catch (Exception e) {
                    // Any exception thrown inside the try is reported as a failure with a fixed
                    // message and no error code set.
                    AdErrorInfo errorInfo = new AdErrorInfo();
                    errorInfo.setErrorMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 7));
                    request.loadCallback.onLoadFailed(errorInfo);
                    Logger.errorThrowable(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 142),
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 131), e);
                } finally {
                    // Runs on every outcome so the slot is released and the next pending request
                    // can start; without it the active deque would fill up at ten and pending
                    // requests would never run.
                    onRequestFinished(request);
                }
            }
        });
    }

    /**
     * Picks one of three messages by adId: "0" and "1" each wrap the placement between two fixed
     * strings, and any other value, null included, gets a fixed message without the placement.
     */
    public final String buildErrorMessage(String placement, String adId) {
        if (TextUtils.equals(adId, String.valueOf(0))) {
            return iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 225) + placement
                    + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 40);
        } else if (TextUtils.equals(adId, String.valueOf(1))) {
            return iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 237) + placement
                    + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 232);
        } else {
            return iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 77);
        }
    }

    /**
     * Copies the refresh interval and circulation limit from the response's info object onto one
     * ad, and does nothing if either argument is null. optLong and optInt yield 0 when a key is
     * absent, so a missing setting becomes 0 rather than an error.
     */
    public final void applyRefreshConfig(JSONObject extra, BaseAdInfo bidInfo) {
        if (extra != null && bidInfo != null) {
            try {
                long refreshInterval = extra.optLong(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 25));
                int circulationMaxTime = extra.optInt(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 92));
                bidInfo.setRefreshInterval(refreshInterval);
                bidInfo.setCirculationMaxTime(circulationMaxTime);
            } catch (Exception e) {
                Logger.errorThrowable(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 165),
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 87), e);
            }
        }
    }

    /**
     * Synchronized with enqueue so the two deques are never changed from two threads at once; it
     * runs on the executor thread after each load.
     */
    public final synchronized void onRequestFinished(AdRequest finished) {
        activeRequests.remove(finished);
        // Promotes exactly one waiting request per finish, so the active count holds steady: with
        // 10 active and 3 pending, one finish leaves 10 active and 2 pending.
        if (pendingRequests.size() > 0) {
            AdRequest next = pendingRequests.poll();
            activeRequests.add(next);
            startLoad(next);
        }
    }

    public synchronized void enqueue(AdRequest request) {
        // at most 10 requests run at once, the rest wait in the pending queue
        if (activeRequests.size() < 10) {
            activeRequests.add(request);
            startLoad(request);
        } else {
            // Nothing runs and no callback fires for this request until onRequestFinished polls
            // it.
            pendingRequests.add(request);
        }
    }

    /**
     * Turns each element of the response's ad list into a BaseAdInfo via Gson and stamps the
     * shared refresh settings on it; a null or invalid response yields an empty list.
     */
    public final List<BaseAdInfo> parseAds(AdResponse adResponse) {
        List<BaseAdInfo> bidList = new ArrayList<>();
        if (adResponse != null && adResponse.isValid()) {
            JSONArray aryAds = adResponse.getAdList();
            JSONObject extra = adResponse.getInfoObject();
            for (int i = 0; i < aryAds.length(); i++) {
                try {
                    JSONObject adItem = aryAds.getJSONObject(i);
                    BaseAdInfo baseAdInfo = GsonHolder.b().fromJson(adItem.toString(), BaseAdInfo.class);
                    applyRefreshConfig(extra, baseAdInfo);
                    bidList.add(baseAdInfo);
                } catch (JSONException e) {
                    Logger.errorThrowable(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 147),
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 179), e);
                }
            }
        }
        return bidList;
    }
}
