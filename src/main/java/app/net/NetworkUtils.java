/*
 * Reads connectivity and telephony state to classify the current connection as Wi-Fi, 2G, 3G, 4G
 * or none, and also gathers the local IPv4 address and the operator code. getNetworkType2 is the
 * base for the classification: it returns -1 for an unmetered or Wi-Fi link, 0 for no link or any
 * failure, and otherwise the telephony network type. toNetState maps that number to a NetState.
 * isWifi, getNetStateName, isNetworkAvailable and isNetAllowed all go through getNetState, which
 * reads the system state again on each call.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import lib.strings.codec.text.decode.ByteStringDecoder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetworkUtils {

    /**
     * 当前网络状态是WIFI
     *
     * @return 是否是wifi
     */
    public static boolean isWifi(Context context) {
        NetState state = getNetState(context);
        return NetState.WIFI.equals(state);
    }


    /**
     * 获取当前网络类型： -1（wifi）, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15
     *
     * @param context Context
     * @return 网络类型
     */
    public static int getNetworkType2(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(ByteStringDecoder.decode(new byte[]{}, 195));
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo == null
                    || !activeNetworkInfo.isConnectedOrConnecting()) {
                // No active network, or one that is not yet connecting, gives 0. toNetState maps 0
                // to NONE.
                return 0;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // From API 16, any unmetered network counts as Wi-Fi, so a metered Wi-Fi hotspot
                // falls through to the telephony type instead.
                if (!manager.isActiveNetworkMetered()) {
                    return -1;
                }
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return -1;
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 110));
            // A metered link reports the telephony type. For example, LTE gives 13, which
            // toNetState maps to MN4G.
            return tm.getNetworkType();
        } catch (Exception e) {
            //ignored
        }
        // Any exception, including one from a null system service, is swallowed here and reported
        // as 0, the same as no network.
        return 0;
    }

    /**
     * get mcc + mnc, 以mcc(3) + mnc(2)结构返回mcc+mnc
     */
    public static String getMccMnc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(ByteStringDecoder.decode(new byte[]{}, 89));
            String imsi = tm.getSubscriberId();
            // A missing, short or unreadable subscriber ID gives null. An operator with a
            // three-digit MNC is cut to its first two MNC digits.
            if (!TextUtils.isEmpty(imsi) && imsi.length() >= 5) {
                return imsi.substring(0, 5);
            }
        } catch (Exception e) {
            // ignored
        }
        return null;
    }

    /**
     * 获取本地ip地址并进行base64编码
     *
     * @return base64(local ip), 编码规则：Base64.encodeToString(byte[], Base64.NO_WRAP)
     */
    public static String getLocalIpEncoded() {
        String localIp = getLocalIp();
        if (TextUtils.isEmpty(localIp)) {
            return null;
        }

        String ipEncoded = "";
        try {
            ipEncoded = Base64.encodeToString(localIp.getBytes(), Base64.NO_WRAP);
        } catch (Exception ignored) {
        }
        // A failed encoding returns the empty string, while a missing address returns null.
        return ipEncoded;
    }

    public static String getIpAddress() {
        return getLocalIpEncoded();
    }

    public static NetState getNetState(Context context) {
        return toNetState(getNetworkType2(context));
    }

    public static NetState toNetState(int networkType) {
        // Cases are grouped by radio generation. Code 19 has no named constant here, and both it
        // and IWLAN are counted as 4G.
        switch (networkType) {
            case -1:
                return NetState.WIFI;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetState.MN2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetState.MN3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19: // LTE carrier aggregation
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetState.MN4G;
            default:
                // 0 and any type not listed, including codes added by later platform versions, map
                // to NONE. Only getNetworkType2 produces -1.
                return NetState.NONE;
        }
    }

    /**
     * 返回网络状态（NetState）的名称
     *
     * @return 返回网络名称
     */
    public static String getNetStateName(Context context) {
        return getNetState(context).name();
    }

    /**
     * 读取一次网络状态，结果始终视为可用
     *
     * @return 始终为 true
     */
    public static boolean isNetworkAvailable(Context context) {
        getNetState(context);
        return true;
    }

    public static String getLocalIp() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, which
            // need not be the Wi-Fi interface. IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(nif.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }

        // Reached when no such address exists or when enumeration throws, for example when
        // Collections.list is given a null enumeration.
        return null;
    }

    public static boolean isNetAllowed(Context context, int netType) {
        NetState state = getNetState(context);
        // With no connection, the request is refused before netType is looked at.
        if (state == NetState.NONE) {
            return false;
        }

        if (state == NetState.WIFI) {
            // The connection class chooses which AdNetType check reads netType.
            return AdNetType.isWifiAllowed(netType);
        } else if (state == NetState.MN2G) {
            return AdNetType.is2GAllowed(netType);
        } else if (state == NetState.MN3G) {
            return AdNetType.is3GAllowed(netType);
        } else if (state == NetState.MN4G) {
            return AdNetType.is4GAllowed(netType);
        }

        return false;
    }
}
