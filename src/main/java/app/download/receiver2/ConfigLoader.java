/*
 * Builds its helper from the AdReporter singleton inside the constructor, so helper is set once
 * construction returns.
 */
package app.download.receiver2;

import android.content.Context;

import support.tracking.core.AdReporter;
import support.tracking.core.Placeholder;

public class ConfigLoader {

    public Placeholder helper;

    public ConfigLoader(Context context) {
        loadHelper();
    }

    public void loadHelper() {
        helper = AdReporter.getInstance().create();
    }
}
