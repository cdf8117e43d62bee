package app.dialog;

import app.bootstrap.SdkManager;

/** The game's play-time rules for minors: the holiday calendar from the game's server, and the forced close after a failed check. */
public class UpdateManager {
    public static final UpdateManager instance = new UpdateManager();
    public boolean forceClose;

    public static UpdateManager getInstance() {
        return instance;
    }

    /** Asks the game's server for its holidays; the answer goes to the game's response callbacks. */
    public void handleHolidays() {
        SdkManager.getInstance().postToSystem(SdkManager.form("holidays"));
    }

    /** Whether the game closes after a failed real-name check. */
    public void setForceClose(boolean forceClose) {
        this.forceClose = forceClose;
    }
}
