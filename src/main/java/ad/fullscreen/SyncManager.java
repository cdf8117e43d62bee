/*
 * Sends ad entries to one of seven format managers based on each entry's type string, and holds
 * work back until the shared SDK initializer reports success. Entries that arrive before
 * initialization are parked: submitEntry and submitRecord keep one current entry and token and
 * start initialization, while processEntry queues entries by id in pendingEntries. When
 * initialization succeeds, the callback routes the current entry first and then replays the queue
 * through processEntry. processEntry, updateEntry and processEntryFor share one type-to-index
 * mapping, and each index leads to a load, release or show call on the matching manager;
 * clearEntry hands an entry to all seven managers.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import app.assets.payload.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SyncManager {

    /**
     * Created lazily by getInstance; once it is set, every later call returns this same object.
     */
    public static SyncManager instance;
    public BannerAdManager bannerAdManager;
    public InterstitialCache interstitialCache;
    public TemplateAdManager templateAdManager;
    public FeedAdController feedAdController;
    public InterstitialLoader interstitialLoader;
    public RewardVideoManager rewardVideoManager;
    public FullScreenAdManager fullScreenAdManager;
    /**
     * Entries that processEntry receives before the SDK is initialized, keyed by their id as a
     * string. A second entry with the same id replaces the first. The initialization callback
     * drains and empties this map.
     */
    public Map<String, AdInfo> pendingEntries = new HashMap<>();
    /**
     * Holds at most one entry waiting for initialization, set by submitEntry or submitRecord. A
     * later submission made before success overwrites it along with currentToken, so only the
     * latest one is routed.
     */
    public AdInfo currentEntry;
    public String currentToken;
    /**
     * True from the moment initSdk starts initialization until onSuccess runs. While it is set,
     * further initSdk calls do nothing, so only one initialization request is outstanding at a
     * time.
     */
    public boolean syncing;

    /**
     * Creates each of the seven managers and calls one method on each right after construction.
     * The return values of those calls are not kept.
     */
    public SyncManager() {
        bannerAdManager = new BannerAdManager();
        bannerAdManager.initAdWidth();
        interstitialCache = new InterstitialCache();
        interstitialCache.alwaysAllow();
        templateAdManager = new TemplateAdManager();
        templateAdManager.isSupported();
        feedAdController = new FeedAdController();
        feedAdController.updateAdCount();
        interstitialLoader = new InterstitialLoader();
        interstitialLoader.alwaysAllow();
        rewardVideoManager = new RewardVideoManager();
        rewardVideoManager.isSupported();
        fullScreenAdManager = new FullScreenAdManager();
        fullScreenAdManager.checkPermissions();
    }

    /**
     * Static accessors used from the anonymous initialization callback. They hand back the live
     * map and field, not copies, so changes made through them affect this manager.
     */
    public static Map getEntries(SyncManager manager) {
        return manager.pendingEntries;
    }

    public static AdInfo getCurrentEntry(SyncManager manager) {
        return manager.currentEntry;
    }

    public static SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /**
     * Static bridge that lets the callback reach routeEntry. It behaves exactly like calling
     * routeEntry on the given manager.
     */
    public static void applyEntry(SyncManager manager, AdInfo entry, String token) {
        manager.routeEntry(entry, token);
    }

    /**
     * A two-way choice on the token. TextUtils.equals does not throw on a null token, and any
     * token that is not equal to the fixed string, null included, goes to
     * feedAdController.requestAd.
     */
    public final void routeEntry(AdInfo entry, String token) {
        if (TextUtils.equals(token, iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 149))) {
            interstitialLoader.bindAd(entry);
        } else {
            feedAdController.requestAd(entry);
        }
    }

    public void processEntry(AdInfo entry) {
        // The type must be non-null, because its hashCode is taken below.
        String category = entry.getType();
        // This check comes before the logging, so queued entries are not logged until they are
        // replayed after initialization.
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            // Kept until the SDK has finished initializing
            pendingEntries.put("" + entry.getId(), entry);
            return;
        }
        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 193),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 76) + category + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 185)
                        + entry.getId() + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 76) + pendingEntries.size());
        // index stays -1 unless the type matches. Each case compares the hash code first and then
        // confirms with equals, so a different string that only shares a hash code still leaves
        // -1, and the method returns without loading anything.
        int index = -1;
        switch (category.hashCode()) {
            case -2143881299:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 117))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 179))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 79))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 47))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 45))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 157))) {
                    index = 5;
                }
                break;
            case 108417:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 182))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 152))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 112))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 78))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // Only cases 4 and 9 set message and tag and break out of the switch; every other path
        // returns. Both variables are therefore always assigned before the final log call.
        String message;
        String tag;
        switch (index) {
            // Four types share the feed controller's load. Types 3, 5, 7 and 8 each go to their
            // own manager, and types 4 and 9 log and then fall through to the full-screen manager.
            case 0:
            case 1:
            case 2:
            case 6:
                feedAdController.loadAdByType(entry);
                return;
            case 3:
                bannerAdManager.cancelRequest(entry);
                return;
            case 4:
                message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 174) + category
                        + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 102) + entry.getId()
                        + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 91) + entry.getDetail();
                tag = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 221);
                break;
            case 5:
                interstitialLoader.loadAd(entry);
                return;
            // The reward path logs under its own tag before loading. It returns, so it never
            // reaches the full-screen load below.
            case 7:
                LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 58),
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 230) + category
                                + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 219) + entry.getId()
                                + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 214) + entry.getDetail());
                rewardVideoManager.loadAd(entry);
                return;
            case 8:
                templateAdManager.loadTemplateAdLater(entry);
                return;
            case 9:
                message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 142) + category
                        + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 145) + entry.getId()
                        + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 137) + entry.getDetail();
                tag = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 232);
                break;
            default:
                return;
        }
        // Reached only from cases 4 and 9, which logs the message they built and then loads
        // through the full-screen manager.
        LogUtils.logDebugTagged(tag, message);
        fullScreenAdManager.loadAd(entry);
    }

    /**
     * Uses only the first argument, as the app id, and passes a null token. Calling it with no
     * arguments throws ArrayIndexOutOfBoundsException. It returns true whether or not
     * initialization was actually started.
     */
    public boolean startSync(String... parameter) {
        initSdk(parameter[0], null);
        return true;
    }

    /**
     * Does nothing when the SDK is already initialized or a start is already pending. The callback
     * routes with currentToken, so callers must set that field before calling, as submitEntry and
     * submitRecord do.
     */
    public void initSdk(final String appId, final String token) {
        if (!MiMoSdkInitializer.getInstance().isInitialized() && !syncing) {
            syncing = true;
            MiMoSdkInitializer.getInstance().init(appId, new MiMoSdkInitializer.InitCallback() {
                @Override
                public void onSuccess() {
                    // Cleared first, so any initSdk call made during the replay below sees the
                    // flag already reset.
                    syncing = false;
                    LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 225),
                            iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 20) + getEntries(SyncManager.this).size());
                    AdInfo entry = SyncManager.getCurrentEntry(SyncManager.this);
                    // The single entry from submitEntry or submitRecord is routed before any
                    // queued entries. The field is cleared only after routing.
                    if (entry != null) {
                        applyEntry(SyncManager.this, entry, currentToken);
                        currentEntry = null;
                    }
                    // Replay the entries queued before initialization
                    Map pendingMap = SyncManager.getEntries(SyncManager.this);
                    if (pendingMap != null && pendingMap.size() > 0) {
                        // The values are copied and the map is cleared before iterating, because
                        // processEntry may put entries back into this same map. Iterating the live
                        // map while that happens risks a ConcurrentModificationException. Without
                        // the clear, each replayed entry would also stay queued.
                        Iterator iterator = new ArrayList(pendingMap.values()).iterator();
                        pendingMap.clear();
                        while (iterator.hasNext()) {
                            AdInfo pendingEntry = (AdInfo) iterator.next();
                            // Replays through processEntry, so each queued entry takes the load
                            // path for its type rather than going through routeEntry.
                            processEntry(pendingEntry);
                        }
                    }
                }
            });
        }
    }

    public void attachActivity(Activity host) {

    }

    /**
     * Passes the entry to every one of the seven managers regardless of its type, with one call
     * per manager in this fixed order.
     */
    public void clearEntry(AdInfo entry) {
        bannerAdManager.removeBanner(entry);
        interstitialCache.destroyAd(entry);
        templateAdManager.removeAdQuietly(entry);
        feedAdController.removeAdContainer(entry);
        interstitialLoader.cacheAd(entry);
        rewardVideoManager.destroyAd(entry);
        fullScreenAdManager.destroyAd(entry);
    }

    /**
     * Before initialization, the entry is parked as currentEntry and its own app id starts
     * initialization; afterwards it goes straight to routeEntry. If initialization is already
     * pending, initSdk does nothing, and only the stored entry and token are replaced.
     */
    public void submitEntry(AdInfo entry, String token) {
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            currentEntry = entry;
            currentToken = token;
            initSdk(entry.getAppId(), token);
        } else {
            routeEntry(entry, token);
        }
    }

    /**
     * Builds a map of six pairs from the four arguments plus two fixed key/value pairs and wraps
     * it in an AdInfo. It then defers or routes the entry exactly as submitEntry does, except that
     * initialization uses the appId argument.
     */
    public void submitRecord(String category, String appId, String locationId, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 4), category);
        map.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 252), appId);
        map.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 54), locationId);
        map.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 129), token);
        map.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 74),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 30));
        map.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 192),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 73));
        AdInfo entry = new AdInfo(map);
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            currentEntry = entry;
            currentToken = token;
            initSdk(appId, token);
        } else {
            routeEntry(entry, token);
        }
    }

    /**
     * The release side of processEntry, using the same hash cases and index numbering. It has no
     * initialization check and no queueing, and types 4 and 9 share fullScreenAdManager.releaseAd
     * without logging.
     */
    public void updateEntry(AdInfo entry) {
        String category = entry.getType();
        LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 233),
                iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 137) + category);
        int index = -1;
        switch (category.hashCode()) {
            case -2143881299:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 214))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 86))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 106))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 202))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 239))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 245))) {
                    index = 5;
                }
                break;
            case 108417:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 215))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 43))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 165))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 147))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // Each matched index makes exactly one manager call. An unknown type does nothing, and
        // nothing is returned to tell the caller so.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedAdController.releaseAd(entry);
                break;
            case 3:
                bannerAdManager.registerRequest(entry);
                break;
            case 4:
            case 9:
                fullScreenAdManager.releaseAd(entry);
                break;
            case 5:
                interstitialLoader.destroyAd(entry);
                break;
            case 7:
                rewardVideoManager.closeAd(entry);
                break;
            case 8:
                templateAdManager.release(entry);
                break;
            default:
                break;
        }
    }

    /**
     * The show side of processEntry, passing the host to each manager. Like updateEntry, it runs
     * whether or not the SDK is initialized and queues nothing. It uses the same index mapping,
     * with 4 and 9 logging and then showing through the full-screen manager.
     */
    public void processEntryFor(AdInfo entry, ActivityHost host) {
        String category = entry.getType();
        int index = -1;
        switch (category.hashCode()) {
            case -2143881299:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 168))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 236))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 241))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 196))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 53))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 234))) {
                    index = 5;
                }
                break;
            case 108417:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 81))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 244))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 212))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (category.equals(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 224))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // As in processEntry, only cases 4 and 9 break out of the switch, so message and tag are
        // assigned before they are used.
        String message;
        String tag;
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedAdController.onAdStateChanged(entry, host);
                return;
            case 3:
                bannerAdManager.requestBanner(entry, host);
                return;
            case 4:
                message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 78) + category
                        + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 157) + entry.getId()
                        + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 133) + entry.getDetail();
                tag = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 66);
                break;
            case 5:
                interstitialLoader.showAd(entry, host);
                return;
            // Logs before showing and returns, so reward entries never reach the full-screen show
            // below.
            case 7:
                LogUtils.logDebugTagged(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 210),
                        iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 132) + category
                                + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 115) + entry.getId()
                                + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 114) + entry.getDetail());
                rewardVideoManager.showAd(entry, host);
                return;
            case 8:
                templateAdManager.onAdViewReady(entry, host);
                return;
            case 9:
                message = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 148) + category
                        + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 48) + entry.getId()
                        + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 240) + entry.getDetail();
                tag = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 54);
                break;
            default:
                return;
        }
        // Reached only from cases 4 and 9; any unknown type has already returned.
        LogUtils.logDebugTagged(tag, message);
        fullScreenAdManager.showAd(entry, host);
    }

}
