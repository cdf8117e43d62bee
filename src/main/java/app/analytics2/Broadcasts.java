/*
 * Sends one of two fixed broadcast intents for a state change and one of two for a refresh, picked
 * by the boolean argument. Both go out through the application object.
 */
package app.analytics2;

import android.app.Application;
import android.content.Intent;

import app.util.AppContext;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

public class Broadcasts {
    public static void sendStateBroadcast(boolean state) {
        // The chosen action depends only on the flag, and the intent carries no extras.
        Intent intent = state ?
                new Intent(ByteStringDecoder.decode(new byte[] {}, 243)) :
                new Intent(StringDecoder.decode(new byte[] {}, 19));
        AppContext.getApplication().sendBroadcast(intent);
    }

    public static void sendRefreshBroadcast(boolean state) {
        Intent intent = state ?
                new Intent(ByteStringDecoder.decode(new byte[] {}, 133)) :
                new Intent(ByteStringDecoder.decode(new byte[] {}, 50));
        AppContext.getApplication().sendBroadcast(intent);
    }
}
