/*
 * Main-thread startup task that registers AppInstallReceiver once per instance, for two decoded
 * actions limited to one decoded data scheme.
 */
package app.startup;

import android.app.Application;
import android.content.IntentFilter;

import app.download.tracker.AppInstallReceiver;
import sdk.util.text.codec.strings.StringCodec;
import sdk.util.text.codec.strings.StringDecoder;

public class ReceiverRegisterTask implements Placeholder {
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
        filter.addAction(StringDecoder.decode(new byte[]{}, 247));
        filter.addAction(StringCodec.decode(new byte[]{}, 202));
        // Once a data scheme is set, an intent matches only if its data uses that scheme, so a
        // matching broadcast must carry a data URI.
        filter.addDataScheme(StringCodec.decode(new byte[]{}, 33));
        application.registerReceiver(new AppInstallReceiver(), filter);
    }
}
