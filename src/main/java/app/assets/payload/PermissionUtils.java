package app.assets.payload;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int perm = ContextCompat.checkSelfPermission(context, permission);
            return perm == PackageManager.PERMISSION_GRANTED;
        } else {
            int perm = context.getPackageManager().checkPermission(
                    permission,
                    context.getPackageName());
            return perm == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity context, String... list) {
        if (null == list || list.length <= 0) {
            return;
        }
        try {
            ActivityCompat.requestPermissions(context, list, 1);
        } catch (Exception e) {
        }
    }

    public static boolean isPermissionDeclared(Context context, String perm) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            // An app that requests no permissions has no array at all
            if (requestedPermissions == null) {
                return false;
            }
            for (int i = 0; i < requestedPermissions.length; i++) {
                if (requestedPermissions[i].contains(perm)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return false;
    }

    public static boolean isRuntimePermissionSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

}
