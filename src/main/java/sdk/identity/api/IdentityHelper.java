/*
 * Public entry points: init checks once whether the service's package is installed, storing the
 * result in IdentityFlags, and only then marks the SDK initialised. getOaid and isSupported throw
 * until init has run; getOaid hands the application context and a fixed key to the shared
 * IdentityClient.
 */
package sdk.identity.api;

import android.content.Context;

import sdk.identity.ipc.IdentityClient;
import sdk.identity.ipc.IdentityFlags;

public class IdentityHelper {

    /**
     * Constant sent as the query type to the remote service.
     */
    private static final String OAID = "OUID";

    /**
     * 获取ID
     *
     * @return String
     */
    public static String getOaid(Context context) {
        if (IdentityFlags.initialized) {
            return IdentityClient.ClientHolder.instance.getOaid(context.getApplicationContext(), OAID);
        } else {
            throw new RuntimeException("SDK Need Init First!");
        }
    }

    /**
     * 判断服务是否存在
     *
     * @return boolean
     */
    public static boolean isSupported() {
        if (IdentityFlags.initialized) {
            return IdentityFlags.supported;
        } else {
            throw new RuntimeException("SDK Need Init First!");
        }
    }

    /**
     * 初始化标志
     *
     */
    public static void init(Context context) {
        IdentityFlags.supported = IdentityClient.ClientHolder.instance.isServicePresent(context.getApplicationContext());
        IdentityFlags.initialized = true;
    }

}
