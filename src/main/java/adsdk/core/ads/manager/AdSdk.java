/*
 * Coordinates ad loading, showing, closing and cleanup across pluggable ad network adapters, and
 * manages the overlay layouts those ads are drawn into. At attach time it reads adapter class
 * names from an asset payload, creates each by reflection and keeps those whose init succeeds,
 * then forwards application and activity lifecycle calls to them. Ads arrive as string descriptors
 * that ConfigLoader parses into key maps. Each ad is stored by integer id in a shared map and
 * routed either to the adapter whose name matches its platform or to NativeAdManager for
 * native-style types. Per-activity FrameLayouts are created lazily on the first container request
 * and are then shrunk, expanded, shown or hidden according to the mode and containerState fields.
 * applicationAttachBaseContext has to run before ad calls, because until then the adapter list
 * starts empty and platform lookups find nothing.
 */
package adsdk.core.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jvtotd.mzcikg;
import com.qq.e.base.IInApp;

import ad.manager.ActivityHost;
import ad.manager.AdController;
import ad.manager.AdInfo;
import ad.manager.AdSource;
import ad.manager.BaseAdAdapter;
import ad.nativeview.NativeAdManager;
import adsdk.core.ads.config.ConfigLoader;
import app.ad.view.AdData;
import app.services.ServiceRegistry;
import adsdk.core.base.common.services.api.AdReporter;
import adsdk.core.base.common.services.api.AttachCallback;
import adsdk.core.base.common.services.api.PreloadHook;
import adsdk.core.base.common.singleton.SingletonBase;
import app.assets.payload.AssetPayloadLoader;
import app.assets.payload.LogUtils;
import app.util.ThreadUtils;
import app.assets.payload.MainThreadUtils;
import app.bootstrap.SdkManager;
import adsdk.core.base.runtime.meta.AppMeta;
import app.config.ReportBuilder;
import app.config.remote.SplashConfig;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

/**
 * Singleton obtained through getInstance. All state lives in public instance fields, except the
 * static adapter class name list.
 */
public final class AdSdk extends SingletonBase {
    /**
     * Fully qualified adapter class names, filled by loadPluginNames and consumed in order by
     * loadPlugins. It is cleared and refilled on each loadPluginNames call, and duplicate names
     * are skipped.
     */
    public static final List<String> pluginClassNames;
    // 保存每个Activity都添加的。
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> layoutsByActivity;
    // 上下文信息。
    public Application application;
    /**
     * Adapters in load order. findPlugin returns the first one whose name matches, so an earlier
     * adapter wins when two share a name.
     */
    public List<BaseAdAdapter> plugins;
    /**
     * Every tracked ad, keyed by AdInfo id. addAd inserts entries; destroyAd(AdInfo) and
     * clearClosedAds remove them. The show paths trim the map once it passes 30 entries.
     */
    public ConcurrentHashMap<Integer, AdInfo> ads;
    /**
     * Despite the name, this is used as the pixel width of the bottom banner layout. getContainer
     * sets it to three fifths of the screen's long side or to -1, and -1 as a layout width equals
     * MATCH_PARENT. expandContainer also falls back to it when no width was saved.
     */
    public int bannerHeight;
    /**
     * isEnabled returns this value; nothing in this class changes it after construction.
     */
    public boolean enabled;
    /**
     * Set to 1 by expand and 0 by shrink. shrinkContainer and expandContainer read it to skip
     * repeated calls, and showContainer shrinks only while it is 1.
     */
    public int containerState;
    /**
     * Layout mode for the container methods. Mode 1 resizes the container between 1x1 and full or
     * saved size. Mode 2 also toggles visibility and saves the width. Other values toggle
     * visibility only. It starts at 0, and nothing in this class assigns it afterwards.
     */
    public int mode;
    /**
     * Width saved by shrinkContainer before it collapses the container to 1x1, and restored by
     * expandContainer. -3 means nothing is saved. That value differs from MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2), so either of those can still be saved.
     */
    public int savedWidth;

    /**
     * Sets the defaults: expanded state, mode 0, no saved width, and a banner width of -1 until
     * getContainer computes one.
     */
    public AdSdk() {
        new Handler(Looper.getMainLooper());
        this.layoutsByActivity = new ConcurrentHashMap<>();
        this.application = null;
        this.plugins = new ArrayList<>();
        this.ads = new ConcurrentHashMap<>();
        this.bannerHeight = -1;
        this.enabled = true;
        this.containerState = 1;
        this.mode = 0;
        this.savedWidth = -3;
    }

