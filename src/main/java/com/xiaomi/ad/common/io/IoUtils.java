/*
 * Stream helpers that drain an InputStream into a byte array, hex-encode bytes, and close streams
 * or HTTP connections without throwing. readBytes uses closeQuietly to release both streams it
 * touches.
 */
package com.xiaomi.ad.common.io;

import strings.core.runtime.codec.impl.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class IoUtils {

    /**
     * Consumes and closes the given stream, and returns null if any read throws.
     */
    public static byte[] readBytes(InputStream inputStream) {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
        try {
            while (true) {
                int readCount = inputStream.read(buffer, 0, 8192);
                // A read count of 0 or -1 ends the loop and returns everything gathered so far.
                if (readCount > 0) {
                    resultStream.write(buffer, 0, readCount);
                } else {
                    return resultStream.toByteArray();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(resultStream);
        }
    }

    public static String toHexString(byte[] bytes) {
        // A null array gives an empty string rather than null.
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b: bytes) {
            // Masking with 255 turns the signed byte into 0..255, so -1 gives ff and 10 gives a,
            // which the loop then pads to two characters.
            String hexString = Integer.toHexString(b & 255);
            while (hexString.length() < 2) {
                hexString = StringDecoder.decode(new byte[]{},24) + hexString;
            }
            builder.append(hexString);
        }
        return builder.toString();
    }

    /**
     * Close failures are swallowed so cleanup in finally blocks cannot replace the caller's result
     * or exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
