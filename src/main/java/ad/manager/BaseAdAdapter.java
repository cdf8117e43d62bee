/*
 * Base class for an ad-network adapter that routes ad requests to per-format agent objects. Each
 * public entry point (loadAD, openAD, closeAD, clearTimeOutAd) reads the AdInfo type, compares it
 * with decoded constants and calls one method on the matching agent. A null agent is skipped
 * silently, and an unmatched type is reported back through adInfo.reportError. loadAD can postpone
 * dispatch until baseInitAgent is enabled or until the configured delay has passed; subclasses
 * fill in the agents and override the lifecycle hooks.
 */
package ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.assets.payload.LogUtils;
import app.assets.payload.MainThreadUtils;
import app.lifecycle.base.BaseNode;
import app.lifecycle.base.BaseTaskHandler;
import app.lifecycle.base.Dispatcher;
import app.lifecycle.base.ErrorTaskHandler;
import app.lifecycle.base.FullTaskHandler;
import app.lifecycle.base.RequestTask;
import app.lifecycle.base.TaskHandler;
import app.ad.view.MutableAdData;
import app.text.codec.impl.decoder.ByteStringDecoder;
import app.text.codec.impl.decoder.StringDecoder;

public abstract class BaseAdAdapter {

    public String TAG;
    /**
     * Gates loading: while it is non-null and its enabled flag is false, loadAD keeps rescheduling
     * itself and loadAdSource forwards sources to it.
     */
    public Dispatcher baseInitAgent;

    /**
     * One agent per ad format; the dispatch methods only ever call an agent after checking it for
     * null, so any of these may stay unset.
     */
    public BaseTaskHandler baseBannerAgent;
    public TaskHandler baseMsgAgent;
    public FullTaskHandler baseIntersitialAgent;
    public ErrorTaskHandler baseRewardVideoAgent;
    public RequestTask baseSplashAgent;

    /**
     * Extra wait before dispatch; loadAD multiplies it by 1000, and 0 means dispatch at once.
     */
    private int delayLoadAdTime = 0;


    public BaseAdAdapter() {
        // getLogTag is overridable and runs here, so a subclass override executes before that
        // subclass's own field initializers have run.
        TAG = getLogTag();
    }

    public String getLogTag() {
        return BaseAdAdapter.class.getSimpleName();
    }

    public abstract String getName();

