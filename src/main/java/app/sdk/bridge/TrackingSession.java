/*
 * A singleton that holds the last mini-game config string the game handed in, as the name of its
 * one Session. Reads go through getSession().getName().
 */
package app.sdk.bridge;

import android.content.Context;

/** The game's mini-game config: the last one the game handed in (getXyxConfigString reads it back). */
public class TrackingSession {
    public static final TrackingSession instance = new TrackingSession();
    public final Session session = new Session();
    public Callback callback;

    public static TrackingSession getInstance() {
        return instance;
    }

    public static Session getSession() {
        return instance.session;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void requestXyxConfig(Context context, String params) {
        // The context is not used. Each call replaces the previous string, so only the last one
        // handed in is kept.
        session.name = params;
    }

    public interface Callback {
    }

    public static class Session {
        public String name = "";

        public String getName() {
            return name;
        }
    }
}
