package app.lifecycle.base;

import ad.manager.AdInfo;
import app.assets.payload.LogUtils;

/** An ad adapter's agent for one group of ad formats; every agent can drop an ad that failed or timed out. */
public abstract class BaseNode {

    /** An ad of this agent failed with this code and is being cleared. */
    public void fail(int code) {
        LogUtils.logDebugTagged(getClass().getSimpleName(), "clearing ad after status " + code);
    }

    /** Drops the ad from the agent's handlers. */
    public abstract void clear(AdInfo adInfo);
}
