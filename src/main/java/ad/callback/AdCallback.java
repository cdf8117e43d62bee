/*
 * Declares the callback that hands back ad settings and ad parameters together.
 */
package ad.callback;

import ad.model.AdParams;
import ad.model.AdSettings;

public interface AdCallback {
    /**
     * Receives both objects in a single call; neither is checked for null here.
     */
    void onResult(AdSettings adSettings, AdParams adParams);
}
