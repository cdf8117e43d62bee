/*
 * Static gate for the config feature. isReady needs both ids from ConfigManager and no disable
 * flag for this tag. getInterval picks a retry delay from the remote delay table. A synchronized
 * on/off switch is kept alongside a network check.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SystemInfo;

import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii;

public class ConfigUtil {

    private static String tag = iIII1Ii.iIII1Ii(new byte[]{}, 182);

    private static volatile boolean enabled = false;

    private static volatile boolean defaultEnabled = true;


    /**
     * 两个ID都不为空且未被禁用时返回true
     * @return boolean
     */
    public static boolean isReady() {
        try {
            String[] ids = ConfigManager.getInstance().getIds();
            // Both ids must be non-empty; an id array shorter than two throws and lands in the
            // catch.
            boolean hasId = !TextUtils.isEmpty(ids[0]) && !TextUtils.isEmpty(ids[1]);
            boolean disabled = SystemInfo.isDisabled(tag);
            return hasId && !disabled;
        } catch (Exception e) {
            // Any failure while checking ids or the disable flag is logged and reported as not
            // ready.
            Logger.logException(tag, iIII1Ii.iIII1Ii(new byte[]{}, 226), e);
        }
        return false;
    }

    /**
     * 获取开关状态
     * @return boolean
     */
    public static synchronized boolean getEnabled() {
        return enabled;
    }

    public static boolean isOpen() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * 获取延时，延时在延时表中
     * @param index
     * @return
     */
    public static int getInterval(int index) {
        // With debug logging on, the delay is zero, so retries fire at once.
        if (Logger.debugEnabled) {
            Logger.log(tag, iIII1Ii.iIII1Ii(new byte[]{}, 247));
            return 0;
        }
        // A one-minute default is kept whenever the table lookup throws, e.g. index 3 with a table
        // of only four entries, since entry 4 is requested.
        int interval = 60000;
        try {
            // The table is read at index + 1, so index 0 reads the second rule.
            interval = RemoteConfigManager.getDelayRules().get(index + 1);
        } catch (Exception ignore) {
        }
        Logger.log(tag, iIII1Ii.iIII1Ii(new byte[]{}, 123) + interval);
        return interval;
    }

    /**
     * 设置开关状态
     * @param enabled
     */
    public static synchronized void setEnabled(boolean enabled) {
        ConfigUtil.enabled = enabled;
    }
}
