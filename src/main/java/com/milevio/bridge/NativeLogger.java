/*
 * Passes log strings onward unless a value read from the SDK app key matches a fixed string:
 * logIfEnabled queues them for upload, and reportToNative sends them to native code in debug mode.
 */
package com.milevio.bridge;

import app.common.util.codec.text.ByteStringDecoder;
import app.common.util.codec.text.StringDecoder;
import app.bootstrap.SdkManager;
import app.net.sign.LogUploader;

public class NativeLogger {
    public static void logIfEnabled(int mainType, String logString) {
        // Skips the upload only when the app key exists and its value matches.
        if (SdkManager.getInstance().getAppKey() != null && SdkManager.getInstance().getAppKey().getString(ByteStringDecoder.decode(new byte[0], 48), "").equals(ByteStringDecoder.decode(new byte[0], 60))) {
            return;
        }
        LogUploader.getDefault().enqueue(logString);
    }

    public static void reportToNative(int mainType, String logString) {
        try {
            // A null app key also lets the report through; any throw is just printed.
            if (SdkManager.getInstance().getAppKey() == null || !SdkManager.getInstance().getAppKey().getString(StringDecoder.decode(new byte[0], 248), "").equals(ByteStringDecoder.decode(new byte[0], 11))) {
                if (SdkManager.getInstance().isDebugEnabled()) {
                    CsJHFLTWv(mainType, logString);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static native void CsJHFLTWv(int mainType, String logString);
}
