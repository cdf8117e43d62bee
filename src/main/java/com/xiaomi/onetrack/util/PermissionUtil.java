/*
 * Checks whether this process, or its caller across IPC, holds the phone-state permission, and
 * whether device ids can also be read on this Android version.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {
    public static boolean canReadPhoneState(Context context) {
        // A null context yields false instead of throwing.
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Device ids (IMEI, MEID) are readable by apps only below Android 10. */
    public static boolean canReadDeviceId(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && canReadPhoneState(context);
    }
}
