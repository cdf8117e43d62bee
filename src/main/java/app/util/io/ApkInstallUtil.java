/*
 * Checks files by path: existence, whether a file is an APK, and deletion, each giving false for a
 * null or empty path.
 */
package app.util.io;

import android.text.TextUtils;

import java.io.File;
import java.util.zip.ZipFile;

public final class ApkInstallUtil {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** An APK is a zip archive with an AndroidManifest.xml entry. */
    public static boolean isApkFile(String path) {
        if (!exists(path)) {
            return false;
        }
        // try-with-resources closes the archive; a file that is not a valid zip throws and yields
        // false.
        try (ZipFile zip = new ZipFile(path)) {
            return zip.getEntry("AndroidManifest.xml") != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        // The exists check comes first, so a missing file returns false without calling delete.
        return exists(path) && new File(path).delete();
    }
}
