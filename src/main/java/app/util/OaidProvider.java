package app.util;

import android.content.Context;

import sdk.identity.api.IdentityHelper;
import sdk.identity.ipc.IdentityFlags;

/**
 * The OAID from the system identity service (sdk.identity), once IdentityHelper.init has run at
 * start; "" when the service is missing, not initialised, or asked on the main thread.
 */
public final class OaidProvider {

    public static String getOaid() {
        try {
            Context context = AppContext.getContext();
            if (IdentityFlags.initialized && IdentityHelper.isSupported()) {
                return IdentityHelper.getOaid(context);
            }
        } catch (Exception e) {
            Logger.errorThrowable("OaidProvider", "getOaid", e);
        }
        return "";
    }
}
