/*
 * Keeps native ad data and the popup views showing them in two sparse arrays keyed by ad id, and
 * turns a dispatched ad into a view. dispatchNativeAd resolves the ad's data through AdSdk, picks
 * a view class from the ad type, style name and open type, and schedules show after a delay. show
 * registers the view under the ad id and attaches a close listener that drops both the view and
 * the data entry. Ids below zero are never stored, so the splash view is held in its own field.
 * Closing by placement or by id goes through the stored view's destroy.
 */
package ad.nativeview;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.bootstrap.SdkManager;
import app.assets.payload.LogUtils;
import app.assets.payload.MainThreadUtils;
import ad.manager.ActivityHost;
import ad.manager.AdInfo;
import adsdk.core.ads.manager.AdSdk;
import app.ad.view.AdData;
import app.ad.view.MutableAdData;
import ad.banner.ui.BannerAdView;
import ad.banner.ui.CloseListener;
import ad.banner.ui.PopupView;
import app.ads.nativead.view.BannerPopupView;
import app.ads.nativead.view.NativeAdBannerView;
import app.ads.nativead.view.NativeAdCardView;
import app.ads.nativead.view.NativeBannerView;
import app.ads.nativead.view.NativeCardView;
import app.ads.nativead.view.NativeGifView;
import app.ads.nativead.view.NativeTextLayout;
import app.ads.nativead.view.SplashAdView;
import app.ads.nativead.view.SplashAdView2;
import app.ads.nativead.view.SplashAdView3;
import app.lib.strings.codec.impl.ByteStringDecoder;
import app.lib.strings.codec.impl.StringDecoder;

public class NativeAdManager {
    public static NativeAdManager instance;

    /** The one store of native ads (AdSdk keeps and shows its native ads here). */
    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    /** Whether the ad's native data is here to show. */
    public boolean canShow(AdInfo adInfo) {
        return adInfo != null && getNativeDataById(adInfo.getId()) != null;
    }

    /** An ad event AdSdk hands on (the ad's event name): logged. */
    public void reportEvent(String event) {
        LogUtils.logDebugTagged(TAG, event);
    }

    /**
     * Ad data keyed by ad id; putNativeData keeps the first entry for an id, and entries leave
     * through removeNativeData, on close, on an unknown ad type or on a missing view.
     */
    private SparseArray<AdData> nativeDataArray = new SparseArray();
    /**
     * Views currently shown, keyed by ad id; show fills it, the close listener empties it, and
     * closeNativeAD, closeEmbeddedAd and eventCallBack look views up here.
     */
    private SparseArray<PopupView> nativeViewArray = new SparseArray();
    public String TAG = ByteStringDecoder.decode(new byte[]{}
            , 26);
    
    /**
     * The current splash from showNatSplash; a new splash destroys the old one first, and a close
     * with id -1 clears it.
     */
    private SplashAdView2 nativeSplashView;
    
    
    /**
     * Maps the style name to a view class, with the open type choosing among variants for two of
     * the styles; an unmatched style returns null, which dispatchNativeAd reports as an error.
     * styleName must not be null, since hashCode is called on it.
     */
    private PopupView getMsgViewByOpentype(Context context, AdInfo adInfo, MutableAdData adData) {
        String styleName = adInfo.getStyleName();
        int openType = adInfo.getOpenType();
        // Char max serves as the no-match marker: it hits no case of the second switch, so
        // popupView stays null.
        char c = 65535;
        BannerAdView popupView = null;
        // The hash narrows the case and equals confirms it, so a different string with a colliding
        // hash still leaves c unmatched.
        switch (styleName.hashCode()) {
            case -895866265:
                if (styleName.equals(ByteStringDecoder.decode(new byte[]{}
                        , 158))) {
                    c = 4;
                    break;
                }
                break;
            case -985760068:
                if (styleName.equals(ByteStringDecoder.decode(new byte[]{}
                        , 202))) {
                    c = 3;
                    break;
                }
                break;
            case -1396342996:
                if (styleName.equals(StringDecoder.decode(new byte[]{}
                        , 239))) {
                    c = 2;
                    break;
                }
                break;
            case 3226745:
                if (styleName.equals(ByteStringDecoder.decode(new byte[]{}
                        , 111))) {
                    c = 0;
                    break;
                }
                break;
            case 108417:
                if (styleName.equals(StringDecoder.decode(new byte[]{}
                        , 34))) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                popupView = new NativeAdCardView(context, adData);
                break;
            case 1:
                popupView = new NativeCardView(context, adData);
                break;
            case 2:
                // Open type 5 gets the ad banner, 6 through 8 the gif view, anything else the
                // plain banner; for example 7 fails both tests of the else-if (7 > 5 and 7 < 9)
                // and lands on NativeGifView.
                if (openType == 5) {
                    popupView = new NativeAdBannerView(context, adData);
                } else if (openType <= 5 || openType >= 9) {
                    popupView = new NativeBannerView(context, adData);
                } else {
                    popupView = new NativeGifView(context, adData);
                }
                break;
            case 3:
                // Open types 16, 17 and 18 share the first splash layout; any other value takes
                // SplashAdView3.
                switch (openType) {
                    case 16:
                    case 17:
                    case 18:
                        popupView = new SplashAdView(context, adData);
                        break;
                    default:
                        popupView = new SplashAdView3(context, adData);
                        break;
                }
                break;
            case 4:
                popupView = new SplashAdView2(context, adData);
                break;
        }
        return popupView;
    }
    
