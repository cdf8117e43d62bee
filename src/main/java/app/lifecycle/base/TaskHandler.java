package app.lifecycle.base;

import ad.manager.AdInfo;

/** Agent of the message (native and feed) formats: the loads of each. */
public abstract class TaskHandler extends BaseNode {
    public abstract void onLoad(AdInfo adInfo);

    public abstract void onRequest(AdInfo adInfo);

    public abstract void onFetch(AdInfo adInfo);

    public abstract void onStart(AdInfo adInfo);

    public abstract void onQueue(AdInfo adInfo);
}
