package app.location;

import app.prefs.PrefsStore;

/**
 * The time of the last location read, kept in the prefs so the read window survives restarts.
 */
public final class LocationTimeStore {
    public static final String KEY = "last_loc_time";
    public static final LocationTimeStore INSTANCE = new LocationTimeStore();

    public static LocationTimeStore getInstance() {
        return INSTANCE;
    }

    public long getLastTime() {
        String value = PrefsStore.getInstance().getString(KEY);
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setLastTime(long time) {
        PrefsStore.getInstance().put(KEY, String.valueOf(time));
    }
}
