/* Stand-in for the host game's Application (the game that embeds this SDK is not rebuilt; README: Stand-ins). */
package game.host;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ad.manager.AdController;
import adsdk.core.ads.manager.AdSdk;
import app.bootstrap.SdkManager;
import app.util.AppContext;
import sdk.ads.holder.core.AdHolderManager;
import sdk.manager.StringResourceDecoder;

/** Starts the SDK as a game does, and goes into the game once the consent screen lets it. */
public class GameApplication extends Application implements StringResourceDecoder.Service {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkManager.getInstance().init(this);
        AdHolderManager.attachBaseContext(this, base);
        AdController.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        AdSdk.getInstance().loadPlugin("ad.fullscreen.MediationAdapter");
        AdController.getInstance().applicationOnCreate(this);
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
