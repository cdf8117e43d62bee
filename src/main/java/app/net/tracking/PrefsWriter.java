/*
 * Stores one string under a key in a private SharedPreferences file as a Runnable, so the write
 * can be handed to any thread or executor.
 */
package app.net.tracking;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsWriter implements Runnable {

    public final Context context;
    public final String  prefsName;
    public final String  key;
    public final String  value;

    public PrefsWriter(Context context, String prefsName, String key, String value) {
        this.context   = context;
        this.prefsName = prefsName;
        this.key       = key;
        this.value     = value;
    }

    @Override
    public void run() {
        // Without a context there is nothing to write to, so the run does nothing.
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            // commit writes synchronously; its result is ignored and any exception is dropped, so
            // a failed write leaves no trace.
            editor.commit();
        }
        catch (Exception ex) {}
    }
}
