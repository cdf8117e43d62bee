/*
 * Validates a feed ad request and passes it to the shared delegate. The request is rejected in
 * this order: an empty placement id, a block from ErrorCodeRegistry, then a zero, negative or
 * AdSize-rejected size. Each rejection tells the listener if there is one, reports under the same
 * request id and stops. Otherwise the slot gets the aligned size, timeout and type, and is loaded
 * as FEED.
 */
package app.jad.core;

import android.content.Context;
import android.text.TextUtils;

import app.util.Logger;
import app.jad.sdk.core.device.RequestIdGenerator;
import app.jad.sdk.core.wrapper.ListenerWrapper;
import app.jad.sdk.core.loader.AdInteractionListener;
import app.jad.sdk.core.loader.AdSize;
import app.jad.sdk.core.loader.AdSource;
import app.jad.sdk.core.loader.FeedAdDelegate;
import app.jad.sdk.core.model.AdSlot;
import app.jad.sdk.core.model.error.AdError;
import app.jad.sdk.core.model.error.AdErrorFactory;
import app.jad.sdk.core.timing.Clock;
import app.jad.sdk.core.listener.nativead.NativeAdListener;
import app.jad.sdk.core.config.CacheStore;
import app.jad.sdk.core.report.AdReporter;
import app.jad.sdk.core.limit.ErrorCodeRegistry;

@Deprecated
public class JadFeedAd {

    /**
     * Filled from AdSource on the first loadAd and reused after that; loadAd casts it to
     * FeedAdDelegate to report bad sizes.
     */
    public AdInteractionListener adDelegate;

    public JadFeedAd() {}

    /**
     * INSTANCE is created when getInstance first touches this holder class.
     */
    public static class SingletonHolder {
        public static JadFeedAd INSTANCE = new JadFeedAd();
    }

    public static JadFeedAd getInstance() {
        return JadFeedAd.SingletonHolder.INSTANCE;
    }

    /**
     * 补充上报方案上报placementError
     */
    public void reportMissingPlacement(String adRequestId, AdSlot slot) {
        // Uses the same 20011 code that loadAd passes to the listener for an empty placement id.
        AdReporter.reportWithRequestId(adRequestId, AdReporter.PLACEMENT_ERROR, 20011, "placement id is null", slot.getSlotId());
    }


    /**
     * 兼容性检测
     */
    public final void warnIfNotDp(float width, float height) {
        // Only width is tested: 720 by 100 logs the warning, 360 by 1000 does not.
        if (width > 400) {
            Logger.error("⚠️传入的尺寸为（" + width + "，" + height + ")， 请检查传入尺寸的单位是否为dp！");
        }
    }


    public void loadAd(Context context, AdSlot slot, NativeAdListener listener) {
        if (adDelegate == null) {
            adDelegate = AdSource.getInstance().getDelegate();
        }

        // One id per call, shared by every report below and by the delegate load, so they can be
        // matched.
        String requestId = RequestIdGenerator.generate();
        //Placement id是否为空检测
        if (TextUtils.isEmpty(slot.getPlacementId())) {
            Logger.error("[load] JadFeed native Ad placementId is null");
            if (listener != null) {
                listener.nativeAdDidFail(null, AdErrorFactory.create(20011, "placement id is null"));
            }
            //补充上报方案上报placementError
            reportMissingPlacement(requestId, slot);
            return;
        }

        // Timeout and slot type are set before the blocking check, so a blocked slot still carries
        // them.
        slot.setTimeout(Clock.timeoutOf(slot.getPlacementId()));
        slot.setSlotType(2);
        //请求条件限制检查
        boolean errorCheck = checkRequestError(requestId, slot, listener);
        if (errorCheck) {
            return;
        }

        //尺寸合法性检测
        float height = slot.getHeight();
        float width = slot.getWidth();

        // Zero counts as invalid, and the report receives the sizes cast to int, so 0.5 becomes 0.
        if (height <= 0 || width <= 0) {
            Logger.error("[load] JadFeed err height or width (" + height + " , " + width + ")");
            if (listener != null) {
                listener.nativeAdDidFail(null, AdErrorFactory.create(-700, "Jad wrong height or width"));
            }
            ((FeedAdDelegate)adDelegate).reportIllegalSize(requestId, slot.getSlotId(), slot.getPlacementId(), CacheStore.AdFormat.FEED, (int) height, (int) width);
            return;
        } else {
            warnIfNotDp(width, height);
        }

        AdSize size = AdSize.create(width, height);
        // The size is compared by identity with the ILLEGAL_SIZE constant, not by its dimensions.
        if (AdSize.ILLEGAL_SIZE == size) {
            Logger.error("[load] JadFeed native Ad Size is illegal");
            if (listener != null) {
                listener.nativeAdDidFail(null, AdErrorFactory.create(-700, "Jad wrong height or width"));
            }
            ((FeedAdDelegate)adDelegate).reportIllegalSize(requestId, slot.getSlotId(), slot.getPlacementId(), CacheStore.AdFormat.FEED, (int) slot.getHeight(), (int) slot.getWidth());
            return;
        }
        //尺寸对齐
        slot.setWidth(size.getWidth());
        slot.setHeight(size.getHeight());

        adDelegate.loadAd(context, slot, new ListenerWrapper(listener), requestId, CacheStore.AdFormat.FEED);
    }


    /**
     * Resolves an error code from the slot's ad type and asks the registry whether this placement
     * is blocked for it. With a null listener, a blocked request still returns true but nothing is
     * reported.
     */
    public final boolean checkRequestError(String adRequestId, AdSlot slot, NativeAdListener listener) {
        int errorCode = ErrorCodeRegistry.getInstance().resolveCode(true, slot.getAdType());
        boolean checkResult = ErrorCodeRegistry.getInstance().isBlocked(errorCode, slot.getPlacementId());
        if(checkResult && listener != null) {
            listener.nativeAdDidFail(null, new AdError(ErrorCodeRegistry.getInstance().getErrorCode(errorCode), "request error"));
            AdReporter.report(adRequestId, AdReporter.REQUEST_ERROR, ErrorCodeRegistry.getInstance().getErrorCode(errorCode), "request error");
        }
        return checkResult;
    }
}