    public void applicationAttachBaseContext(Application app, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public boolean init(Activity activity) {
        return true;
    }


    public void openSplash(String adSpaceId, String appId, String appSecret, String appName) {
        if (baseSplashAgent != null) {
            // The splash agent is handed the init dispatcher before launch, so it must be wired
            // before onLaunch is called.
            baseSplashAgent.handler = baseInitAgent;
            baseSplashAgent.onLaunch(adSpaceId, appId, appSecret, appName);
        } else {
            LogUtils.logDebugMessage(TAG,
                    ByteStringDecoder.decode(new byte[]{}, 234));
        }
    }

    public MutableAdData getNativeAd(AdInfo adInfo) {
        return null;
    }

    public void loadAdSource(final AdSource source) {
        if (baseInitAgent != null && !baseInitAgent.enabled) {
            // Only a present but not yet enabled dispatcher receives the source; otherwise the
            // call does nothing, and the callback overrides nothing.
            baseInitAgent.dispatch(source, new Dispatcher.Callback() {
            });
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void loadAndShowAD(AdInfo adInfo) {
    }


    /**
     * 加载AD
     */
    public void loadAD(final AdInfo adInfo) {
        String type = null;
        LogUtils.logDebugTagged(TAG, StringDecoder.decode(new byte[]{}, 247) + adInfo.getType());


        type = adInfo.getType();
        // Init readiness is checked before the delay: a disabled dispatcher causes a full loadAD
        // retry, while a pending delay only schedules dispatchAction.
        if ((baseInitAgent != null && !baseInitAgent.enabled)
                || delayLoadAdTime != 0) {
            LogUtils.logDebugTagged(TAG, adInfo.getEventId() + StringDecoder.decode(new byte[]{}, 13)
                    + adInfo.getType());
            // A retry reruns these checks, so with delayLoadAdTime 3 and a dispatcher enabled by
            // the retry, loadAD waits 2000 first and then schedules dispatch with 3000.
            MainThreadUtils.postDelayed2(baseInitAgent != null && !baseInitAgent.enabled ? new Runnable() {
                @Override
                public void run() {
                    loadAD(adInfo);
                }
            } : new Runnable() {

                @Override
                public void run() {
                    // The delayed path calls dispatchAction directly, because calling loadAD again
                    // would see the same non-zero delay and reschedule without end.
                    dispatchAction(adInfo.getType(), adInfo);
                }
            }, baseInitAgent != null && !baseInitAgent.enabled ? 2000 : delayLoadAdTime * 1000);
            return;
        }
        dispatchAction(type, adInfo);
    }

    private void dispatchAction(String type, AdInfo adInfo) {
        // Branches are tested in order and the first type match wins, so a type equal to two
        // constants only reaches the earlier agent.
        if (type.equals(ByteStringDecoder.decode(new byte[]{}, 178))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onLoad(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 16))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.onBegin(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 239))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onStart(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 54))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.onFinish(adInfo);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 28))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onRequest(adInfo);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 100))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onFetch(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 174))
                || type.equals(StringDecoder.decode(new byte[]{}, 195))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onStart(adInfo);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 132))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.onBegin(adInfo);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 196))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onQueue(adInfo);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 217))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onPrepare(adInfo);
            }
        } else {
            // Unknown types are not thrown; the failure is reported on the AdInfo itself with an
            // empty first argument.
            adInfo.reportError("", StringDecoder.decode(new byte[]{}, 157));
        }
    }


    /**
     * 展示广告
     *
     * @param host 展示信息
     */
    public void openAD(AdInfo adInfo, final ActivityHost host) {
        // Unlike loadAD, showing ignores the dispatcher state and delay and acts immediately.
        LogUtils.logDebugTagged(TAG, ByteStringDecoder
                .decode(new byte[]{}, 196) + adInfo.getType());
        String type = adInfo.getType();

        if (type.equals(ByteStringDecoder.decode(new byte[]{}, 174))) {
            // 该类型不做处理
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 117))) {
            if (baseBannerAgent != null) {
                // Banner and splash display receive the host; the interstitial and reward video
                // calls get only the AdInfo.
                baseBannerAgent.onDispatch(adInfo, host);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 99))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onStop(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 202))) {
            // 开屏屏的广告事件
            if (baseSplashAgent != null) {
                baseSplashAgent.onRoute(adInfo, host);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 131))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.onError(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 206))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onResume(adInfo);
            }
        } else {
            // Any type that no branch matches ends up here, reported like unknown types in
            // dispatchAction.
            adInfo.reportError("", StringDecoder
                    .decode(new byte[]{}, 215));
        }
    }

    /**
     * 关闭播放
     */
    public void closeAD(AdInfo adInfo) {
        LogUtils.logDebugTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 177) + adInfo.getType());
        String type = adInfo.getType();

        if (type.equals(ByteStringDecoder.decode(new byte[]{}, 190))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.onEnd(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 25))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onEnd(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 66))) {
            // 开屏屏的广告事件
            if (baseSplashAgent != null) {
                // Splash close resets the agent without passing the AdInfo.
                baseSplashAgent.onReset();
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 194))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.onEnd(adInfo);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 255))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onClose(adInfo);
            }
        } else {
            // Unmatched close types are reported in the same way as unmatched load and show types.
            adInfo.reportError("", StringDecoder
                    .decode(new byte[]{}, 109));
        }

    }

    /**
     * 清除超时的广告
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        LogUtils.logDebugTagged(TAG, ByteStringDecoder
                .decode(new byte[]{}, 244) + adInfo.getType());
        String type = adInfo.getType();

        // Every agent type can be assigned to a BaseNode, which lets one shared fail-and-clear
        // sequence run for whichever agent is selected.
        BaseNode agentNode = null;
        if (type.equals(ByteStringDecoder.decode(new byte[]{}, 134))
                || type.equals(StringDecoder.decode(new byte[]{}, 36))
                || type.equals(StringDecoder.decode(new byte[]{}, 239))
                || type.equals(StringDecoder.decode(new byte[]{}, 168))
                || type.equals(StringDecoder.decode(new byte[]{}, 202))
                || type.equals(ByteStringDecoder.decode(new byte[]{}, 150)) && false
                || type.equals(StringDecoder.decode(new byte[]{}, 229))
                || type.equals(StringDecoder.decode(new byte[]{}, 207))
                || type.equals(ByteStringDecoder.decode(new byte[]{}, 108))) {
            agentNode = baseMsgAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 6))) {
            agentNode = baseBannerAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 130))
                || type.equals(StringDecoder.decode(new byte[]{}, 226))) {
            agentNode = baseIntersitialAgent;
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 73))) {
            // 开屏屏的广告事件
            agentNode = baseSplashAgent;
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 150))) {
            agentNode = baseRewardVideoAgent;
        } else {
            // Returning here keeps the null check below for a known type whose agent is unset,
            // which exits quietly without a report.
            adInfo.reportError("", StringDecoder
                    .decode(new byte[]{}, 242));
            return;
        }

        if (agentNode == null) {
            return;
        }

        // The agent is told the failure status first and only then cleared of this AdInfo, so the
        // fail step can still see the entry.
        agentNode.fail(adInfo.getStatusCode());
        agentNode.clear(adInfo);
    }



    /**
     * No range check is made; whatever value is stored here feeds the non-zero test and the
     * multiplication in loadAD.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }


    /**
     * Each concrete adapter must supply its own check for the given AdInfo.
     */
    public abstract void checkAD(AdInfo adInfo);
}
