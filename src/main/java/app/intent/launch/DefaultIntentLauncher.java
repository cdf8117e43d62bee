/*
 * Builds an Intent from a URI string, a package name or both, and starts it as an activity. launch
 * parses the URI, pins it to the package if that package is installed, or else uses that package's
 * launch intent. launchIntent first tries a copy with a package picked by IntentResolver, then the
 * intent as given.
 */
package app.intent.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.deviceid.DeviceInfo;
import app.util.Logger;

import java.net.URISyntaxException;

public class DefaultIntentLauncher implements IntentLauncher {
    @Override
    public boolean launch(Context context, String originIntent, String packageName) {
        Intent intent = null;
        try {
            if (!TextUtils.isEmpty(originIntent)) {
                intent = Intent.parseUri(originIntent, 0);
                // With no explicit class in the URI, the target is chosen by action, data and the
                // package set below.
                intent.setComponent(null);
                intent.setSelector(null);
            }
        } catch (URISyntaxException e) {
            Logger.errorThrowable(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 145),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 97), e);
        }

        if (!TextUtils.isEmpty(packageName) && DeviceInfo.isPackageInstalled(context, packageName)) {
            if (intent == null) {
                // If the package has no launch intent, this yields null and launch returns false.
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                intent.setPackage(packageName);
            }
        }

        if (intent != null) {
            // Needed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return launchIntent(context, intent);
        }

        return false;
    }

    public final boolean startActivitySafely(Intent intent, Context context) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 执行意图
     */

    public boolean launchIntent(Context context, Intent intent) {
        boolean started = false;

        if (context == null || intent == null) {
            Logger.error(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 103),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 133));
            return false;
        }

        // The original intent stays untouched, so the retry below still runs if the resolved copy
        // fails.
        if (TextUtils.isEmpty(intent.getPackage())) {
            Intent copyIntent = new Intent(intent);
            IntentResolver.resolvePackage(copyIntent, context);

            started = startActivitySafely(copyIntent, context);
        }

        if (!started) {
            started = startActivitySafely(intent, context);
        }

        return started;
    }

}
