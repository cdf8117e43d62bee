/*
 * Stream helpers that read a stream to the end and close resources, logging any failure instead of
 * throwing it.
 */
package app.util.io;

import app.util.Logger;

import text.codec.StringDecoder;
import text.codec.TextDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class StreamUtils {
    /**
     * Reads in 8 KB chunks until read returns zero or less. Returns null after logging any
     * exception. The caller's stream is always closed, so it cannot be reused afterwards.
     */
    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, 8192);
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 187), TextDecoder.decode(new byte[]{}, 217), e);
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * Null is ignored. Close errors are logged and swallowed, so cleanup in a finally block cannot
     * hide the result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 254), e);
            }
        }
    }
}
