package app.lifecycle.base;

import ad.manager.AdInfo;

/** Agent of interstitials: two loads, two shows, two closes (one per interstitial format). */
public abstract class FullTaskHandler extends BaseNode {
    public abstract void onStart(AdInfo adInfo);

    public abstract void onPrepare(AdInfo adInfo);

    public abstract void onStop(AdInfo adInfo);

    public abstract void onResume(AdInfo adInfo);

    public abstract void onEnd(AdInfo adInfo);

    public abstract void onClose(AdInfo adInfo);
}
