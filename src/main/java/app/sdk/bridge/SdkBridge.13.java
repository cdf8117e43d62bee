package app.sdk.bridge;

import androidx.lifecycle.LifecycleObserver;
import app.assets.payload.LogUtils;
import app.assets.payload.PrefsStore;
import app.device.config.PayManager2;
import app.text.core.codec.decoder.ByteStringDecoder;
import app.text.core.codec.decoder.StringDecoder;
import java.util.HashMap;
import java.util.Objects;

public class SdkBridge implements LifecycleObserver, SdkApi {
    public void orderPay(HashMap<String, String> params) {
        if (!params.containsKey(StringDecoder.decode(new byte[]{}, 229))) {
            params.put(StringDecoder.decode(new byte[]{}, 147), getDefaultPayType() + "");
        }

        PayManager2.getInstance().orderPay(0, params);
    }

    public void orderPay(int payPathType, HashMap<String, String> params) {
        if (!params.containsKey(ByteStringDecoder.decode(new byte[]{}, 166))) {
            params.put(StringDecoder.decode(new byte[]{}, 123), getDefaultPayType() + "");
        }

        PayManager2.getInstance().orderPay(payPathType, params);
    }

    public void sumbitRankData(String rankName, int currentScore, int newScoreTransferType, int newExchangeType, int newSCoreToBalance) {

    }

    public void closeBanner() {

    }

    public void notifyNotification(int notificationId, String title, long delayTime, int repeatCount, HashMap<String, String> extraData) {

    }

    public void openMiniProgram(String miniProgramId, String pageName) {}

    public interface LoginCallback {
        void onResult(boolean isSuccess, String userId);
    }

    public interface ExitCallback {
        void onExit();
    }

    public int getGiftCtrlFlagUse(int giftType) {
        return -1;
    }

    public int getButtonType(int Type) {
        return 0;
    }

    public void orderPay(boolean isByChannelId, String jsonInfo) {
        try {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 237) + jsonInfo);
            HashMap<String, String> map = PrefsStore.parseStringMap(jsonInfo);
            if (!map.containsKey(ByteStringDecoder.decode(new byte[]{}, 214))) {
                map.put(ByteStringDecoder.decode(new byte[]{}, 41), getDefaultPayType() + "");
            }
            if (isByChannelId) {
                PayManager2.getInstance().orderPay(1, map);
            } else {
                PayManager2.getInstance().orderPay(0, map);
            }
        } catch (Exception e) {
            LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 172), ByteStringDecoder.decode(new byte[]{}, 6) + e.toString());
        }
    }

    public void orderPay(String jsonInfo) {
        try {
            LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 146), ByteStringDecoder.decode(new byte[]{}, 184) + jsonInfo);
            HashMap<String, String> map = PrefsStore.parseStringMap(jsonInfo);
            if (!map.containsKey(ByteStringDecoder.decode(new byte[]{}, 218))) {
                map.put(ByteStringDecoder.decode(new byte[]{}, 220), getDefaultPayType() + "");
            }

            if (Objects.equals(map.get(StringDecoder.decode(new byte[]{}, 93)), StringDecoder.decode(new byte[]{}, 2))) {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 24));
                PayManager2.getInstance().orderPay(1, map);
            } else {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{-101, -6, -125, -50, -81, -63, -96, -57, -94, -48, -16, 22, -126, 45, -55, 114, -22, 13, -74, 41, -63, 111, -50, -18, -121, -12, -95, -46, -73, -12, -101, -11, -109, -6, -99, -67, -121, -89, -105}, 203));
                PayManager2.getInstance().orderPay(0, map);
            }
        } catch (Exception e) {
            LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 68), ByteStringDecoder.decode(new byte[]{}, 6) + e.toString());
        }
    }
}
