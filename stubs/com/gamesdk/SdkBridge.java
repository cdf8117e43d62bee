/** Stand-in for the outside billing SDK's settings entry (README: Stand-ins): it keeps the game's settings; the SDK's callbacks are its interfaces only, this stand-in raises none. */
package com.gamesdk;

public final class SdkBridge {
    public static boolean debugEnabled;
    public static String gameName = "";
    public static int logEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setGameName(String name) {
        gameName = name;
    }

    public static void setLogEnabled(int enabled) {
        logEnabled = enabled;
    }

    public interface ErrorCallback {
        void onError(String message, int code);
    }

    public interface EventCallback {
        void onEvent(int type, String name, String value);
    }

    public interface ResponseCallback {
        void onResponse(String response);
    }

    public interface ResultCallback {
        void onResult(String name, int code, String value);
    }
}
