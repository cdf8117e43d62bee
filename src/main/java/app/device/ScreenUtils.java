package app.device;

import android.content.Context;

import java.math.BigDecimal;

public class ScreenUtils {

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        int size[] = DeviceUtils.getScreenSize(context);
        return size[1];
    }


    /**
     * @param dividend 被除数
     * @param divisor   除数
     * @return dividend 占 divisor 的百分比
     */
    public static int percent(int dividend, int divisor) {
        // Guards the division: a zero divisor would throw ArithmeticException.
        if (dividend == 0 || divisor == 0) {
            return 0;
        }
        // Built from text so the decimal value is exact before dividing.
        BigDecimal divisorValue = new BigDecimal(String.valueOf(divisor));
        BigDecimal dividendValue = new BigDecimal(String.valueOf(dividend));
        return (int) (dividendValue.divide(divisorValue, 2, BigDecimal.ROUND_HALF_UP).floatValue() * 100);
    }


    /**
     * @param dividend 被除数
     * @param divisor   除数
     * @return dividend 与 divisor 的比值
     */
    public static float ratio(float dividend, float divisor) {
        if (dividend == 0f || divisor == 0f) {
            return 0.0f;
        }
        BigDecimal divisorValue = new BigDecimal(String.valueOf(divisor));
        BigDecimal dividendValue = new BigDecimal(String.valueOf(dividend));

        // Rounded half-up to two places, so ratio(1, 3) is 0.33.
        return dividendValue.divide(divisorValue, 2, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        int size[] = DeviceUtils.getScreenSize(context);
        return size[0];
    }
}
