package app.util;

import android.content.ContentResolver;
import android.content.Context;

import app.strings.StringCipher;
import app.strings.StringDecoder;

import app.deviceid.ReflectionIdLoader;

import java.util.Arrays;
import java.util.HashSet;

public final class EnvironmentInfo {
    // The set is built here but never kept.
    static {
        new HashSet<>(
                Arrays.asList(
                        StringDecoder.decode(new byte[]{}, 32),
                        StringDecoder.decode(new byte[]{}, 22),
                        StringCipher.decode(new byte[]{}, 59),
                        StringCipher.decode(new byte[]{}, 137),
                        StringCipher.decode(new byte[]{}, 21),
                        StringCipher.decode(new byte[]{}, 243),
                        StringCipher.decode(new byte[]{}, 27),
                        StringCipher.decode(new byte[]{}, 234),
                        StringCipher.decode(new byte[]{}, 63),
                        StringDecoder.decode(new byte[]{}, 216),
                        StringDecoder.decode(new byte[]{}, 121),
                        StringCipher.decode(new byte[]{}, 152),
                        StringCipher.decode(new byte[]{}, 189),
                        StringCipher.decode(new byte[]{}, 252),
                        StringCipher.decode(new byte[]{}, 84),
                        StringCipher.decode(new byte[]{}, 91),
                        StringCipher.decode(new byte[]{}, 229),
                        StringCipher.decode(new byte[]{}, 21),
                        StringDecoder.decode(new byte[]{}, 61),
                        StringCipher.decode(new byte[]{}, 138),
                        StringDecoder.decode(new byte[]{}, 69),
                        StringDecoder.decode(new byte[]{}, 52),
                        StringDecoder.decode(new byte[]{}, 101),
                        StringCipher.decode(new byte[]{}, 172),
                        StringDecoder.decode(new byte[]{}, 203),
                        StringCipher.decode(new byte[]{}, 188),
                        StringDecoder.decode(new byte[]{}, 62),
                        StringCipher.decode(new byte[]{}, 72)
                )
        );
    }

    // Invokes a static method, found by name, that takes a ContentResolver; false unless it returns a Boolean.
    public static boolean isReflectiveFlagSet(final Context context) {
        Class cls;
        try {
            cls = Class.forName(StringDecoder.decode(new byte[]{}, 52));
        } catch (Exception unused) {
            return false;
        }
        try {
            Object result = cls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 115), ContentResolver.class).invoke(null, context.getContentResolver());
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Exception unused2) {
            // falls through to false
        }
        return false;
    }

    public static boolean isLegacyFlagSet() {
        return DeviceFlags.isSupportedRom;
    }

    public static String getPrimaryId(final Context context) {
        return ReflectionIdLoader.readSecondaryId(context);
    }

    // Invokes a static method, found by name, that takes a ContentResolver; empty unless it returns a String.
    public static String getReflectiveString(final Context context) {
        Class cls;
        try {
            cls = Class.forName(StringDecoder.decode(new byte[]{}, 80));
        } catch (Exception unused) {
            return "";
        }
        try {
            Object result = cls.getDeclaredMethod(StringCipher.decode(new byte[]{}, 1), ContentResolver.class).invoke(null, context.getContentResolver());
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Exception unused2) {
            // falls through to the empty string
        }
        return "";
    }

    public static String getSecondaryId(final Context context) {
        return ReflectionIdLoader.readPrimaryId(context);
    }

    public static String getPlatformName() {
        return isSupportedRom() ? StringCipher.decode(new byte[]{}, 148) : isNonReleaseBuild() ? StringCipher.decode(new byte[]{}, 88) : isIncrementalBuild() ? StringCipher.decode(new byte[]{}, 7) : StringDecoder.decode(new byte[]{}, 134);
    }

    public static String getTertiaryId(final Context context) {
        return ReflectionIdLoader.readTertiaryId(context);
    }

    public static boolean isNonReleaseBuild() {
        return DeviceFlags.isNonReleaseBuild;
    }

    public static boolean isIncrementalBuild() {
        return DeviceFlags.isIncrementalBuild;
    }

    public static boolean isSupportedRom() {
        return DeviceFlags.isMiuiRom;
    }
}
