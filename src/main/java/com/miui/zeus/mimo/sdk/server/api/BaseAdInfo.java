package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad of the ad server's answer, read from its JSON by field name (AdRequestQueue.parseAds), plus what the
 * loaders add on the way (local paths of the cached assets, the activity it was shown in, download time).
 */
public class BaseAdInfo {
    /** The targetType of an ad whose click installs an app. */
    public static final int TARGET_TYPE_APP_DOWNLOAD = 2;

    /** Fields of the last ad reported by ad.stat.AdReporter. */
    public static HashMap<String, Object> adInfoMap = new HashMap<>();

    private long id;
    private String upId;
    private String title;
    private String summary;
    private String brand;
    private String adMark;
    private String buttonName;
    private String bannerText;
    private String iconUrl;
    private String iconLocalPath;
    private List<String> imgUrls;
    private String imgLocalPath;
    private String videoUrl;
    private String videoLocalPath;
    private String templateType;
    private String h5Template;
    private int adStyle;
    private int targetType;
    private String jumpTargetType;
    private String landingPageUrl;
    private String actionUrl;
    private String deeplink;
    private String floatCardData;
    private String packageName;
    private String validationInfo;
    private boolean autoActivate;
    private String appName;
    private String appDeveloper;
    private String appVersion;
    private String appPrivacy;
    private String appPermission;
    private boolean useAppElements;
    private List<String> appScreenshotUrls;
    private Map<String, String> appScreenshotsLocalPath;
    private List<Object> dspWeight;
    private String adPassBack;
    private List<String> viewMonitorUrls;
    private List<String> clickMonitorUrls;
    private List<String> playMonitorUrls;
    private List<String> stopMonitorUrls;
    private List<String> finishMonitorUrls;
    private boolean useMsaDiskLruCache;
    /** Seconds of video after which the skip button shows; 0: the caller's default. */
    private int skipTime;
    /** 0: skipping closes the ad; other: skipping goes on to the end card; -1: the caller's default. */
    private int skipMode = -1;
    private boolean rewardAutoSkip;
    private long refreshInterval;
    private int circulationMaxTime;
    private Parameters parameters;
    private String launchActivityClassName;
    private long downloadStartTime;
    private ClickEventType clickEventType;

    /** The activation popup settings of an app download ad. */
    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public long getId() {
        return id;
    }

    public String getUpId() {
        return upId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getBrand() {
        return brand;
    }

    public String getAdMark() {
        return adMark;
    }

    public CharSequence getAdMarkSpannable() {
        return new SpannableString(adMark == null ? "" : adMark);
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getBannerText() {
        return bannerText;
    }

    /** The app's name where the ad gives one, else its brand. */
    public String getTemplateAppName() {
        return TextUtils.isEmpty(appName) ? brand : appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconLocalPath() {
        return iconLocalPath;
    }

    public void setIconLocalPath(String iconLocalPath) {
        this.iconLocalPath = iconLocalPath;
    }

    public List<String> getImageList() {
        return imgUrls;
    }

    public String getAssetImageUrl() {
        return imgUrls == null || imgUrls.isEmpty() ? null : imgUrls.get(0);
    }

    /** The video of a video ad, else its image. */
    public String getFirstAssetUrl() {
        return isVideoAd() ? videoUrl : getAssetImageUrl();
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public boolean isVideoAd() {
        return !TextUtils.isEmpty(videoUrl);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getH5Template() {
        return h5Template;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getTargetType() {
        return targetType;
    }

    public boolean isAppDownloadAd() {
        return targetType == TARGET_TYPE_APP_DOWNLOAD;
    }

    public String getJumpTargetType() {
        return jumpTargetType;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getFloatCardData() {
        return floatCardData;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    /** Whether the app is opened once it is installed. */
    public boolean isAA() {
        return autoActivate;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDeveloper() {
        return appDeveloper;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppPrivacy() {
        return appPrivacy;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public boolean isUseAppElements() {
        return useAppElements;
    }

    public List<String> getAppScreenshotUrls() {
        return appScreenshotUrls;
    }

    public void setAppScreenshotsLocalPath(Map<String, String> appScreenshotsLocalPath) {
        this.appScreenshotsLocalPath = appScreenshotsLocalPath;
    }

    public JSONArray getDspWeight() {
        return dspWeight == null ? null : new JSONArray(dspWeight);
    }

    public String getAdPassBack() {
        return adPassBack;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    public boolean isUseMsaDiskLruCache() {
        return useMsaDiskLruCache;
    }

    /** The ad's skip mode, or the given default where the ad (or its absence) gives none. */
    public static int getSkipMode(BaseAdInfo adInfo, int defaultMode) {
        return adInfo == null || adInfo.skipMode < 0 ? defaultMode : adInfo.skipMode;
    }

    /** Whether the skip button shows at this position (ms): once the ad's skip time, at most skipSeconds, has passed, or when shown is set. */
    public boolean isShowSkipButton(long position, long duration, long skipSeconds, boolean shown) {
        return isShowSkipButton(position, duration, 0, skipSeconds, shown);
    }

    /** As above, with the ad's skip time kept between minSeconds and maxSeconds (maxSeconds where it gives none). */
    public boolean isShowSkipButton(long position, long duration, long minSeconds, long maxSeconds, boolean shown) {
        long after = skipTime > 0 ? Math.max(minSeconds, Math.min(skipTime, maxSeconds)) : maxSeconds;
        return shown || position >= after * 1000L;
    }

    /** Whether the ad goes on by itself (as if clicked) once its video has finished. */
    public boolean rewardAutoSkip() {
        return rewardAutoSkip;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getCirculationMaxTime() {
        return circulationMaxTime;
    }

    public void setCirculationMaxTime(int circulationMaxTime) {
        this.circulationMaxTime = circulationMaxTime;
    }

    public Parameters getParameters() {
        return parameters;
    }

    /** Whether the app, once downloaded, is offered in an activation popup. */
    public boolean isPopupActivate() {
        return parameters != null && !TextUtils.isEmpty(parameters.popStyle);
    }

    public void setLaunchActivity(Activity activity) {
        this.launchActivityClassName = activity == null ? null : activity.getClass().getName();
    }

    public String getDownloadStartActivityClassName() {
        return launchActivityClassName;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    public void setClickEventType(ClickEventType clickEventType) {
        this.clickEventType = clickEventType;
    }

    /** A copy made through the ad's JSON form. */
    public BaseAdInfo cloneByJson() {
        return GsonHolder.b().fromJson(GsonHolder.b().toJson(this), getClass());
    }
}
