package ad.manager;

import adsdk.core.ads.manager.AdSdk;

/** The ad settings the game ships: whether ads are on (AdSdk's ad switch). */
public class AssetConfigManager {
    public static AssetConfigManager instance;

    public static synchronized AssetConfigManager sharedInstance() {
        if (instance == null) {
            instance = new AssetConfigManager();
        }
        return instance;
    }

    public boolean isAdEnabled() {
        return AdSdk.getInstance().isEnabled();
    }
}
