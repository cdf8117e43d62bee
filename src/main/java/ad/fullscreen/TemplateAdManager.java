/*
 * Loads and shows full-screen template ads through the Xiaomi mediation SDK. loadTemplateAd, or
 * loadTemplateAdLater via the main thread, takes the current activity, inflates a layout and
 * passes its ad space to requestTemplateAd, which loads one ad into it. On load the ad is wrapped
 * in MutableAdData, cached in ads by AdInfo id, given a close listener and a layout callback, then
 * bound to the AdInfo. The first layout pass for that id expands the host container, records it in
 * containers and calls showAd2, which takes the cached data out of ads and shows it.
 */
package ad.fullscreen;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qzf.woly.mig.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import adsdk.core.ads.manager.AdSdk;
import app.ad.view.AdData;
import app.ad.view.MutableAdData;
import app.ad.view.ViewWrapper;
import app.assets.payload.LogUtils;
import app.util.ThreadUtils;
import app.bootstrap.SdkManager;
import app.ui.toast.ActivityHelper;
import app.util.strings.ByteStringDecoder;
import app.util.strings.StringDecoder;

import java.util.List;

/**
 * 描述：全屏模版广告展示
 */
public class TemplateAdManager {

    /**
     * 全局的Activity引用
     */
    public Activity activity;

    /**
     * 广告View缓存
     */
    public SparseArray<MutableAdData> ads = new SparseArray<>();
    /**
     * Containers of ads that have been laid out and shown, keyed by AdInfo id; entries leave
     * through removeAdView, removeAdQuietly or the ad's close listener.
     */
    public SparseArray<ViewGroup> containers = new SparseArray<>();

    /**
     * Id of the last ad shown from a layout callback; -2 means none yet, and it is never reset.
     */
    public int currentAdId = -2;

    /**
     * Accepts any names, including none.
     */
    public boolean isSupported(String... name) {
        return true;
    }

    public void onAdViewReady(AdInfo adInfo, ActivityHost host) {
    }

    /**
     * Drops the ad from both caches without detaching its view; an exception from getId or removal
     * is swallowed.
     */
    public void removeAdQuietly(final AdInfo ad) {
        try {
            int id = ad.getId();
            ads.remove(id);
            containers.remove(id);
        } catch (Exception ex) {
        }
    }

