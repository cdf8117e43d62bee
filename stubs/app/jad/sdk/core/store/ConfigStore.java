/** Stand-in for the outside JAD ad network SDK: keeps the init config's app id where JadSdk.getAppId reads it (README: Stand-ins). */
package app.jad.sdk.core.store;

import app.jad.core.JadSdkConfig;
import app.jad.sdk.core.prefs.SingletonBase;

public class ConfigStore {
    public static void save(JadSdkConfig config) {
        SingletonBase.getInstance().putString("AppId", config.getAppId());
    }
}
