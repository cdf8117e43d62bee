/*
 * Launches an installed app through its package-manager launch intent, returning whether an
 * activity was started.
 */
package app.launch.starter;

import android.content.Context;
import android.content.Intent;

import app.launch.LogUtil;

import text.codec.strings.util.decode.StringDecoder;
import text.codec.strings.util.decode.StringResourceDecoder;

public final class AppLauncher {

    public static boolean launchApp(Context context, String packageName) {

        try {

            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

            // Null means no launchable entry; false is returned without starting anything.
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }

        } catch (Exception e) {
            // Exceptions from lookup or start are logged, then false is returned.
            LogUtil.error(StringDecoder.decode(new byte[]{}, 24), StringResourceDecoder.decode(new byte[]{}, 100), e);
        }

        return false;
    }
}
