/*
 * Declares onLoad, the one entry point that takes an AdRequest for loading; AdLoader implements
 * it.
 */
package app.ads.listener;

import app.ads.model.AdRequest;

public interface AdListener {
    void onLoad(AdRequest adRequest);
}