    /**
     * 请求模版广告
     *
     * @param activity  Activity
     * @param container 承载广告的容器
     */
    public final void requestTemplateAd(final Activity activity, final AdInfo ad, ViewGroup container) {
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 117), ByteStringDecoder.decode(new byte[]{}, 35));
        MMAdTemplate adTemplate = new MMAdTemplate(activity, ad.getSlotId());
        adTemplate.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // Asks for a single ad sized 1080 wide by 1920 high, a portrait shape.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.adCount = 1;
        container.setPadding(1, 1, 1, 1);
        adConfig.setTemplateContainer(container);
        adTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                String errorMsg = ByteStringDecoder.decode(new byte[]{}, 253);
                errorMsg += error.errorCode + ByteStringDecoder.decode(new byte[]{}, 89) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 66) + error.errorMessage;
                LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 134), errorMsg);
                //没有广告放弃展示
                ad.reportLoadFailure(StringDecoder.decode(new byte[]{}, 170), "", "" + error.errorCode, ByteStringDecoder.decode(new byte[]{}, 166) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 94) + error.errorMessage);
                // Before any layout callback nothing is recorded in containers for this id, so
                // this detaches a view only if one was already shown.
                removeAdView(ad);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // The ad is marked loaded before the list is checked, so an empty or null result
                // still counts as loaded but is reported as a load failure and nothing is cached.
                ad.markLoaded();
                if (list == null || list.size() <= 0 || null == list.get(0)) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 23), ByteStringDecoder.decode(new byte[]{}, 79));
                    ad.reportLoadFailure(StringDecoder.decode(new byte[]{}, 214), ByteStringDecoder.decode(new byte[]{}, 114), "", "");
                    return;
                }

                // 拿到广告具体实例
                MMTemplateAd templateAd = list.get(0);
                // The thumbnail is a mutable RGB_565 copy of the bundled logo; user data holds the
                // MMTemplateAd so showAd2 can read it back; the view is the container this request
                // loaded into.
                MutableAdData adData = new MutableAdData(SdkManager.getInstance().getApplication(), ad);
                adData.setThumbnail(BitmapFactory.decodeResource(SdkManager.getInstance().getApplication().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                adData.setUserData(templateAd);
                adData.setAdSource(ByteStringDecoder.decode(new byte[]{}, 8));
                adData.setAdView(container);
                // showAd2 later looks up this entry by the same id, so it is cached before the
                // layout callback is attached and the data bound.
                ads.put(ad.getId(), adData);
                setAdDestroyCallback(ad, templateAd);
                attachLayoutListener(ad, adData);
                ad.bindData(adData);
                String adMsg = StringDecoder.decode(new byte[]{}, 250) + ad.getId();
                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 168), adMsg);
            }
        });
    }

    /**
     * 监听布局
     */
    public final void attachLayoutListener(final AdInfo ad, MutableAdData adData) {
        adData.setLayoutCallback(new AdData.ViewLayoutCallback() {
            @Override
            public void onLayout(ViewWrapper wrapper, List<View> addedViews, FrameLayout.LayoutParams layoutParams) {
                LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 72), ByteStringDecoder.decode(new byte[]{}, 85));
                // Layout can fire more than once; the id check lets only a pass for a different ad
                // than the last shown expand, record and show. Example: two passes for id 5 in a
                // row show it once, because the second finds currentAdId already 5.
                if (currentAdId != ad.getId()) {
                    expandContainer(ad);
                    currentAdId = ad.getId();
                    // The container recorded is the wrapper's view, which removeAdView later
                    // detaches.
                    ViewGroup container = (ViewGroup) wrapper.getView();
                    containers.put(ad.getId(), container);
                    showAd2(ad, container);
                }
            }
        });
    }

    /**
     * 加载模版广告
     *
     * @param adInfo 广告
     */
    public final void loadTemplateAd(AdInfo adInfo) {
        // The activity is read again from SdkManager on every load and kept in the field; with no
        // current activity the ad is reported failed and nothing is requested.
        activity = SdkManager.getInstance().getCurrentActivity();
        if (activity == null) {
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 122), ByteStringDecoder.decode(new byte[]{}, 222));
            adInfo.reportFailure(ByteStringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 174), "", "");
            return;
        }
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 108) + adInfo.getSlotId());
        // The inflated root is not attached to the activity here; only its ad space view is handed
        // on as the template container.
        View root = activity.getLayoutInflater().inflate(R.layout.mi_template_msg, null, false);
        ViewGroup adSpace = root.findViewById(R.id.zuv);
        requestTemplateAd(activity, adInfo, adSpace);
    }

    public void loadTemplateAdLater(AdInfo adInfo) {
        final AdInfo ad = adInfo;
        // Posts loadTemplateAd to the main thread, where it inflates views and starts the request.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadTemplateAd(ad);
            }
        });
    }

    /**
     * 放大父容器
     *
     * @param adInfo 广告配置
     */
    public final void expandContainer(AdInfo adInfo) {
        String containerId = adInfo.getContainerId();
        // Expansion is skipped for a fixed container id or for a landscape ad; otherwise the SDK
        // container for that id is made to fill its parent in both width and height.
        if (StringDecoder.decode(new byte[]{}, 1).equals(containerId) || isLandscapeAd(adInfo)) {
            return;
        }
        FrameLayout container = AdSdk.getInstance().getContainer(containerId);
        // The container must exist and carry FrameLayout.LayoutParams, or this cast and the writes
        // below throw.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(lp);
    }

    /**
     * 是否是横屏广告
     *
     * @param ad 广告
     * @return 是否是横屏广告
     */
    public final boolean isLandscapeAd(AdInfo ad) {
        String placement = ad.getPlacement();
        int orientation = SdkManager.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
        // Both must hold: the placement contains a fixed tag and the current activity is in
        // landscape; a portrait activity gives false whatever the placement.
        return placement.contains(StringDecoder.decode(new byte[]{}, 43)) && orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final void showAd2(final AdInfo ad, ViewGroup viewParent) {
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 183), ByteStringDecoder.decode(new byte[]{}, 10));
        // The entry is removed before showing, so a later call for the same id finds no cached
        // data.
        MutableAdData adData = ads.get(ad.getId());
        ads.remove(ad.getId());
        MMTemplateAd templateAd = (MMTemplateAd) adData.getUserData();
        // A new AdInteractionListener per show ties the SDK's show, click and dismiss callbacks to
        // this AdInfo.
        templateAd.showAd(new AdInteractionListener(this, ad));
    }

    public final void setAdDestroyCallback(final AdInfo adInfo, final MMTemplateAd templateAd) {
        // On close the recorded container entry is dropped and the SDK ad destroyed; unlike
        // removeAdView, the view is not detached from its parent here.
        adInfo.setCloseListener(new AdInfo.AdCloseListener() {
            @Override
            public void onClose() {
                if (adInfo != null) {
                    containers.remove(adInfo.getId());
                }
                if (templateAd != null) {
                    templateAd.destroy();
                }
            }
        });
    }

    /**
     * Only the recorded container is detached and forgotten; any entry still in ads stays.
     */
    public void release(final AdInfo ad) {
        removeAdView(ad);
    }

    /**
     * 广告view设置回调，移除广告view
     *
     * @param adInfo 广告
     */
    public final void removeAdView(final AdInfo adInfo) {
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 254), ByteStringDecoder.decode(new byte[]{}, 15));
        if (adInfo != null) {
            // Detaches the recorded container from its parent and forgets it; a null adInfo does
            // nothing.
            ViewGroup container = containers.get(adInfo.getId());
            ActivityHelper.removeFromParent(container);
            containers.remove(adInfo.getId());
        }
    }
}
