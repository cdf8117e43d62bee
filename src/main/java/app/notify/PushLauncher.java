package app.notify;

import android.app.Activity;

import app.launch.IntentLauncher;

/** Opens a message page (agreement, privacy, notice) through the SDK's link launcher. */
public class PushLauncher {

    public static final PushLauncher instance = new PushLauncher();

    public static PushLauncher shared() {
        return instance;
    }

    public boolean openMessage(Activity activity, String url, String title, String extra) {
        return IntentLauncher.openLink(url, false, 0);
    }
}
