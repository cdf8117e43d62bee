/*
 * Holds the application Context and Configuration in static volatile fields set by init, and
 * derives the app's identity values from them: package name, app id, version name, a digest of the
 * signing certificate, and the client header joining package and version. Every getter but
 * getAppId and getConfiguration uses context directly, so init must run first.
 */
package com.xiaomi.onetrack.event.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.util.Logger;

/** The application and configuration the tracking code was created with (OneTrack.createInstance). */
public class AppContext {
    private static volatile Context context;
    private static volatile Configuration configuration;

    public static void init(Context ctx, Configuration config) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held by the static field.
        context = ctx.getApplicationContext();
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getAppId() {
        // Before init the configuration is null, and this yields an empty string instead of
        // throwing.
        return configuration == null ? "" : configuration.getAppId();
    }

    private static PackageInfo packageInfo(int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
    }

    public static String getAppVersionName() {
        try {
            return packageInfo(0).versionName;
        } catch (Exception e) {
            Logger.error(Logger.buildTag("AppContext"), "version name: " + e);
            return "";
        }
    }

    /** Digest of the app's signing certificate: identifies this app to the config server. */
    @SuppressWarnings("deprecation")
    public static String getClientSecret() {
        try {
            // Only the first signature entry is hashed; any failure, including a missing package
            // or an empty signatures array, is logged and gives an empty string.
            return DigestUtils.hashStringSafe(packageInfo(PackageManager.GET_SIGNATURES).signatures[0].toCharsString());
        } catch (Exception e) {
            Logger.error(Logger.buildTag("AppContext"), "signature: " + e);
            return "";
        }
    }

    /** The client header of uploads: package and version of the app. */
    public static String getClientHeader() {
        return getPackageName() + "/" + getAppVersionName();
    }
}
