package app.device;

import android.content.Context;

import java.math.BigDecimal;

public class ScreenUtils {

    /**
     * 获取屏幕高度
     *
     * @param mContext 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context mContext) {
        int size[] = DeviceUtils.getScreenSize(mContext);
        return size[1];
    }


    /**
     * @param filed 被除数
     * @param con   除数
     * @return filed 占 con 的百分比
     */
    public static int percent(int filed, int con) {
        // Guards the division: a zero divisor would throw ArithmeticException.
        if (filed == 0 || con == 0) {
            return 0;
        }
        // Built from text so the decimal value is exact before dividing.
        BigDecimal a = new BigDecimal(String.valueOf(con));
        BigDecimal b = new BigDecimal(String.valueOf(filed));
        return (int) (b.divide(a, 2, BigDecimal.ROUND_HALF_UP).floatValue() * 100);
    }


    /**
     * @param filed 被除数
     * @param con   除数
     * @return filed 与 con 的比值
     */
    public static float ratio(float filed, float con) {
        if (filed == 0f || con == 0f) {
            return 0.0f;
        }
        BigDecimal a = new BigDecimal(String.valueOf(con));
        BigDecimal b = new BigDecimal(String.valueOf(filed));

        // Rounded half-up to two places, so ratio(1, 3) is 0.33.
        return b.divide(a, 2, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    /**
     * 获取屏幕宽度
     *
     * @param mContext 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context mContext) {
        int size[] = DeviceUtils.getScreenSize(mContext);
        return size[0];
    }
}
