package app.lifecycle.base;

import ad.manager.ActivityHost;
import ad.manager.AdInfo;

/** Agent of splash ads: the launch splash (started through the start agent), load, show in a host, reset. */
public abstract class RequestTask extends BaseNode {
    public Dispatcher handler;

    public abstract void onLaunch(String adSpaceId, String appId, String appSecret, String appName);

    public abstract void onFinish(AdInfo adInfo);

    public abstract void onRoute(AdInfo adInfo, ActivityHost host);

    public abstract void onReset();
}
