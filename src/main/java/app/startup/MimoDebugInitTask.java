/*
 * Main-thread startup task that registers DebugReceiver for two decoded actions. Depending on
 * which action arrives, the receiver turns the saved PrivacyConfig flag and the MimoSdk debug
 * switch both off or both on.
 */
package app.startup;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.mimo.sdk.MimoSdk;

import app.util.PrivacyConfig;
import sdk.util.text.codec.strings.StringCodec;
import sdk.util.text.codec.strings.StringDecoder;

@SuppressLint("LongLogTag")
public class MimoDebugInitTask implements Placeholder {
    /**
     * Stops the same instance from registering twice. initAll creates a new instance on each run,
     * so the guard does not carry over between runs.
     */
    public boolean registered;

    @Override
    public boolean isAsync() {
        return false;
    }

    @Override
    public void init(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringCodec.decode(new byte[]{}, 63));
        filter.addAction(StringCodec.decode(new byte[]{}, 104));
        // From API 33 the receiver is registered as not exported, so other apps cannot reach it.
        // Older releases use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(new DebugReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(new DebugReceiver(), filter);
        }
    }

    public static final class DebugReceiver extends BroadcastReceiver {
        public DebugReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            // One decoded action saves false and turns MimoSdk debug off, and the other saves true
            // and turns it on. Any other action changes nothing.
            if (TextUtils.equals(action, StringCodec.decode(new byte[]{}, 83))) {
                PrivacyConfig.saveFlag(false);
                MimoSdk.setDebugOn(false);
                Log.e(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 174));
            } else if (TextUtils.equals(action, StringDecoder.decode(new byte[]{}, 131))) {
                PrivacyConfig.saveFlag(true);
                MimoSdk.setDebugOn(true);
                Log.e(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 31));
            }
        }
    }
}
