/** Stand-in for the outside JAD ad network SDK: its connectivity receiver (README: Stand-ins). */
package app.jad.sdk.core.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.Logger;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("[net] " + intent.getAction());
    }
}
