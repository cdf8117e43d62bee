/*
 * Stores one string value in a preference store and reads it back, with the store name and the
 * entry keys taken from the string decoder.
 */
package app.ad.sdk.core.internal.util.device;

import app.util.PrefsStore;
import lib.strings.codec.text.decode.StringDecoder;

public class Placeholder {

    public static PrefsStore prefs = new PrefsStore(
            StringDecoder.decode(new byte[]{}, 7)
    );

    public static void save(String value) {
        prefs.putString(StringDecoder.decode(new byte[]{}, 236), value);
    }

    public static String get() {
        return prefs.getString(StringDecoder.decode(new byte[]{}, 12), "");
    }
}
