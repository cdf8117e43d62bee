/*
 * Records ad events in two ways. reportAdInfo adds one ad's id, type and title to a static map
 * owned by the ad SDK, logs that map and sends it on through ExtraReporter. reportDailyStats logs
 * two stored counters at most once per formatted date, then resets them to zero and stores the
 * date in MmkvStore.
 */
package ad.stat;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.bootstrap.SdkManager;
import app.assets.payload.ExtraReporter;
import app.assets.payload.LogUtils;
import app.assets.payload.MmkvStore;
import ad.manager.AdInfo;
import app.base.common.text.codec.ByteStringDecoder;
import app.base.common.text.codec.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AdReporter {

    /**
     * Changes the SDK's shared map in place, so these three keys overwrite earlier values and stay
     * in the map for every later reader.
     */
    public static void reportAdInfo(AdInfo adInfo) {
        HashMap adInfoMap = BaseAdInfo.adInfoMap;
        // If the SDK has not created its map, nothing is added, logged or sent.
        if (adInfoMap == null) {
            return;
        }
        adInfoMap.put(ByteStringDecoder.decode(new byte[]{}, 233), adInfo.getAdId());
        // The numeric type is stored as its decimal text, for example 3 becomes "3".
        adInfoMap.put(StringDecoder.decode(new byte[]{}, 181), String.valueOf(adInfo.getAdType()));
        adInfoMap.put(StringDecoder.decode(new byte[]{}, 116), adInfo.getAdTitle());

        String infoString = StringDecoder.decode(new byte[]{}, 43) + adInfoMap;
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 156), infoString);
        // Sends the same shared map, including any entries other code has put in it, together with
        // the context from the SdkManager singleton.
        ExtraReporter.putAndReport(
                SdkManager.getInstance().getContext(),
                StringDecoder.decode(new byte[]{}, 68),
                adInfoMap
        );
    }

    public static void reportDailyStats() {
        // The stored marker is this formatted text, so the date pattern decides how often the
        // block below can run.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 131));
        String today = sdf.format(new Date());

        String lastReportDate = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 109), "");
        // Runs when the formatted date differs from the stored one, or when none is stored and the
        // empty default applies. Once it stores the new date, later calls that format to the same
        // text do nothing.
        if (!today.equals(lastReportDate)) {
            // A missing counter reads as 0, so the logged message still shows numbers.
            int totalReqCount = MmkvStore.getInt(ByteStringDecoder.decode(new byte[]{}, 48), 0);
            int totalHitCount = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 124), 0);
            String message = StringDecoder.decode(new byte[]{}, 158)
                    + totalReqCount + ByteStringDecoder.decode(new byte[]{}, 26) + totalHitCount;

            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 137), message);

            // 重置计数
            MmkvStore.putInt(ByteStringDecoder.decode(new byte[]{}, 89), 0);
            MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 38), 0);
            // The date is formatted again instead of reusing today.
            MmkvStore.putString(StringDecoder.decode(new byte[]{}, 206), sdf.format(new Date()));

            LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 229), ByteStringDecoder.decode(new byte[]{}, 70));
        }
    }
}
