/*
 * Resolves app-private directories, one under internal files storage and one under external files
 * storage, creating each on first use and returning its absolute path.
 */
package app.util;

import android.content.Context;

import app.strings.StringCipher;

import java.io.File;

public final class StorageDirs {

    public static String getFilesSubdir(Context context, String subdir) {
        File dir = new File(context.getFilesDir(), subdir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getExternalStorageDir(final Context context) {
        // The subdirectory name is produced at runtime by StringCipher.decode.
        File dir = new File(context.getExternalFilesDir(null).getAbsolutePath(), StringCipher.decode(new byte[]{}, 140));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
