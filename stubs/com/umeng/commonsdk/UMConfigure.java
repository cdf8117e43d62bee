/** Stand-in for the outside analytics SDK's set-up entry (README: Stand-ins): keeps what it is handed, sends nothing. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String appKey;
    public static String channel;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }
}
