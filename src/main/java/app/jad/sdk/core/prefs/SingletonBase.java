package app.jad.sdk.core.prefs;

import app.prefs.PrefsStore;

/**
 * The ad network part's settings store, the same one app.prefs.PrefsStore keeps.
 */
public final class SingletonBase {

    public static PrefsStore getInstance() {
        return PrefsStore.getInstance();
    }
}
