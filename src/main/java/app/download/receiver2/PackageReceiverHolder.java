/*
 * Holds one broadcast receiver that drops a package's RangeState entry from the AppRuntime map
 * when a broadcast with one specific action arrives. It reads the package name from the intent's
 * data URI.
 */
package app.download.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import support.strings.codec.internal.decode.StringDecoder;

public class PackageReceiverHolder {

    public static PackageReceiverHolder instance;

    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, any other action, or missing data all return without touching the
            // map.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(StringDecoder.decode(new byte[] {}, 160), action)) {
                Uri data = intent.getData();
                if (data == null) {
                    return;
                }
                // The scheme-specific part, the URI text after the scheme's colon, is used as the
                // entries key. An empty value is skipped.
                String packageName = data.getSchemeSpecificPart();
                if (!TextUtils.isEmpty(packageName)) {
                    AppRuntime.getInstance().entries.remove(packageName);
                }
            }
        }
    };
}
