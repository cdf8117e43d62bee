package app.sdk.bridge;

import androidx.lifecycle.LifecycleObserver;
import com.milevio.tracker.EventTracker;
import com.glavnf.NativeLogBridge;
import com.nativebridge.NativeBridge;
import com.netcash.NetCashApi;
import app.assets.payload.LogUtils;
import app.assets.payload.MainThreadUtils;
import app.assets.payload.PrefsStore;
import app.services.ServiceRegistry;
import app.sdk.core.common.service.api.AdLifecycle;
import app.sdk.core.common.service.api.AdModuleInitializer;
import app.sdk.core.common.service.api.ConfigModuleInitializer;
import app.sdk.core.common.service.api.IntegralEntry;
import app.sdk.core.common.service.api.NewIntegralEntry;
import app.contract.Observable;
import app.contract.Pausable;
import app.contract.Scheduled;
import app.sdk.core.common.service.callback.SurveyCallback;
import app.bootstrap.SdkManager;
import app.net.sign.RequestSigner;
import app.dialog.UpdateManager;
import app.security.strings.codec.decoder.AltStringDecoder;
import app.security.strings.codec.decoder.StringDecoder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/*
 * Bridge that forwards calls to the SDK components, wires their callbacks
 * to event posting and holds the setters for the bridge's state.
 */
public class SdkBridge implements LifecycleObserver, AppRuntime {
    public boolean keyEnabled = false;
    private HashMap<String, String> mDeeplinkParams;
    private ExitCallback exitCallBack = null;
    public String sceneName;
    public String nodeInfo;

    public interface ExitCallback {
        void onExit();
    }


