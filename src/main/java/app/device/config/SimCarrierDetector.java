package app.device.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.util.strings.ByteStringDecoder;
import app.util.strings.StringDecoder;

public class SimCarrierDetector {
    public static int getCarrierType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 94));
        String simNumericOperator = telephonyManager.getSimOperator();
        int carrierType = 0;
        if (simNumericOperator != null) {
            if (simNumericOperator.startsWith(ByteStringDecoder.decode(new byte[]{}, 133)) || simNumericOperator.startsWith(StringDecoder.decode(new byte[]{}, 52)) || simNumericOperator.startsWith(ByteStringDecoder.decode(new byte[]{}, 10))) {
                carrierType = 1;
            } else if (simNumericOperator.startsWith(ByteStringDecoder.decode(new byte[]{}, 20)) || simNumericOperator.startsWith(StringDecoder.decode(new byte[]{}, 131)) || simNumericOperator.startsWith(ByteStringDecoder.decode(new byte[]{}, 113))) {
                carrierType = 2;
            } else if (simNumericOperator.startsWith(StringDecoder.decode(new byte[]{}, 250)) || simNumericOperator.startsWith(StringDecoder.decode(new byte[]{}, 21)) || simNumericOperator.startsWith(ByteStringDecoder.decode(new byte[]{}, 202))) {
                carrierType = 3;
            }
        } else {
            String simSerialNumber = telephonyManager.getSimSerialNumber();
            if (simSerialNumber != null && simSerialNumber.trim().length() > 6) {
                simSerialNumber = simSerialNumber.trim().substring(0, 6);
                if (simSerialNumber.equals(ByteStringDecoder.decode(new byte[]{}, 99))) {
                    carrierType = 1;
                } else if (simSerialNumber.equals(StringDecoder.decode(new byte[]{}, 242))) {
                    carrierType = 2;
                } else if (simSerialNumber.equals(ByteStringDecoder.decode(new byte[]{}, 43))) {
                    carrierType = 3;
                }
            }
        }
        return carrierType;
    }
}
