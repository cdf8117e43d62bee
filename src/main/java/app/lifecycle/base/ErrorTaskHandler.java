package app.lifecycle.base;

import ad.manager.AdInfo;

/** Agent of reward videos: load, show, close. */
public abstract class ErrorTaskHandler extends BaseNode {
    public abstract void onBegin(AdInfo adInfo);

    public abstract void onError(AdInfo adInfo);

    public abstract void onEnd(AdInfo adInfo);
}
