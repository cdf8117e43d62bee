package app.util;

import android.os.Build;
import android.text.TextUtils;

import app.deviceid.DeviceInfo;

/**
 * Flags of the running ROM build, read once.
 */
public final class DeviceFlags {
    // The ROM sets its version property, which DeviceInfo reads.
    public static final boolean isMiuiRom = !TextUtils.isEmpty(DeviceInfo.getSystemProperty());
    public static final boolean isSupportedRom = isMiuiRom;
    // A userdebug or eng build rather than a user (release) build.
    public static final boolean isNonReleaseBuild = !"user".equals(Build.TYPE);
    public static final boolean isIncrementalBuild = !TextUtils.isEmpty(Build.VERSION.INCREMENTAL);
}