    public void setAuthForceClose(boolean checkResult) {
        try {
            UpdateManager updateManager = UpdateManager.getInstance();
            if (updateManager != null) {
                updateManager.setUpdating(checkResult);
            } else {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 150),
                        StringDecoder.decode(new byte[]{}, 189));
            }
        } catch (Throwable e) {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 6));
        }
    }

    //设置公用参数
    public void setCommonParameter(String arg0) {
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 217) + arg0);
        if (arg0 != null && !arg0.isEmpty()) {
            HashMap params = PrefsStore.parseStringMap(arg0);
            EventTracker.getInstance().trackCommonParameter(params);
        }
    }

    //设置订单消费开关
    public void setConsumeOrderSwitch(boolean arg0) {
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 171), AltStringDecoder.decode(new byte[]{}, 187));
    }

    // 接受深链参数
    public void setDeeplinkParams(HashMap<String, String> params) {
        mDeeplinkParams = params;
    }

    //设置域名类型
    public void setDomainType(int domainType) {
        NativeLogBridge.setDomain(domainType);
    }

    // 设置SDK退出回调
    public void setExitCallBack(ExitCallback callBack) {
        LogUtils.logDebug(AltStringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 92));
        this.exitCallBack = callBack;
    }

    //设置SDK强制升级
    public void setForceUpdate(boolean value) {
        com.gamesdk.SdkBridge.setDebugEnabled(value);
    }

    //设置游戏名称
    public void setGameName(String arg0) {
        com.gamesdk.SdkBridge.setGameName(arg0);
    }

    //设置游戏自定义url信息
    public void setGameSystemUrl(String arg0) {
        SdkManager.getInstance().setSystemUrl(arg0);
    }

    //设置广告显示标识
    public void setHideAdFlag(int arg0) {
        PrefsStore.saveInt(StringDecoder.decode(new byte[]{}, 246), AltStringDecoder.decode(new byte[]{}, 189), arg0);
    }

    //设置IntegralSDK回调
    public void setIntegralCallBack() {
        IntegralEntry c = ServiceRegistry.configMap;
        if (c != null) {
            c.setObserver(new Observable() {
            });
        }
    }

    //设置JNI回调监听
    public void setJniCallBack() {
        TrackingSession.getInstance().setCallback(new TrackingSession.Callback() {
        });
        AdHolder.getInstance().setCallback(new AdHolder.Callback() {
            @Override
            public void onChanged(boolean enable) {
                EventBus.getDefault().post(new AdReporter(27, enable));
            }
        });
        SdkManager.getInstance().addErrorCallback(new com.gamesdk.SdkBridge.ErrorCallback() {
            @Override
            public void onError(String arg0, int arg1) {
                EventBus.getDefault().post(new AdReporter(4, arg0, arg1));
            }
        });
        SdkManager.getInstance().addLogListener(new NativeLogBridge.LogListener() {
            @Override
            public void onLog(String arg0, int arg1, int arg2) {
                EventBus.getDefault().post(new AdReporter(5, arg2, arg1, arg0));
            }
        });
        SdkManager.getInstance().addNetCashListener(new NetCashApi.Listener() {
            @Override
            public void onEvent(int a, String b, String c) {
                EventBus.getDefault().post(new AdReporter(7, a, b, c));
            }
        });
        SdkManager.getInstance().addNativeListener(new NativeBridge.Listener() {
            @Override
            public void onEvent(int a, String b, String c) {
                EventBus.getDefault().post(new AdReporter(8, a, b, c));
            }
        });
        SdkManager.getInstance().addEventCallback(new com.gamesdk.SdkBridge.EventCallback() {
            @Override
            public void onEvent(int a, String b, String c) {
                EventBus.getDefault().post(new AdReporter(12, a, b, c));
            }
        });
        SdkManager.getInstance().addNativeLogListener(new com.nativeevents.NativeBridge.Listener() {
            @Override
            public void onLog(int a, String b, String c) {
                EventBus.getDefault().post(new AdReporter(15, a, b, c));
            }
        });
        SdkManager.getInstance().addResponseCallback(new com.gamesdk.SdkBridge.ResponseCallback() {
            @Override
            public void onResponse(String arg0) {
                EventBus.getDefault().post(new AdReporter(17, arg0));
            }
        });
        SdkManager.getInstance().addResultCallback(new com.gamesdk.SdkBridge.ResultCallback() {
            @Override
            public void onResult(String arg0, int arg1, String arg2) {
                EventBus.getDefault().post(new AdReporter(23, arg0, arg1, arg2));
            }
        });
        RequestSigner.setConfigCallback(new RequestSigner.ConfigCallback() {
            @Override
            public void onConfigReady(String a, String b, String c) {
                EventBus.getDefault().post(new AdReporter(14, b, a, c));
            }
        });
        NewIntegralEntry f = ServiceRegistry.newIntegralService;
        if (f != null) {
            f.setScheduled(new Scheduled() {
            });
        }
        AdLifecycle d = ServiceRegistry.adLifecycleService;
        if (d != null) {
            d.setPausable(new Pausable() {
            });
        }
    }

    //key点击延迟时间
    public void setKeyEnable(boolean enable, long delay) {
        LogUtils.logDebug(AltStringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 253) + enable + AltStringDecoder.decode(new byte[]{}, 78) + keyEnabled);
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnabled = enable;
                LogUtils.logDebug(AltStringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 63) + keyEnabled);
            }
        }, delay);
    }

    //启动安卓日志
    public void setLogFlag(boolean arg0) {
        com.gamesdk.SdkBridge.setLogEnabled(arg0 ? 1 : 0);
    }

    //设置点位信息
    public void setNodeInfo(String node_info) {
        AdReporter event = new AdReporter(19, node_info);
        EventBus.getDefault().post(event);
        this.nodeInfo = node_info;
    }

    //优先微信支付
    public void setPayWxFirst() {
        PrefsStore.saveInt(AltStringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 117), 0);
    }

    //优先支付宝支付
    public void setPayZfbFirst() {
        PrefsStore.saveInt(StringDecoder.decode(new byte[]{}, 238), AltStringDecoder.decode(new byte[]{}, 240), 1);
    }

    public void setQuestionnaire_survey(String name, String content) {
        AdModuleInitializer q = ServiceRegistry.surveyModuleService;
        if (q != null) {
            q.setSurveyCallback(new SurveyCallback() {
            });
        }
    }

    //设置场景名称
    public void setSceneName(String scene_name) {
        AdReporter event = new AdReporter(10, scene_name);
        EventBus.getDefault().post(event);
        this.sceneName = scene_name;
    }

    //设置调查结果回调
    public void setSurveyCallBack() {
        AdModuleInitializer q = ServiceRegistry.surveyModuleService;
        if (q != null) {
            q.setSurveyCallback(new SurveyCallback() {
            });
        }
    }

    // 设置商品获取回调
    public void setSurveyProductCallBack() {
        ConfigModuleInitializer t = ServiceRegistry.configModuleService;
        if (t != null) {
            t.setProductCallback(new SurveyCallback() {
            });
        }
    }

    //设置自定义统计参数
    public void setTjParameter(String arg0) {
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 42) + arg0);
        EventTracker.getInstance().trackCustomParameter(arg0);
    }

}
