/*
 * Persists a yes/no flag as one of two string values in a lazily created PrefsStore and reads it
 * back for an access check; saveFlag and isFlagSet each create the shared store on first use,
 * whichever runs first.
 */
package app.util;

import android.text.TextUtils;

import strings.protect.codec.runtime.impl.SecondStringDecoder;
import strings.protect.codec.runtime.impl.StringDecoder;

public final class FlagConfig {
    public static PrefsStore store;

    public static void saveFlag(boolean ok) {
        if (store == null) {
            store = new PrefsStore(StringDecoder.decode(new byte[]{}, 214));
        }
        store.putString(StringDecoder.decode(new byte[]{}, 190), ok ? StringDecoder.decode(new byte[]{}, 87) : StringDecoder.decode(new byte[]{}, 165));
    }

    public static boolean isAllowed(boolean disableLogic) {
        // Passing true grants access without reading the stored flag.
        if (disableLogic) return true;
        return isFlagSet();
    }

    public static boolean isFlagSet() {
        if (store == null) {
            store = new PrefsStore(SecondStringDecoder.decode(new byte[]{}, 228));
        }
        String yes = store.getString(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 155));
        return TextUtils.equals(yes, SecondStringDecoder.decode(new byte[]{}, 150));
    }
}
