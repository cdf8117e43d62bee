/*
 * One shared instance reads meta-data through SdkManager's getAppKey bundle.
 */
package adsdk.core.base.runtime.meta;

import android.os.Bundle;

import app.bootstrap.SdkManager;

/** Values of the application's manifest meta-data, by name ("" when absent). */
public final class AppMeta {
    public static final AppMeta instance = new AppMeta();

    public static AppMeta getInstance() {
        return instance;
    }

    public String getValue(String name) {
        Bundle metaData = SdkManager.getInstance().getAppKey();
        Object value = metaData == null ? null : metaData.get(name);
        // A missing bundle or key gives ""; any other value gives its String.valueOf text, so an
        // int 5 becomes "5".
        return value == null ? "" : String.valueOf(value);
    }
}