    /**
     * The static accessors take the instance explicitly; the anonymous Runnables below call them
     * with AdSdk.this.
     */
    public static int getSavedWidth(final AdSdk adSdk) {
        return adSdk.savedWidth;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static int setSavedWidth(final AdSdk adSdk, final int savedWidth) {
        adSdk.savedWidth = savedWidth;
        return savedWidth;
    }

    public static int getBannerHeight(final AdSdk adSdk) {
        return adSdk.bannerHeight;
    }

    public static int getMode(final AdSdk adSdk) {
        return adSdk.mode;
    }

    /**
     * Returns the single instance that SingletonBase holds for this class.
     */
    public static AdSdk getInstance() {
        return (AdSdk) SingletonBase.getInstance(AdSdk.class);
    }

    public void activityOnCreate(final Activity activity) {
    }

    /**
     * Runs for any destroyed activity. Every adapter gets onDestroy, not only ones tied to that
     * activity. The activity's cached layouts are then dropped, so a later getContainer for a new
     * activity builds fresh ones.
     */
    public void activityOnDestroy(final Activity activity) {
        for (BaseAdAdapter baseAdAdapter : this.plugins) {
            if (baseAdAdapter != null) {
                baseAdAdapter.onDestroy();
            }
        }
        // Same key format as getContainer, the decimal hash code, so both places must build it the
        // same way.
        final String activityKey = "" + activity.hashCode();
        if (this.layoutsByActivity.containsKey(activityKey)) {
            this.layoutsByActivity.remove(activityKey);
        }
    }

    public void activityOnPause(final Activity activity) {
        for (BaseAdAdapter baseAdAdapter : this.plugins) {
            if (baseAdAdapter != null) {
                baseAdAdapter.onPause();
            }
        }
    }

    /**
     * Logs a fixed message, then forwards resume to every non-null adapter.
     */
    public void activityOnResume(final Activity activity) {
        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 165), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 118));
        for (BaseAdAdapter baseAdAdapter : this.plugins) {
            if (baseAdAdapter != null) {
                baseAdAdapter.onResume();
            }
        }
    }

    /**
     * Parses the descriptor into a new AdInfo; if parsing fails, nothing is stored or loaded. On
     * success the ad is stored under its id, replacing any earlier entry with that id. The load is
     * then dispatched on the main thread.
     */
    public void addAd(final String descriptor) {
        final AdInfo adInfo = new AdInfo();
        if (adInfo.parse(descriptor)) {
            // The lock covers only the map insert and the posting of the Runnable. The load itself
            // runs later on the main thread, outside the lock.
            synchronized (this) {
                this.ads.put(adInfo.getId(), adInfo);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        final String platform = adInfo.getPlatform();
                        final BaseAdAdapter plugin = AdSdk.this.findPlugin(platform);
                        if (plugin != null) {
                            // For four native-style types (one matched by substring, the others
                            // exactly), a listener stores the loaded data in NativeAdManager under
                            // the ad id. Later show, close and resolveAdapter calls find it there.
                            // Failures are only logged.
                            if (adInfo.getAdType().equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 49)) || adInfo.getAdType().equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 236)) || adInfo.getAdType().contains(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 113)) || adInfo.getAdType().equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 188))) {
                                adInfo.setLoadListener(new AdInfo.LoadListener() {
                                    @Override
                                    public void onLoaded(final AdData adData) {
                                        NativeAdManager.getInstance().putNativeData(adInfo.getId(), adData);
                                        final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 128) + adInfo.getId();
                                        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 175), message);
                                    }

                                    @Override
                                    public void onFailed(final String code, final String error) {
                                        final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 121) + adInfo.getId();
                                        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 241), message);
                                    }
                                });
                            }
                            // The ad is marked loading before loadAD is called, and the load is
                            // counted per ad type in AdStats after the call returns.
                            adInfo.markLoading();
                            plugin.loadAD(adInfo);
                            AdStats.getInstance().recordLoad(adInfo.getAdType());
                        } else {
                            // When no adapter serves the platform, the ad itself is told the load
                            // failed, with an empty code and a message ending in the platform
                            // name.
                            adInfo.onLoadFailed("", iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 26) + platform);
                            final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 183) + platform;
                            LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 98), message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Startup entry point. It stores the application, discovers and creates adapters, and passes
     * attachBaseContext to each in load order. It then fires the optional attach callback and
     * initialises ConfigLoader. The application must be set first because loadPluginNames reads
     * assets through it.
     */
    public void applicationAttachBaseContext(final Application application, final Context context) {
        this.application = application;
        this.loadPluginNames();
        this.loadPlugins();
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); ++i) {
                this.plugins.get(i).applicationAttachBaseContext(application, context);
            }
        }
        // ServiceRegistry hooks are optional static slots, and each is checked for null before
        // use.
        final AttachCallback attachCallback = ServiceRegistry.attachCallback;
        if (attachCallback != null) {
            attachCallback.onAttach();
        }
        ConfigLoader.init();
    }

    /**
     * Forwards onCreate to each adapter loaded during applicationAttachBaseContext. If that has
     * not run, the list is empty and nothing happens.
     */
    public void applicationOnCreate(final Application application) {
        this.application = application;
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); ++i) {
                this.plugins.get(i).applicationOnCreate(application);
            }
        }
    }

    /**
     * Finds the stored ad for the descriptor's id, merging its params when there are more than
     * five. It then asks the owning adapter, on the main thread, to check it. Unknown ids do
     * nothing, and a missing adapter is only logged.
     */
    public void checkAdReady(final String descriptor) {
        final AdInfo adInfo = this.findAdByParams(ConfigLoader.parse(descriptor));
        if (adInfo != null) {
            synchronized (this) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        final String platform = adInfo.getPlatform();
                        final BaseAdAdapter plugin = AdSdk.this.findPlugin(platform);
                        if (plugin != null) {
                            plugin.checkAD(adInfo);
                        } else {
                            final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 89) + platform;
                            LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 39), message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Removes every closed or failed ad from the map, releasing each one first. Iterator.remove on
     * the ConcurrentHashMap key set removes the map entry itself. The lock on this instance lets
     * only one sweep run at a time.
     */
    public void clearClosedAds() {
        synchronized (this) {
            final Iterator<Integer> iterator = ads.keySet().iterator();
            while (iterator.hasNext()) {
                final Integer id = iterator.next();
                final AdInfo adInfo = ads.get(id);
                if (adInfo != null && (adInfo.getState() == AdInfo.STATE_CLOSED || adInfo.getState() == AdInfo.STATE_FAILED)) {
                    adInfo.release();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Copies the caller's fields into the stored AdInfo with the same id, then closes it. Two
     * native-style types always close through NativeAdManager. A third type closes through
     * NativeAdManager only when native data is cached for it; otherwise, like every other type, it
     * closes through the adapter. Unknown ids do nothing.
     */
    public void closeAd(final AdInfo adInfo) {
        final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 91) + adInfo;
        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 79), message);
        final AdInfo adById = this.getAdById(adInfo.getId());
        if (adById != null) {
            adById.updateFrom(adInfo);
            final String platform = adById.getPlatform();
            final BaseAdAdapter plugin = this.findPlugin(platform);
            final String details = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 203) + platform
                    + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 117) + adInfo.getPlacementId()
                    + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 15) + adInfo.getAdType()
                    + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 213) + adInfo.getShowType();
            LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 22), details);
            if (!adById.getAdType().equalsIgnoreCase(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 18)) && !TextUtils.equals(adById.getAdType(), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 217)) && (!TextUtils.equals(adById.getAdType(), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 55)) || resolveAdapter(adInfo) == null)) {
                if (plugin != null) {
                    plugin.closeAD(adById);
                } else {
                    final String missing = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 123) + platform;
                    LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 150), missing);
                }
            } else {
                // The native close needs only the id.
                NativeAdManager.getInstance().closeNativeAdById(adById.getId());
            }
        }
    }

    /**
     * Looks up the ad from the descriptor and runs closeAd on the main thread. Nothing happens for
     * unknown ids.
     */
    public void closeAdById(final String descriptor) {
        final AdInfo adById = this.findAdByParams(ConfigLoader.parse(descriptor));
        if (adById != null) {
            synchronized (this) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AdSdk.this.closeAd(adById);
                    }
                });
            }
        }
    }

    /**
     * Records a load result reported from outside: loaded marks the ad loaded, otherwise it is
     * marked failed with the given code. getAdByParams is called with false, so the descriptor's
     * params are not merged into the ad.
     */
    public void updateAdState(final String descriptor, final boolean loaded, final int errorCode) {
        final AdInfo adByParams = this.getAdByParams(ConfigLoader.parse(descriptor), false);
        if (adByParams != null) {
            if (loaded) {
                adByParams.markLoaded();
            } else {
                adByParams.markFailed(errorCode);
            }
        }
    }

    /**
     * Refreshes the optional reporter and runs the optional preload hook, then hands the source to
     * the matching adapter on the main thread. It returns true once an adapter is found, before
     * loading starts. False means no adapter serves that platform, though the hooks have still
     * run.
     */
    public boolean preloadAd(final AdSource adSource) {
        final AdReporter adReporter = ServiceRegistry.adReporter;
        if (adReporter != null) {
            adReporter.refresh();
        }
        final PreloadHook preloadHook = ServiceRegistry.preloadHook;
        if (preloadHook != null) {
            preloadHook.onPreload();
        }
        final BaseAdAdapter plugin = this.findPlugin(adSource.getPlatform());
        if (plugin != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    plugin.loadAdSource(adSource);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Whether the ad can be shown is decided entirely by NativeAdManager.
     */
    public boolean canShowAd(final AdInfo adInfo) {
        return NativeAdManager.getInstance().canShow(adInfo);
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * Negative ids count as absent without touching the map; for other ids the map lookup can
     * still return null.
     */
    public AdInfo getAdById(final int id) {
        if (id < 0) {
            return null;
        }
        return ads.get(id);
    }

    /**
     * Returns 0 for unknown ids, so a caller cannot tell a zero price from a missing ad.
     */
    public int getAdPrice(final int id) {
        final AdInfo adById = this.getAdById(id);
        if (adById != null) {
            return adById.getPrice();
        }
        return 0;
    }

    /**
     * A null or empty descriptor returns null before parsing. Otherwise this matches
     * findAdByParams, including the param merge.
     */
    public AdInfo findAdById(final String descriptor) {
        if (TextUtils.isEmpty(descriptor)) {
            return null;
        }
        return this.findAdByParams(ConfigLoader.parse(descriptor));
    }

    /**
     * Returns the overlay FrameLayout registered under containerName for the current top activity,
     * creating it if needed, or null when there is no top activity. It adds views to the activity,
     * so, as with any Android view change, it belongs on the main thread.
     */
    public FrameLayout getContainer(final String containerName) {
        final Activity topActivity = this.getTopActivity();
        if (topActivity == null) {
            return null;
        }
        // Because && binds tighter than ||, two fixed names are served only when the top activity
        // implements IInApp. Every other name is served for any activity.
        if (!containerName.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 200)) && !containerName.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 176)) || topActivity instanceof IInApp) {
            final String activityKey = "" + topActivity.hashCode();
            HashMap<String, FrameLayout> layouts = this.layoutsByActivity.get(activityKey);
            // If the map exists but lacks the name, control skips to the generic creation below
            // rather than rebuilding the fixed set.
            if (layouts != null) {
                if (layouts.containsKey(containerName)) {
                    return layouts.get(containerName);
                }
            } else {
                // The first request for an activity builds five layouts. Each is added over the
                // content view and registered under one or two names, so names that share a layout
                // return the same view.
                layouts = new HashMap<>();
                final FrameLayout frameLayout = new FrameLayout(topActivity);
                frameLayout.setTag(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 217));
                topActivity.addContentView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                layouts.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 147), frameLayout);
                final FrameLayout frameLayout2 = new FrameLayout(topActivity);
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // The second layout is full size and pinned to the bottom centre.
                layoutParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
                frameLayout2.setTag(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 225));
                topActivity.addContentView(frameLayout2, layoutParams);
                layouts.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 46), frameLayout2);
                layouts.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 139), frameLayout2);
                final FrameLayout frameLayout3 = new FrameLayout(topActivity);
                frameLayout3.setTag(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 199));
                final WindowManager windowManager = (WindowManager) topActivity.getSystemService(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 129));
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                int widthPixels = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;
                // Make widthPixels the short side and heightPixels the long side.
                if (widthPixels >= heightPixels) {
                    final int shortSide = heightPixels;
                    heightPixels = widthPixels;
                    widthPixels = shortSide;
                }
                // Example: a 1080x2340 screen gives a ratio of about 0.46, so the width is
                // 2340*3/5 = 1404 with layout mode 0 and -1 otherwise. A 1200x1400 screen gives
                // about 0.86, so the width is 840 whatever the layout mode. The multiply runs
                // before the divide, so truncation happens only once, at the end.
                if ((float) widthPixels / heightPixels > 0.8 || SplashConfig.getInstance().getLayoutMode() == 0) {
                    this.bannerHeight = heightPixels * 3 / 5;
                } else {
                    this.bannerHeight = -1;
                }
                // The log shows the raw display height, not the swapped long side.
                final String sizeInfo = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 202) + this.bannerHeight
                        + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 208) + displayMetrics.heightPixels;
                LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 36), sizeInfo);
                // bannerHeight becomes the width of the third layout; -1 there acts as
                // MATCH_PARENT.
                final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(this.bannerHeight, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
                topActivity.addContentView(frameLayout3, layoutParams2);
                layouts.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 145), frameLayout3);
                layouts.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 192), frameLayout3);
                final FrameLayout frameLayout4 = new FrameLayout(topActivity);
                final FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                frameLayout4.setTag(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 154));
                topActivity.addContentView(frameLayout4, layoutParams3);
                layouts.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 125), frameLayout4);
                layouts.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 162), frameLayout4);
                final FrameLayout frameLayout5 = new FrameLayout(topActivity);
                final FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                frameLayout5.setTag(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 119));
                topActivity.addContentView(frameLayout5, layoutParams4);
                layouts.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 72), frameLayout5);
                layouts.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 216), frameLayout5);
                // The fixed set is stored before the name is checked. A miss therefore falls
                // through to the generic creation, which adds to this same map.
                this.layoutsByActivity.put(activityKey, layouts);
                if (layouts.get(containerName) != null) {
                    return layouts.get(containerName);
                }
            }
            // Any other name gets its own full-size layout tagged with that name. It is cached for
            // the activity, so later calls return the same view.
            final FrameLayout frameLayout6 = new FrameLayout(topActivity);
            final FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayout6.setTag(containerName);
            topActivity.addContentView(frameLayout6, layoutParams5);
            layouts.put(containerName, frameLayout6);
            this.layoutsByActivity.put(activityKey, layouts);
            return frameLayout6;
        }
        return null;
    }

    /**
     * Returns containerState: 1 for expanded, 0 for shrunk.
     */
    public int getState() {
        return this.containerState;
    }

    /**
     * Prefers the activity tracked by SdkManager and logs its class name. When that is null, it
     * falls back to AdController's top activity.
     */
    public Activity getTopActivity() {
        final Activity activity = SdkManager.getInstance().getCurrentActivity();
        if (activity != null) {
            final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 107) + activity.getLocalClassName();
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 69), message);
        }
        return (activity == null) ? AdController.getInstance().getTopActivity() : activity;
    }

    /**
     * Forwards the event string to NativeAdManager unchanged.
     */
    public void reportEventToSdk(final String event) {
        NativeAdManager.getInstance().reportEvent(event);
    }

    /**
     * Show flow for an ad passed in by the caller and matched to the stored one by id. It returns
     * true when the open was handed to an adapter, or when NativeAdManager returned true. The
     * adapter path returns before openAD runs, so true does not mean the ad has appeared.
     */
    public boolean showAd(final AdInfo adInfo, final ActivityHost activityHost) {
        final AdReporter adReporter = ServiceRegistry.adReporter;
        // When the reporter is enabled and limits this placement, a non-exempt ad fails with a
        // fixed code and is marked blocked. It never reaches the lookup or an adapter.
        if (adReporter != null && adReporter.isEnabled()
                && ServiceRegistry.adReporter.isLimited(adInfo.getPlacementId())
                && !adInfo.isExempt()) {
            adInfo.onShowFailed(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 17), "");
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 1), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 204));
            adInfo.markBlocked();
            return false;
        }
        final AdInfo adById = this.getAdById(adInfo.getId());
        if (adById != null) {
            final HashMap<String, String> params = adById.getParams();
            // The report is built from the stored ad's params, before updateFrom merges in the
            // caller's fields. This happens for every show type except one.
            if (!adInfo.getShowType().equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 91))) {
                ReportBuilder.buildReport(params);
            }
            adById.updateFrom(adInfo);
            final String platform = adById.getPlatform();
            // Closed and failed ads are trimmed once the map holds more than 30 entries; a map of
            // exactly 30 is left alone.
            if (this.ads.size() > 30) {
                this.clearClosedAds();
            }
            final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 140) + adById;
            LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 41), message);
            // The delayed probe is scheduled before the adapter is looked up, so it still runs if
            // the show fails below.
            this.scheduleHideOnFailure(adById);
            final BaseAdAdapter plugin = this.findPlugin(platform);
            final String adType = adById.getAdType();
            // The banner container is positioned before the missing-adapter check.
            this.applyBannerPosition(adById);
            // With no adapter, the show fails with a message naming the platform, and any cached
            // native data for the id is dropped.
            if (plugin == null) {
                adById.onShowFailed("", iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 54) + platform);
                final String missing = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 101) + platform;
                LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 48), missing);
                NativeAdManager.getInstance().removeNativeData(adById.getId());
                return false;
            }
            // Types other than two fixed ones go through the adapter, except one type with cached
            // native data, which is dispatched natively. The two fixed types always go to
            // NativeAdManager.
            if (!adType.equalsIgnoreCase(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 127)) && !adType.equalsIgnoreCase(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 247))) {
                if (this.resolveAdapter(adInfo) != null) {
                    final String currentType = adById.getAdType();
                    if (TextUtils.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 221), currentType)) {
                        return NativeAdManager.getInstance().dispatchNativeAd(adById, activityHost);
                    }
                }
                // State changes are applied now, while openAD itself is posted to run later.
                adById.markOpening();
                adById.recordOpen();
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // A caller-supplied host is passed through. Without one, a host from
                        // createAdListener supplies the top activity and routes views into the
                        // containers.
                        if (activityHost != null) {
                            plugin.openAD(adById, activityHost);
                        } else {
                            plugin.openAD(adById, AdSdk.this.createAdListener(adById));
                        }
                    }
                });
                return true;
            }
            return NativeAdManager.getInstance().dispatchNativeAd(adById, activityHost);
        }
        // For an unknown id, the method logs and returns false.
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 25), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 34));
        return false;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Linear scan with a case-insensitive name match, and the first match wins. Null entries are
     * skipped, and a null platform never matches.
     */
    public BaseAdAdapter findPlugin(final String platform) {
        for (BaseAdAdapter baseAdAdapter : this.plugins) {
            if (baseAdAdapter != null && baseAdAdapter.getName().equalsIgnoreCase(platform)) {
                return baseAdAdapter;
            }
        }
        return null;
    }

    /**
     * Creates adapters in the order loadPluginNames listed them; a class that fails is skipped
     * without stopping the rest.
     */
    public final void loadPlugins() {
        for (String className : AdSdk.pluginClassNames) {
            this.loadPlugin(className);
        }
    }

    /**
     * Rebuilds pluginClassNames from the asset payload named by an AppMeta value. Each entry is an
     * XML document whose first element with a fixed tag holds a class name. If reading the payload
     * fails, the list is left empty. If one entry fails to parse, the entries after it are
     * skipped, but names already added stay.
     */
    public void loadPluginNames() {
        AdSdk.pluginClassNames.clear();
        List<?> loadEntries;
        try {
            final String key = AppMeta.getInstance().getValue(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 57));
            // Reads through application, so this must follow the assignment in
            // applicationAttachBaseContext.
            loadEntries = AssetPayloadLoader.loadEntries(this.application, key);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        final String tag = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 133);
        try {
            LogUtils.logDebugMessage(tag, iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 98) + loadEntries.size());
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Reject DOCTYPE declarations so external entities are never resolved.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // The platform parser does not support this feature.
            }
            for (int i = 0; i < loadEntries.size(); ++i) {
                final String entry = (String) loadEntries.get(i);
                // A new DocumentBuilder is made per entry, each taking the DOCTYPE setting from
                // the shared factory. getBytes uses the platform default charset.
                final Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(entry.getBytes())).getDocumentElement();
                if (documentElement != null) {
                    // Only the first matching element counts; a document without one adds nothing.
                    final Element element = (Element) documentElement.getElementsByTagName(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 152)).item(0);
                    // Duplicate names are skipped, so each adapter class is created once per load.
                    if (element != null && !AdSdk.pluginClassNames.contains(element.getTextContent())) {
                        AdSdk.pluginClassNames.add(element.getTextContent());
                    }
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Loads the class through this class's own loader and creates it only if it is a BaseAdAdapter
     * subtype. Creation needs an accessible no-argument constructor. The adapter is kept only when
     * init, given the current top activity, returns true. Any exception is printed and the class
     * is skipped.
     */
    public final void loadPlugin(final String className) {
        if (className == null) {
            return;
        }
        final ClassLoader classLoader = AdSdk.class.getClassLoader();
        try {
            assert classLoader != null;
            final Class<BaseAdAdapter> adapterClass = BaseAdAdapter.class;
            final Class<?> loadedClass = classLoader.loadClass(className);
            if (adapterClass.isAssignableFrom(loadedClass)) {
                final BaseAdAdapter baseAdAdapter = (BaseAdAdapter) loadedClass.newInstance();
                if (baseAdAdapter.init(getTopActivity())) {
                    this.plugins.add(baseAdAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAdStatus(final String s, final int n) {
    }

    /**
     * Parses the descriptor once and merges its params into the stored ad unconditionally, on top
     * of findAdByParams's own merge for more than five entries. It then shows the ad on the main
     * thread with a host from createAdListener, so showAd always gets a non-null host from here.
     */
    public void showAdById(final String descriptor) {
        final HashMap<String, String> params = ConfigLoader.parse(descriptor);
        final AdInfo adByParams = this.findAdByParams(params);
        if (adByParams != null) {
            adByParams.updateParams(params);
            synchronized (this) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AdSdk.this.showAd(adByParams, AdSdk.this.createAdListener(adByParams));
                    }
                });
            }
        }
    }

    /**
     * Posts to the main thread. It makes the fixed container visible, or full size in mode 1. If
     * the container already holds views while state is expanded, it is then shrunk straight away.
     */
    public void showContainer() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout container = AdSdk.this.getContainer(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 168));
                if (container != null) {
                    if (AdSdk.getMode(AdSdk.this) != 1) {
                        container.setVisibility(View.VISIBLE);
                        container.requestLayout();
                    } else {
                        // Mode 1 leaves visibility alone and only sets full size, reversing the
                        // 1x1 size that hideContainer and shrinkContainer use.
                        final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        container.setLayoutParams(layoutParams);
                    }
                    if (container.getChildCount() > 0 && AdSdk.this.getState() == 1) {
                        AdSdk.this.shrinkContainer();
                    }
                }
            }
        });
    }

    /**
     * Shows preloaded native data. The AdInfo inside the data is matched by id to the stored ad
     * and merged into it, and NativeAdManager then opens it. Any exception, including no stored ad
     * for that id, makes the method return false.
     */
    public boolean showLoadedAd(final AdData adData, final ActivityHost activityHost) {
        if (adData != null && adData.getVideoController() != null) {
            try {
                final AdInfo loadedInfo = adData.getVideoController();
                final AdInfo adById = this.getAdById(loadedInfo.getId());
                final HashMap<String, String> params = loadedInfo.getParams();
                if (!loadedInfo.getShowType().equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 24))) {
                    ReportBuilder.buildReport(params);
                }
                adById.updateFrom(loadedInfo);
                if (this.ads.size() > 30) {
                    this.clearClosedAds();
                }
                final String tag = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 197);
                LogUtils.logDebugTagged(tag, iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 19) + loadedInfo);
                this.scheduleHideOnFailure(loadedInfo);
                return NativeAdManager.getInstance().openEmbeddedAd(adData, activityHost);
            } catch (Exception ex) {
                // Any failure means the ad is reported as not shown.
            }
        }
        return false;
    }

    public void onError(final String s) {
    }

    /**
     * Loads a class by a fixed name through reflection, creates it with its no-argument
     * constructor and invokes a no-argument declared method on the instance. Every failure is
     * printed or ignored, and the returned array is always {0, 0}.
     */
    public int[] probeSdk() {
        final int[] array = {0, 0};
        try {
            final Class<?> sdkClass = Class.forName(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 162));
            final String methodName = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 207);
            sdkClass.getDeclaredMethod(methodName).invoke(sdkClass.newInstance());
        } catch (ClassNotFoundException ex2) {
            ex2.printStackTrace();
        } catch (NoSuchMethodException ex3) {
            ex3.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable t) {
            // Other errors are ignored.
        }
        return array;
    }

    /**
     * Same as reportEventToSdk.
     */
    public void reportEvent(final String event) {
        this.reportEventToSdk(event);
    }

    /**
     * Marks the matching ad destroyed and notifies AdController. Then, on the main thread, it
     * drops native data for two types, lets the adapter clear the ad and sweeps closed and failed
     * ads. Unknown ids do nothing. With no adapter, only the mark and the notification happen.
     */
    public void destroyAd(final String descriptor) {
        final AdInfo adByParams = this.findAdByParams(ConfigLoader.parse(descriptor));
        if (adByParams != null) {
            adByParams.markDestroyed();
            AdController.getInstance().onAdStateChanged(adByParams);
        }
        if (adByParams == null) {
            return;
        }
        final BaseAdAdapter plugin = this.findPlugin(adByParams.getPlatform());
        if (plugin != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String adType = adByParams.getAdType();
                        if (adType.equalsIgnoreCase(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 139)) || adType.equalsIgnoreCase(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 63))) {
                            NativeAdManager.getInstance().removeNativeData(adByParams.getId());
                        }
                        plugin.clearTimeOutAd(adByParams);
                        AdSdk.this.clearClosedAds();
                    } catch (Throwable t) {
                        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 82), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 141));
                    }
                }
            });
        }
    }

    // Runs probeSdk after a delay for certain show types.
    public final void scheduleHideOnFailure(final AdInfo adInfo) {
        // Only two fixed show types qualify; other types and a null ad do nothing. The probe runs
        // 2000 ms later.
        if (adInfo != null && (adInfo.getShowType().equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 146)) || adInfo.getShowType().equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 48)))) {
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdSdk.this.probeSdk();
                }
            }, 2000L);
        }
    }

    /**
     * Posts to the main thread to hide the fixed container. Outside mode 1 it becomes INVISIBLE
     * and keeps its layout space. In mode 1 it shrinks to 1x1 while staying visible.
     */
    public void hideContainer() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout container = AdSdk.this.getContainer(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 156));
                final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 244) + AdSdk.getMode(AdSdk.this);
                Log.i(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 39), message);
                if (container != null) {
                    if (AdSdk.getMode(AdSdk.this) != 1) {
                        container.setVisibility(View.INVISIBLE);
                    } else {
                        final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.height = 1;
                        layoutParams.width = 1;
                        container.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Collapses the banner container. containerState is set to 0 before posting, so repeat calls
     * return at once, even before the posted work runs. Mode 2 saves the width, sets 1x1 and hides
     * with GONE. Mode 1 saves the width and sets 1x1 only. Other modes only set GONE.
     */
    public void shrinkContainer() {
        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 48), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 94));
        if (containerState == 0) {
            return;
        }
        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 9), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 59));
        containerState = 0;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout container = AdSdk.this.getContainer(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 106));
                if (container != null) {
                    final int currentMode = AdSdk.getMode(AdSdk.this);
                    if (currentMode != 1) {
                        if (currentMode == 2) {
                            final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                            // The width is saved only when nothing is saved yet, so shrinking
                            // twice cannot overwrite the real width with 1.
                            if (AdSdk.getSavedWidth(AdSdk.this) == -3) {
                                AdSdk.setSavedWidth(AdSdk.this, layoutParams.width);
                            }
                            layoutParams.height = 1;
                            layoutParams.width = 1;
                            container.setLayoutParams(layoutParams);
                        }
                        container.setVisibility(View.GONE);
                    } else {
                        final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        if (AdSdk.getSavedWidth(AdSdk.this) == -3) {
                            AdSdk.setSavedWidth(AdSdk.this, layoutParams.width);
                        }
                        layoutParams.height = 1;
                        layoutParams.width = 1;
                        container.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Restores the banner container unless it is already expanded. If either of two other fixed
     * containers holds views, it shrinks again instead. That shrink is not skipped, because
     * containerState is already 1 by then.
     */
    public void expandContainer() {
        if (containerState == 1) {
            return;
        }
        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 5), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 14));
        containerState = 1;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final FrameLayout container = AdSdk.this.getContainer(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 127));
                final FrameLayout container2 = AdSdk.this.getContainer(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 114));
                // && binds tighter than ||, so this is true when either container exists and has
                // children.
                if (container != null && container.getChildCount() > 0 || container2 != null && container2.getChildCount() > 0) {
                    AdSdk.this.shrinkContainer();
                    return;
                }
                final FrameLayout container3 = AdSdk.this.getContainer(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 49));
                if (container3 != null) {
                    final int currentMode = AdSdk.getMode(AdSdk.this);
                    if (currentMode != 1) {
                        if (currentMode == 2) {
                            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container3.getLayoutParams();
                            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            // Example: a saved 720 restores 720. A saved -3 (nothing saved) falls
                            // back to bannerHeight, such as 1404 or -1. The saved value is then
                            // reset to -3, so the next shrink saves afresh.
                            layoutParams.width = AdSdk.getSavedWidth(AdSdk.this) != -3
                                    ? AdSdk.getSavedWidth(AdSdk.this) : AdSdk.getBannerHeight(AdSdk.this);
                            AdSdk.setSavedWidth(AdSdk.this, -3);
                            container3.setLayoutParams(layoutParams);
                        }
                        container3.setVisibility(View.VISIBLE);
                    } else {
                        // Mode 1 restores the size without touching visibility, matching
                        // shrinkContainer, which leaves a mode 1 container visible.
                        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container3.getLayoutParams();
                        final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 101) + AdSdk.getBannerHeight(AdSdk.this)
                                + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 36) + layoutParams.width
                                + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 151)
                                + AdSdk.getSavedWidth(AdSdk.this);
                        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 16), message);
                        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = AdSdk.getSavedWidth(AdSdk.this) != -3
                                ? AdSdk.getSavedWidth(AdSdk.this) : AdSdk.getBannerHeight(AdSdk.this);
                        AdSdk.setSavedWidth(AdSdk.this, -3);
                        container3.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Builds the host handed to adapters. Its activity is whatever the top activity is at call
     * time. Added views go into the named container, and ads of two types or one show type are
     * marked rendered first.
     */
    public ActivityHost createAdListener(final AdInfo adInfo) {
        return new ActivityHostAdapter() {
            @Override
            public Activity getActivity() {
                return AdSdk.this.getTopActivity();
            }

            @Override
            public void addView(final View view, final String containerName) {
                final AdInfo info = adInfo;
                if (info != null && (info.getAdType().equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 168)) || adInfo.getAdType().equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 157)) || adInfo.getShowType().equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 136)))) {
                    adInfo.markRendered();
                }
                // Goes through the singleton rather than the enclosing instance.
                AdSdk.getInstance().addViewToContainer(view, containerName);
            }
        };
    }

    /**
     * Adds a view to the named container when getContainer returns one. Views are kept one per
     * container, except under two names, where earlier views stay.
     */
    public void addViewToContainer(final View view, final String containerName) {
        final FrameLayout container = this.getContainer(containerName);
        if (container != null) {
            if (!iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 37).equals(containerName) && !iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 11).equals(containerName)) {
                container.removeAllViews();
            }
            // Two names give the view default layout params when it has none: full width, wrapped
            // height, centred. Two other names give the view a click listener that does nothing.
            if (!iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 226).equals(containerName) && !iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 64).equals(containerName)) {
                if (iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 163).equals(containerName) || iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 127).equals(containerName)) {
                    // Consume clicks so they do not reach views underneath.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View clicked) {
                        }
                    });
                }
            } else {
                try {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = android.view.Gravity.CENTER;
                    }
                    view.setLayoutParams(layoutParams);
                } catch (Exception ex) {
                    final String message = ex.getMessage();
                    LogUtils.logDebug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 47), message);
                }
            }
            // When the view already has a parent, that parent is added instead of the view.
            container.addView(view.getParent() != null ? (View) view.getParent() : view);
        }
    }

    /**
     * Same as fetchAd with zero position and size.
     */
    public AdData loadAdInfo(final String adName) {
        return this.fetchAd(adName, 0, 0, 0, 0);
    }

    /**
     * Builds a descriptor with mzcikg.Utql from the name, position and size, then parses it. When
     * a fixed key is present, it wraps the params in a new AdInfo and looks up cached native data
     * by id. It returns null when the key is absent, logging the name, or when no data is cached.
     */
    public AdData fetchAd(final String adName, final int x, final int y, final int width, final int height) {
        final HashMap<String, String> params = ConfigLoader.parse(mzcikg.Utql(adName, x, y, width, height, 0));
        if (params.containsKey(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 10))) {
            return this.resolveAdapter(new AdInfo(params));
        }
        final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 33) + adName;
        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 51), message);
        return null;
    }

    /**
     * For two ad types and two show types, pins the fixed banner container by position. Example:
     * position 40 sticks to the bottom, while position 130 sticks to the top and stores offset 30
     * in the ad's params. Any failure, including a missing container, is logged and the layout is
     * left as it was.
     */
    public final void applyBannerPosition(final AdInfo adInfo) {
        final String adType = adInfo.getAdType();
        final String showType = adInfo.getShowType();
        final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 221) + adType
                + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 38) + showType
                + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 90) + adInfo.getPosition();
        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 48), message);
        if (TextUtils.equals(adType, iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 140))
                || TextUtils.equals(adType, iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 80))
                || TextUtils.equals(showType, iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 70))
                || TextUtils.equals(showType, iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 113))) {
            try {
                final int position = adInfo.getPosition();
                final FrameLayout container = getContainer(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 88));
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                // Positions below 100 stick to the bottom, the rest to the top with an offset.
                if (position < 100) {
                    layoutParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
                } else {
                    final int offset = position - 100;
                    final String key = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 76);
                    adInfo.putParam(key, "" + offset);
                    layoutParams.gravity = android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL;
                }
                container.setLayoutParams(layoutParams);
            } catch (Exception e) {
                LogUtils.logError(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 108),
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 25), e);
            }
        }
    }

    /**
     * Despite the name, this returns the cached native AdData for the ad's id, after syncing the
     * AdInfo inside that data with the given one. It returns null when no data is cached or adInfo
     * is null.
     */
    public AdData resolveAdapter(final AdInfo adInfo) {
        if (adInfo != null) {
            final String message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 42) + adInfo.getId()
                    + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 253) + adInfo.getAdType();
            LogUtils.logDebug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 70), message);
            final AdData adData = (AdData) NativeAdManager.getInstance().getNativeDataById(adInfo.getId());
            if (adData != null) {
                adData.getVideoController().syncWith(adInfo);
            }
            return adData;
        }
        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 8), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 38));
        return null;
    }

    public final AdInfo findAdByParams(final HashMap<String, String> params) {
        return this.getAdByParams(params, true);
    }

    /**
     * Reads the id under a fixed key and looks it up; it returns null when params or that key is
     * absent. A non-numeric id makes Integer.parseInt throw NumberFormatException to the caller.
     * With updateParams set, params merge into the stored ad only when there are more than five
     * entries, so a descriptor of five or fewer keys leaves the stored params untouched.
     */
    public final AdInfo getAdByParams(final HashMap<String, String> params, final boolean updateParams) {
        if (params == null) {
            return null;
        }
        final String idValue = params.get(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 107));
        if (idValue == null) {
            return null;
        }
        final AdInfo adInfo = ads.get(Integer.parseInt(idValue));
        if (updateParams && adInfo != null && params.size() > 5) {
            adInfo.updateParams(params);
        }
        return adInfo;
    }

    /**
     * Drops the ad from the map, drops its cached native data for two types, then releases it. A
     * null ad does nothing.
     */
    public void destroyAd(final AdInfo adInfo) {
        if (adInfo != null) {
            final int id = adInfo.getId();
            if (this.ads.containsKey(id)) {
                // Integer.valueOf selects the remove(Object) overload for the Integer-keyed map.
                this.ads.remove(Integer.valueOf(id));
            }
            final String adType = adInfo.getAdType();
            if (adType.equalsIgnoreCase(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 132)) || adType.equalsIgnoreCase(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 27))) {
                NativeAdManager.getInstance().removeNativeData(id);
            }
            adInfo.release();
        }
    }

    static {
        pluginClassNames = new ArrayList<>();
    }
}
