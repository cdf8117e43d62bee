/* Stand-in for the host game's Application (the game that embeds this SDK is not rebuilt; README: Stand-ins). */
package game.host;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import app.util.AppContext;
import sdk.manager.StringResourceDecoder;

/** Starts the SDK as a game does, and goes into the game once the consent screen lets it. */
public class GameApplication extends Application implements StringResourceDecoder.Service {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        StringResourceDecoder.getInstance(this).service = this;
    }

    /** Consent given: the game screen. */
    @Override
    public void finish() {
        startActivity(new Intent(this, GameActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Consent declined: the game does not start. */
    @Override
    public void stop() {
        Log.i("GameApplication", "consent declined, the game does not start");
    }
}
