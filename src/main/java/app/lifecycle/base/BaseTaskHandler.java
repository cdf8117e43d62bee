package app.lifecycle.base;

import ad.manager.ActivityHost;
import ad.manager.AdInfo;

/** Agent of banners: load, show in a host, close. */
public abstract class BaseTaskHandler extends BaseNode {
    public abstract void onBegin(AdInfo adInfo);

    public abstract void onDispatch(AdInfo adInfo, ActivityHost host);

    public abstract void onEnd(AdInfo adInfo);
}
