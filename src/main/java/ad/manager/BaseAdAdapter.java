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
    public Dispatcher baseInitAgent;

    public BaseTaskHandler baseBannerAgent;
    public TaskHandler baseMsgAgent;
    public FullTaskHandler baseIntersitialAgent;
    public ErrorTaskHandler baseRewardVideoAgent;
    public RequestTask baseSplashAgent;

    private int delayLoadAdTime = 0;


    public BaseAdAdapter() {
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
            baseSplashAgent.handler = baseInitAgent;
            baseSplashAgent.onLaunch(adSpaceId, appId, appSecret, appName);
        } else {
            LogUtils.logDebugMessage(TAG,
                    ByteStringDecoder.decode(new byte[]{}, 234));
        }
    }

    public MutableAdData getNativeAd(AdInfo msg) {
        return null;
    }

    public void loadAdSource(final AdSource item) {
        if (baseInitAgent != null && !baseInitAgent.enabled) {
            baseInitAgent.dispatch(item, new Dispatcher.Callback() {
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

    public void loadAndShowAD(AdInfo msg) {
    }


    /**
     * 加载AD
     */
    public void loadAD(final AdInfo msg) {
        String type = null;
        LogUtils.logDebugTagged(TAG, StringDecoder.decode(new byte[]{}, 247) + msg.getType());


        type = msg.getType();
        if ((baseInitAgent != null && !baseInitAgent.enabled)
                || delayLoadAdTime != 0) {
            LogUtils.logDebugTagged(TAG, msg.getEventId() + StringDecoder.decode(new byte[]{}, 13)
                    + msg.getType());
            MainThreadUtils.postDelayed2(baseInitAgent != null && !baseInitAgent.enabled ? new Runnable() {
                @Override
                public void run() {
                    loadAD(msg);
                }
            } : new Runnable() {

                @Override
                public void run() {
                    loadAD(msg);
                }
            }, baseInitAgent != null && !baseInitAgent.enabled ? 2000 : delayLoadAdTime * 1000);
            return;
        }
        dispatchAction(type, msg);
    }

    private void dispatchAction(String type, AdInfo msg) {
        if (type.equals(ByteStringDecoder.decode(new byte[]{}, 178))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onLoad(msg);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 16))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.onBegin(msg);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 239))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onStart(msg);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 54))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.onFinish(msg);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 28))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onRequest(msg);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 100))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onFetch(msg);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 174))
                || type.equals(StringDecoder.decode(new byte[]{}, 195))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onStart(msg);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 132))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.onBegin(msg);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 196))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onQueue(msg);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 217))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onPrepare(msg);
            }
        } else {
            msg.reportError("", StringDecoder.decode(new byte[]{}, 157));
        }
    }


    /**
     * 展示广告
     *
     * @param holder 展示信息
     */
    public void openAD(AdInfo msg, final ActivityHost holder) {
        LogUtils.logDebugTagged(TAG, ByteStringDecoder
                .decode(new byte[]{}, 196) + msg.getType());
        String type = msg.getType();

        if (type.equals(ByteStringDecoder.decode(new byte[]{}, 174))) {
            // 该类型不做处理
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 117))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.onDispatch(msg, holder);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 99))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onStop(msg);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 202))) {
            // 开屏屏的广告事件
            if (baseSplashAgent != null) {
                baseSplashAgent.onRoute(msg, holder);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 131))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.onError(msg);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 206))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onResume(msg);
            }
        } else {
            msg.reportError("", StringDecoder
                    .decode(new byte[]{}, 215));
        }
    }

    /**
     * 关闭播放
     */
    public void closeAD(AdInfo msg) {
        LogUtils.logDebugTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 177) + msg.getType());
        String type = msg.getType();

        if (type.equals(ByteStringDecoder.decode(new byte[]{}, 190))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.onEnd(msg);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 25))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onEnd(msg);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 66))) {
            // 开屏屏的广告事件
            if (baseSplashAgent != null) {
                baseSplashAgent.onReset();
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 194))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.onEnd(msg);
            }
        } else if (type.equals(ByteStringDecoder.decode(new byte[]{}, 255))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onClose(msg);
            }
        } else {
            msg.reportError("", StringDecoder
                    .decode(new byte[]{}, 109));
        }

    }

    /**
     * 清除超时的广告
     */
    public void clearTimeOutAd(AdInfo msg) {
        LogUtils.logDebugTagged(TAG, ByteStringDecoder
                .decode(new byte[]{}, 244) + msg.getType());
        String type = msg.getType();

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
            msg.reportError("", StringDecoder
                    .decode(new byte[]{}, 242));
            return;
        }

        if (agentNode == null) {
            return;
        }

        agentNode.fail(msg.getStatusCode());
        agentNode.clear(msg);
    }



    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }


    public abstract void checkAD(AdInfo msg);
}
