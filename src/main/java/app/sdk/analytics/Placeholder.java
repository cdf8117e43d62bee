/*
 * An abstract analytics channel that extends AnalyticsDelegate with hooks for the application's
 * startup and for the game's own calls: levels, rewards, purchases, sign-in and pages. A concrete
 * subclass implements every hook, and callers reach them through this type.
 */
package app.sdk.analytics;

import android.app.Application;
import android.content.Context;

import app.analytics.core.AnalyticsDelegate;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics channel that also takes the application's start and the game calls
 * (levels, items, profile, pages).
 */
public abstract class Placeholder extends AnalyticsDelegate {
    public abstract void applicationOnCreate(Application application);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void setDebugMode(boolean debugMode);

    public abstract void setOpenGLContext(GL10 context);

    /**
     * Records an event with its string parameters and one numeric value.
     */
    public abstract void eventValue(Context context, String event, HashMap<String, String> params, int value);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String extra);

    public abstract void failLevel(String level, String extra);

    /**
     * Rewards a named item with an amount, a price and a source code.
     */
    public abstract void bonus(String item, int amount, double price, int source);

    /**
     * Rewards a plain coin amount with a source code, with no item.
     */
    public abstract void bonus(double coin, int source);

    public abstract void setPlayerLevel(int level);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    public abstract void setFirstLaunchEvent(Context context, List<String> events);

    public abstract void profileSignIn(String id);

    /**
     * Signs in with a provider name as well as the id; the single-argument overload gives only the
     * id.
     */
    public abstract void profileSignIn(String provider, String id);

    public abstract void profileSignOff();

    public abstract void onPageStart(String page);

    public abstract void onPageEnd(String page);
}
