package ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ififzu.sdpsme;
import com.jvtotd.mzcikg;
import com.qzf.woly.mig.R;

import adsdk.core.ads.config.ConfigLoader;
import adsdk.core.ads.manager.AdSdk;
import adsdk.core.base.runtime.meta.AppMeta;

import app.ad.view.AdData;
import app.assets.payload.AssetReader;
import app.assets.payload.ByteStrings;
import app.assets.payload.LogUtils;
import app.assets.payload.MainThreadUtils;
import app.config.ReportBuilder;
import app.config2.ImageLoadHelper;
import app.core.SingletonBase;
import app.lifecycle.ActivityTracker;
import app.services.ServiceRegistry;
import app.ui.toast.ActivityHelper;
import lib.strings.StringCodec;
import lib.strings.StringTable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdController extends SingletonBase {

    public final ArrayList<AdHolder> adHolders;//广告持有者
    public  JSONArray blockedKeywords ;
    public View tipView;
    public boolean skipFlag;
    public List<AdEventListener> listeners = new ArrayList<>();//广告事件监听列表
    public List<AdListener> adListeners = new ArrayList<>();//广告事件监听列表

    public static AdController getInstance()
    {
        return (AdController) AdController.getInstance(AdController.class);
    }

    public AdController() {
        new HashMap<>();
        adHolders = new ArrayList<>();//广告持有者
        blockedKeywords = null;
        listeners = new ArrayList<>();//广告事件监听列表
        adListeners = new ArrayList<>();//广告事件监听列表
        pendingCheck = false;
        foregroundCount = 0;
    }





    public void dispatchAdEvent(AdInfo adInfo){
        for (AdEventListener e : listeners) {
            e.onAdProgressChanged(adInfo, AdInfo.STATUS_INITIAL);
        }
    }

    public void handleAdOpen(AdData adData, final String showParam) {
        LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 161), StringCodec.decode(new byte[0], 190));
        if(adData == null || adData.getVideoController() == null){
            LogUtils.logDebugTagged(StringTable.decode(new byte[0], 122), StringCodec.decode(new byte[0], 215));
            return;
        }
        final AdInfo adInfo = adData.getVideoController();
        LogUtils.logDebugTagged(StringTable.decode(new byte[0], 245), StringCodec.decode(new byte[0], 101) + adInfo);
        // 设置自定义参数
        adInfo.putParam(StringCodec.decode(new byte[0], 56), showParam);

        // 调用广告SDK，传入回调实现
        AdSdk.getInstance().showLoadedAd(adData, new ActivityHost() {
            @Override
            public Activity getActivity() {
                return  AdSdk.getInstance().getTopActivity();
            }

            @Override
            public void attachView(View view, String containerName) {
                AdSdk.getInstance().addViewToContainer(view,containerName);
            }
        });
    }

    public final void loadKeywordConfig(Context context) {
        String loadPath = AppMeta.getInstance().getValue(StringTable.decode(new byte[0],193)) + StringTable.decode(new byte[0],119);
        String assetPath = loadPath + AppMeta.getInstance().getValue(StringTable.decode(new byte[0],188));
        String content = AssetReader.readAsset(assetPath, context);

        String logMessage = StringCodec.decode(new byte[0],116) + content;
        LogUtils.logDebugTagged(StringTable.decode(new byte[0], 142), logMessage);

        try {
            if (TextUtils.isEmpty(content)){
                return;
            }
            content = ByteStrings.decodeString(content);

            LogUtils.logDebugTagged(StringTable.decode(new byte[0], 156), StringCodec.decode(new byte[0], 168) + content);
            JSONObject jsonObject = new JSONObject(content);

            if (jsonObject.has(StringTable.decode(new byte[0], 190))) {
                blockedKeywords = jsonObject.getJSONArray(StringCodec.decode(new byte[0], 227));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final boolean isAllowed(String adName) {
        LogUtils.logDebugTagged(StringTable.decode(new byte[0], 192), StringCodec.decode(new byte[0], 142) + adName);
        if (!TextUtils.isEmpty(adName) && blockedKeywords != null) {
            for (int i = 0; i < blockedKeywords.length(); i++) {
                try {
                    adName = adName.toLowerCase();
                    String jsonKeyword = blockedKeywords.getString(i).toLowerCase();

                    if (!TextUtils.isEmpty(jsonKeyword)) {
                        if (adName.contains(jsonKeyword) || jsonKeyword.contains(adName)) {
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public void activityOnCreate(Activity activity) {

        AdSdk.getInstance().activityOnCreate(activity);
    }

    public void activityOnPause(Activity activity) {

        AdSdk.getInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {

        AdSdk.getInstance().activityOnResume(activity);
    }


    public void applicationAttachBaseContext(Application context, Context base) {
        AdSdk.getInstance().applicationAttachBaseContext(context, base);
    }

    public void applicationOnCreate(Application application) {
        AdSdk.getInstance().applicationOnCreate(application);
        loadKeywordConfig(application);

        //注册页面监听
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!isActivityAllowed(activity.getLocalClassName()) && isPendingCheck()) {
                    setPendingCheck(false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (getActivityCount() == 0) {
                    setPendingCheck(false);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (isActivityAllowed(activity.getLocalClassName())) {
                    incrementActivityCount();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (getActivityCount() > 0 && isActivityAllowed(activity.getLocalClassName())) {
                    decrementActivityCount();
                    if (getActivityCount() == 0 && getForegroundCount() == 0 && !isDisabled()) {
                        setPendingCheck(true);
                    }
                }
            }
        });
    }

    public void onAdStateChanged(AdInfo adInfo) {
        if (listeners.size() > 0) {
            for (AdEventListener l : listeners) {
                l.onAdProgressChanged(adInfo, adInfo.getStatus());
            }
        }

        LogUtils.logDebugTagged(StringTable.decode(new byte[0], 142), StringTable.decode(new byte[0], 1) + adInfo.getStatus());

        if (adInfo.getStatus() == AdInfo.STATUS_FINISHED) {
            if (adInfo.isFullScreen() && (foregroundCount > 0)) {
                foregroundCount--;
            }

            AdReporter.getInstance().reportFinished(adInfo);
            for (AdHolder holder : adHolders) {
                if (holder != null && adInfo.matches(holder.getKey())) {
                    holder.onFinished();
                    break;
                }
            }

        } else if (adInfo.getStatus() == AdInfo.STATUS_LOADED) {
            AdReporter.getInstance().reportLoaded(adInfo);

            for (AdHolder holder : adHolders) {
                if (holder != null && String.valueOf(holder.getSlotId()).equals(adInfo.getSlotId())) {
                    holder.onLoaded(adInfo);
                    break;
                }
            }
        }
    }

    public final void addAdListener(AdListener l) {
        adListeners.add(l);
    }

    public void registerAdListener(AdListener l) {
        addAdListener(l);
    }

    public void removeAdHolder(AdHolder holder) {
        adHolders.remove(holder);
    }

    public final void handleLinkedAd(final AdInfo adInfo) {
        if (TextUtils.equals(adInfo.getProvider(), StringTable.decode(new byte[0], 99))
                && !TextUtils.equals(adInfo.getAdType(), StringTable.decode(new byte[0], 13))) {
            String adName = adInfo.getLinkedAdName();
            LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 144) + adInfo.getLogName(), StringTable.decode(new byte[0], 177) + adName);

            StringBuilder builder = new StringBuilder(adName);
            if (!TextUtils.isEmpty(adName) && !adName.contains(StringTable.decode(new byte[0], 217))) {
                builder.append(StringTable.decode(new byte[0], 161));
            }
            final String keywords = builder.toString();

            LogUtils.logDebugTagged(StringTable.decode(new byte[0], 89) + adInfo.getLogName(), StringCodec.decode(new byte[0], 120) + keywords);
            if (isAdEnabled(keywords)) {
                LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 140) + adInfo.getLogName(), StringCodec.decode(new byte[0], 230) + adName + StringTable.decode(new byte[0], 38));
                markAdShown(adName);
                MainThreadUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 203) + adInfo.getLogName(), StringTable.decode(new byte[0], 34) + keywords + StringCodec.decode(new byte[0], 147));
                        showAdByName(keywords);
                    }
                }, 1500);

            } else {
                LogUtils.logDebugTagged(StringTable.decode(new byte[0], 229) + adInfo.getLogName(), StringCodec.decode(new byte[0], 211) + keywords + StringCodec.decode(new byte[0], 74));
            }
        }

    }

    public void markAdShown(String adName) {
        mzcikg.dYsODnzDmSeG(adName);
    }

    public void onAdClosed(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        mzcikg.jVemsIunB(adInfo.getAdId());
        if (listeners.size() > 0) {
            for (AdEventListener e : listeners) {
                e.onAdLoaded(adInfo);
            }
        }

        for (AdHolder holder : adHolders) {
            if (holder != null && adInfo.matches(holder.getKey())) {
                holder.onClosed();
                break;
            }
        }
        AdReporter.getInstance().reportClosed(adInfo);
        handleLinkedAd(adInfo);
    }

    public void onAdClick(AdInfo adInfo) {
        mzcikg.GnADPE(adInfo.getAdId(), AdEventType.CLICK.ordinal());
        AdReporter.getInstance().reportClick(adInfo);
        for (AdHolder holder : adHolders) {
            if (holder != null && adInfo.matches(holder.getKey())) {
                holder.onClick();
                break;
            }
        }

        for (AdEventListener e : this.listeners) {
            e.onAdStart(adInfo, AdEventType.CLICK, null);
        }
        String adType = adInfo.getAdType();
        if (adType.equals(StringTable.decode(new byte[0], 61))
                || adType.equals(StringCodec.decode(new byte[0], 24))) {
            ReportBuilder.warmUp();
        }
    }

    public boolean showAd(String adName, final int ox, final int oy, final int y, final int x) {
        LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 125), StringTable.decode(new byte[0], 40) + adName);

        if (sdpsme.YGFruQJENsoFfGg() == 0) {
            LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 67), StringTable.decode(new byte[0], 84));
            return false;
        }

        if (adName.contains(StringCodec.decode(new byte[0], 115))) {
            mzcikg.GTMzAAqDxwPMzy();
            LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 65), StringTable.decode(new byte[0], 21));
            return true;
        }

        boolean isAllowed = false;
        if (ServiceRegistry.adNameFilter != null) {
            isAllowed = ServiceRegistry.adNameFilter.isMatch(adName);
            String jniRequest = mzcikg.MdSoBQBMzXQZXmEWsESQ(adName);
            isAllowed = ServiceRegistry.adNameFilter.check(isAllowed, adName, jniRequest);
        }

        String response = mzcikg.Utql(adName, ox, oy, y, x, isAllowed ? 10 : 0);
        if (response != null && response.length() > 0) {
            AdInfo adInfo = new AdInfo(ConfigLoader.parse(response));
            if (adInfo != null) {
                LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 44), StringTable.decode(new byte[0], 44) + adInfo);
                if (StringTable.decode(new byte[0],191).equals(adInfo.getAdType())
                        || (StringTable.decode(new byte[0],202).equals(adInfo.getAdType())) || adName.equals(StringCodec.decode(new byte[0],155))) {
                    markAdShown(adName);
                    Log.i(StringTable.decode(new byte[0],107), StringCodec.decode(new byte[0],157));
                    adInfo.putParam(StringCodec.decode(new byte[0], 39), "" + ox);
                    adInfo.putParam(StringCodec.decode(new byte[0], 131), "" + oy);
                    adInfo.putParam(StringCodec.decode(new byte[0], 141), "" + y);
                    adInfo.putParam(StringCodec.decode(new byte[0], 218), "" + x);
                }
                adInfo.applyParams();
                if (adInfo.getProvider().equalsIgnoreCase(StringTable.decode(new byte[0], 39))) {
                    adInfo.putParam(StringCodec.decode(new byte[0], 201), String.valueOf(ox));
                    adInfo.putParam(StringTable.decode(new byte[0], 151), String.valueOf(oy));
                    adInfo.putParam(StringTable.decode(new byte[0], 34), String.valueOf(y));
                    adInfo.putParam(StringCodec.decode(new byte[0], 12), String.valueOf(x));
                }
                AdSdk.getInstance().showAd(adInfo, AdSdk.getInstance().createAdListener(adInfo));
                return true;
            }
        }

        LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 253), StringCodec.decode(new byte[0], 192) + adName + StringTable.decode(new byte[0], 214));
        return false;
    }
    /**
     * Open Ad by Ad Name at the given position
     *
     * @param adName the ad name
     */
    public boolean showAdWithPosition(String adName, int ox, int y, int x) {
        return showAd(adName, ox, 0, y, x);
    }


    /**
     * Open Ad by Ad Name
     *
     * @param adName the ad name
     */
    public boolean showAdByName(String adName) {
        return showAd(adName, 0, 0, 0, 0);
    }

    public void onAdResult(AdInfo adInfo, AppRuntime interactionResult) {
        mzcikg.GnADPE(adInfo.getAdId(), AdEventType.RESULT.ordinal());
        AdReporter.getInstance().reportResult(adInfo, interactionResult);
        for (AdHolder holder : adHolders) {
            if (holder != null && adInfo.matches(holder.getKey())) {
                holder.onResult(interactionResult);
                break;
            }
        }

        for (AdEventListener e : this.listeners) {
            e.onAdStart(adInfo, AdEventType.RESULT, interactionResult);
        }
    }

    public void preloadAd() {
        mzcikg.qdOIxnzyLVANLG();
    }


    public void removeTipView(String adName) {
        if (adName.equals(StringTable.decode(new byte[0], 213))
                || adName.equals(StringCodec.decode(new byte[0], 18))) {
            ActivityHelper.removeView(tipView);
        }
    }


    public void registerListener(AdEventListener l) {
        addListener(l);
    }


    public void addListener(AdEventListener l) {
        listeners.add(l);
    }

    public void onAdShown(AdInfo adInfo) {
        AdReporter.getInstance().reportShow(adInfo);
        for (AdHolder holder : adHolders) {
            if (holder != null && adInfo.matches(holder.getKey())) {
                holder.onShow();
                break;
            }
        }

        if (adInfo != null && adInfo.isFullScreen()) {
            foregroundCount++;
        }
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getExtra(StringTable.decode(new byte[0],141)))) {
            String adType = adInfo.getAdType();
            if (adType.equals(StringTable.decode(new byte[0],127))
                    || adType.equals(StringCodec.decode(new byte[0],189))) {

                Activity activity = getTopActivity();
                if (activity == null) {
                    activity = ActivityTracker.getInstance().getCurrentActivity();
                }

                LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 164), StringCodec.decode(new byte[0], 44) + activity);
                if (activity == null) {
                    return;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                tipView = activity.getLayoutInflater().inflate(R.layout.mx6, null);
                TextView textView = (TextView) tipView.findViewById(R.id.tv_tip);
                activity.addContentView(tipView, params);

                textView.setText(adInfo.getExtra(StringCodec.decode(new byte[0],140)));
            }
        }
    }

    public boolean isAdEnabled(String keyword) {
        if (sdpsme.YGFruQJENsoFfGg() == 0) {
            LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 134), StringTable.decode(new byte[0], 149));
            return false;
        }

        return mzcikg.qMlLZ(keyword);
    }

    public void onActivityDestroy(Activity activity) {
        AdSdk.getInstance().activityOnDestroy(activity);
    }

    public long startTime = 0;    //默认为0
    public boolean timedOut = false;
    public boolean pendingCheck = false;
    public int activityCount = 0;
    public int foregroundCount = 0;

    private void decrementActivityCount() {
        activityCount--;
    }

    private int getActivityCount() {
        return activityCount;
    }

    private boolean isPendingCheck() {
        return pendingCheck;
    }

    private boolean isDisabled() {
        return skipFlag;
    }

    private int getForegroundCount() {
        return foregroundCount;
    }

    private boolean setPendingCheck(boolean state) {
        pendingCheck = state;
        return state;
    }

    private void incrementActivityCount() {
        activityCount++;
    }

    private ArrayList getAdHolders() {

        return adHolders;
    }

    private boolean isActivityAllowed(String name) {

        return isAllowed(name);
    }

    public void onResumeCheck() {
        LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 137), StringCodec.decode(new byte[0], 200) + pendingCheck);
        if (!pendingCheck) {
            return;
        }

        pendingCheck = false;

        if (!timedOut) {
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - startTime >= 15000 || startTime > System.currentTimeMillis()) {
                timedOut = true;
            }
        }

        LogUtils.logDebugTagged(StringCodec.decode(new byte[0], 182), StringTable.decode(new byte[0], 237) + timedOut);
        if (timedOut && isAdEnabled(StringTable.decode(new byte[0],148))
                && mzcikg.xvxSDrid()) {
            showAdByName(StringTable.decode(new byte[0],77));
            preloadAd();
        }
    }

    public void updateAdHolder(final int id, final String slot,final AdInfo adInfo) {
        MainThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                synchronized (getAdHolders()) {
                    for (AdHolder holder : (ArrayList<AdHolder>) getAdHolders()) {
                        if (holder != null && holder.getSlotId() == id) {
                            holder.update(adInfo);
                        }
                    }
                }
                AdReporter.getInstance().reportSlotUpdate(slot);
            }
        }, 10);
    }

    public void reportAdClick(AdInfo adInfo) {
        onAdClick(adInfo);
    }

    public void notifyAdReady(AdInfo adInfo) {
        if (listeners.size() > 0) {
            for (AdEventListener l : listeners) {
                l.onAdFinish(adInfo);
                if (adInfo != null && adInfo != null) {
                    ImageLoadHelper.preloadImage(adInfo);
                }
            }
        }
    }

    public void init() {
        startTime = System.currentTimeMillis();
        mzcikg.pohHaeMLJtucpCqzf();
    }

    public interface AdEventListener {

        void onAdStart(AdInfo adInfo, AdEventType eventType, AppRuntime interactionResult);

        void onAdProgressChanged(AdInfo adInfo, int status);

        void onAdFinish(AdInfo adInfo);

        void onAdLoaded(AdInfo adInfo);
    }

    public interface AdListener {

        void onAdError();

        void onAdShow();

        void onAdProgress(int i);

        void onAdReady();
    }

    public void dispatchAdStatus(int type, int i) {
        if (adListeners != null) {
            for (AdListener l : adListeners) {
                switch (type) {
                    case 0:
                        l.onAdReady();
                        break;
                    case 1:
                        l.onAdShow();
                        break;
                    case 2:
                        l.onAdError();
                        break;
                    case 3:
                        l.onAdProgress(i);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    public void onAdReward(AdInfo adInfo, AppRuntime interactionResult) {
        for (AdHolder holder : adHolders) {
            if (holder != null && adInfo.matches(holder.getKey())) {
                holder.onReward(interactionResult);
                break;
            }
        }
        AdReporter.getInstance().reportReward(adInfo, interactionResult);
    }

    public Activity getTopActivity() {

        Class activityThreadClass = null;
        try {
            activityThreadClass = Class.forName(StringCodec.decode(new byte[0],229));
            Object activityThread = activityThreadClass.getMethod(StringTable.decode(new byte[0],2))
                    .invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField(StringTable.decode(new byte[0],202));
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField(StringCodec.decode(new byte[0],130));
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField(StringTable.decode(new byte[0],49));
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

}
