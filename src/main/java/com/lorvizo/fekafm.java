/*
 * Routes log messages to a single replaceable listener, or to the Android error log when none is
 * set. The class also declares native entry points whose bodies are not written in Java.
 */
package com.lorvizo;

import android.util.Log;

import app.text.codec.impl.runtime.ByteStringDecoder;

public class fekafm {
    private static Listener listener;

    public interface Listener {
        void onLog(int level, String tag, String msg);
    }

    /**
     * Only the latest listener receives messages; passing null restores the fallback.
     */
    public static void setListener(Listener l) {
        listener = l;
    }

    public static void dispatchLog(int level, String tag, String msg) {
        // Reading the field once means a concurrent setListener call cannot make it null between
        // the check and the call.
        Listener current = listener;
        if (current != null) {
            current.onLog(level, tag, msg);
        } else {
            // The fallback writes a fixed tag and message and drops the caller's level, tag and
            // text.
            Log.e(ByteStringDecoder.decode(new byte[]{}, 86),
                    ByteStringDecoder.decode(new byte[]{}, 233));
        }
    }

    public static native void DdodBlZdeRBnwyZ(int first, int second);
    public static native void KxvlzJbqDgTlAVd(String value);
    public static native void OeDEmPUTT(String value);
    public static native void kxlrbOr(int first, int second);
    public static native void mOfuOSP(String first, String second, String third);
    public static native void rxhYthSKiGfaHUDoXy(String first, String second, String third);
    public static native void sqHpZmBgaJ(String value);
    public static native void wgxHuA(int value);
}