    /**
     * The listener is attached and the view registered before show is called, so the view can be
     * found by id through closeNativeAdById and eventCallBack from the moment it appears.
     */
    private void show(final AdInfo adInfo, final ActivityHost host, PopupView popupView) {
        popupView.setCloseListener(new CloseListener() {
            public void onClose() {
                // An id of -1 was never stored, since the put methods skip negative ids, so only
                // the splash field needs clearing in that case.
                if (adInfo.getId() != -1) {
                    removeBaseNativeView(adInfo.getId());
                    removeNativeData(adInfo.getId());
                } else {
                    // views without an id are the splash view
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adInfo.getId(), popupView);
        // Without a host, the view is shown against an ad listener built by AdSdk for this ad
        // instead.
        if (host != null) {
            popupView.show(host);
        } else {
            popupView.show(AdSdk.getInstance().createAdListener(adInfo));
        }
    }
    
    /**
     * Refreshes the AdSdk copy of the ad with the given fields, then destroys its shown view if
     * one exists; each path returns false, including after a destroy.
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        AdInfo storedAd = AdSdk.getInstance().getAdById(adInfo.getId());
        if (storedAd == null) {
            return false;
        }
        storedAd.update(adInfo);
        PopupView viewById = nativeViewArray.get(adInfo.getId());
        if (viewById == null) {
            return false;
        }
        viewById.destroy();
        return false;
    }
    
    /**
     * Scans stored data in index order and closes only the first ad whose placement matches and
     * that has a live view; TextUtils.equals makes two null placements count as equal. Any
     * exception during the scan is logged and not rethrown, so a partial scan ends quietly.
     */
    public void closeNativeAD(String placement) {
        try {
            int i = 0;
            while (true) {
                if (i < nativeDataArray.size()) {
                    AdInfo adInfo = nativeDataArray.valueAt(i).getVideoController();
                    LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}
                            , 0)
                            , ByteStringDecoder.decode(new byte[]{}
                                    , 4) + adInfo.getPlacement());
                    if (TextUtils.equals(adInfo.getPlacement(), placement) && nativeViewArray.get(adInfo.getId()) != null) {
                        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}
                                , 108)
                                , StringDecoder.decode(new byte[]{}
                                        , 156) + adInfo.getId());
                        closeNativeAdById(adInfo.getId());
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}
                    , 43)
                    , ByteStringDecoder.decode(new byte[]{}
                            , 178), e);
        }
    }
    
    /**
     * A missing or negative id does nothing, because the lookup returns null.
     */
    public void closeNativeAdById(int id) {
        PopupView baseNativeViewById = getBaseNativeViewById(id);
        if (baseNativeViewById != null) {
            baseNativeViewById.destroy();
        }
    }
    
    /**
     * Returns true once the view is scheduled, not when it is shown; false paths report or log the
     * failure, and the unknown-type and null-view paths also drop the stored data.
     */
    public boolean dispatchNativeAd(AdInfo adInfo, ActivityHost host) {
        LogUtils.logDebugTagged(TAG, StringDecoder.decode(new byte[]{}
                , 158) + adInfo.getId());
        String adType = adInfo.getAdType();
        AdData nativeData = AdSdk.getInstance().resolveAdapter(adInfo);
        Application application = SdkManager.getInstance().getApplication();
        // The cast runs before the null check; a null result casts without error.
        MutableAdData adData = (MutableAdData) nativeData;
        PopupView popupView;
        String slot = adInfo.getSlot();
        if (nativeData == null) {
            LogUtils.logDebugTagged(TAG, StringDecoder.decode(new byte[]{}
                    , 217));
            return false;
        }
        // Cases have no break after a failed equals, so a hash match with a different string falls
        // through the later cases into default.
        switch (adType.hashCode()) {
            case 108417:
                if (adType.equals(ByteStringDecoder.decode(new byte[]{}
                        , 90))) {
                    popupView = getMsgViewByOpentype(application, adInfo, adData);
                    break;
                }
            case 115328330:
                if (adType.equals(ByteStringDecoder.decode(new byte[]{}
                        , 203))) {
                    // For this type, a style other than the compared one gets BannerPopupView and
                    // two params are set on the ad, one copied from another param's value and one
                    // fixed; the compared style goes through the style chooser instead.
                    if (!adInfo.getStyleName().equals(ByteStringDecoder.decode(new byte[]{}
                            , 51))) {
                        PopupView bannerPopupView = new BannerPopupView(application, adData);
                        adInfo.addParam(StringDecoder.decode(new byte[]{}
                                , 147), adInfo.getParam(StringDecoder.decode(new byte[]{}
                                , 108)));
                        adInfo.addParam(ByteStringDecoder.decode(new byte[]{}
                                , 243), ByteStringDecoder.decode(new byte[]{}
                                , 74));
                        popupView = bannerPopupView;
                        break;
                    }
                    popupView = getMsgViewByOpentype(application, adInfo, adData);
                    break;
                }
            case -1643404568:
                if (adType.equals(StringDecoder.decode(new byte[]{}
                        , 155))) {
                    popupView = new SplashAdView2(application, adData);
                    break;
                }
            // Unknown ad type: the error is reported on the ad with its slot appended, and the
            // data entry is discarded so it is not left behind.
            default:
                adInfo.reportError(StringDecoder.decode(new byte[]{}
                        , 19), ByteStringDecoder.decode(new byte[]{}
                        , 166) + slot);
                LogUtils.logDebugTagged(TAG, ByteStringDecoder.decode(new byte[]{}
                        , 28) + slot);
                removeNativeData(adInfo.getId());
                return false;
        }
        // Only the style chooser can yield null here, when no style matches.
        if (popupView == null) {
            adInfo.reportError(StringDecoder.decode(new byte[]{}
                    , 115), ByteStringDecoder.decode(new byte[]{}
                    , 78));
            LogUtils.logDebugTagged(TAG, ByteStringDecoder.decode(new byte[]{}
                    , 115));
            removeNativeData(adInfo.getId());
            return false;
        }
        // show runs later from the posted Runnable after a delay of 200, so the view registry is
        // filled only then; a closeNativeAD call before that may find no view.
        PopupView popupView2 = popupView;
        MainThreadUtils.postDelayed2(new Runnable() {
            public void run() {
                show(adInfo, host, popupView2);
            }
        }, 200);
        return true;
    }
    
    /**
     * Only event 1 reaches the view, as a click; other events and the data argument are ignored,
     * as are ids with no shown view.
     */
    public void eventCallBack(int id, int event, Object data) {
        PopupView viewById = nativeViewArray.get(id);
        if (event == 1 && viewById != null) {
            viewById.onClick();
        }
    }
    
    /**
     * Negative ids return null without a lookup; unknown ids also give null from the SparseArray.
     */
    public PopupView getBaseNativeViewById(int id) {
        if (id >= 0) {
            return nativeViewArray.get(id);
        }
        return null;
    }
    
    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return nativeDataArray.get(id);
        }
        return null;
    }
    
    /**
     * Shows the data in a NativeTextLayout under the ad from getVideoController; any Throwable,
     * such as a ClassCastException when the data is not a MutableAdData, is printed and turned
     * into false.
     */
    public boolean openEmbeddedAd(AdData adData, ActivityHost host) {
        try {
            show(adData.getVideoController(), host, new NativeTextLayout(SdkManager.getInstance().getApplication(), (MutableAdData) adData));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Replaces any view already stored under the id; negative ids are dropped silently.
     */
    public void putBaseNativeView(int id, PopupView popupView) {
        if (id >= 0) {
            nativeViewArray.put(id, popupView);
        }
    }
    
    /**
     * First write wins: a second put for an id already held is ignored, so fresh data needs
     * removeNativeData first. data must be an AdData or the cast throws.
     */
    public void putNativeData(int id, Object data) {
        if (id >= 0 && nativeDataArray.get(id) == null) {
            nativeDataArray.put(id, (AdData) data);
        }
    }
    
    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }
    
    /**
     * Logs the array size before and after removal, for example 3 then 2; an absent id only logs.
     * No negative-id check is needed, since such ids are never stored.
     */
    public void removeNativeData(int id) {
        LogUtils.logDebugMessage(TAG, StringDecoder.decode(new byte[]{}
                , 97));
        if (nativeDataArray.get(id) != null) {
            LogUtils.logDebugMessage(TAG, ByteStringDecoder.decode(new byte[]{}
                    , 216) + id + ByteStringDecoder.decode(new byte[]{}, 108) + nativeDataArray.size());
            nativeDataArray.remove(id);
            LogUtils.logDebugMessage(TAG, StringDecoder.decode(new byte[]{}
                    , 61) + nativeDataArray.size());
            return;
        }
        LogUtils.logDebugMessage(TAG, ByteStringDecoder.decode(new byte[]{}
                , 167) + id);
    }

    /**
     * Holds at most one splash: an earlier one is destroyed before the new SplashAdView2 replaces
     * it in the field. The listener from AdSdk is passed as the host, so show takes its host
     * branch.
     */
    public void showNatSplash(AdData adData) {
        SplashAdView2 oldSplashView = this.nativeSplashView;
        if (oldSplashView != null) {
            oldSplashView.destroy();
        }
        AdInfo adInfo = adData.getVideoController();
        this.nativeSplashView = new SplashAdView2(SdkManager.getInstance().getApplication(), (MutableAdData) adData);
        show(adInfo, AdSdk.getInstance().createAdListener(adInfo), this.nativeSplashView);
    }
}
