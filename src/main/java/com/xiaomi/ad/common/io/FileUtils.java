/*
 * Writes a string or byte array to a file, replacing its contents, and reads a whole file back as
 * a string. writeString adds a suffix and passes the bytes to writeBytes, which returns a success
 * flag and deletes the file when a write fails. readString returns null when reading fails, and
 * both paths close their streams through IoUtils.closeQuietly.
 */
package com.xiaomi.ad.common.io;

import com.xiaomi.ad.common.util.MLog;

import strings.core.runtime.codec.impl.SecondStringDecoder;
import strings.core.runtime.codec.impl.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
    public static boolean writeString(String data, File file) {
        if (data == null) {
            return false;
        }
        // The text plus a decoded suffix is encoded with the platform default charset; null data
        // returns false without touching the file.
        return writeBytes((data + SecondStringDecoder.decode(new byte[]{-89}, 173)).getBytes(), file);
    }

    public static String readString(File file) {
        if (file == null) {
            return null;
        }
        String content = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read; an IOException
            // leaves content null.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            content = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return content;
    }

    public static boolean writeBytes(byte[] data, File file) {
        FileOutputStream fos = null;
        boolean isSuccess = false;
        if (data == null) {
            return false;
        }
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            isSuccess = true;
        } catch (Exception ex) {
            MLog.e(StringDecoder.decode(new byte[]{},89), StringDecoder.decode(new byte[]{},159), ex);
            // A failed write removes the file so no partial output is left behind, and isSuccess
            // stays false.
            if (file.exists()) {
                file.delete();
            }
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return isSuccess;
    }
}
