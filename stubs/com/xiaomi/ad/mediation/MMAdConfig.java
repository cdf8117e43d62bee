/** Stand-in for the outside mediation ad SDK: the request settings of one ad load (README: Stand-ins). */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public enum Orientation { ORIENTATION_VERTICAL, ORIENTATION_HORIZONTAL }

    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public int sloganColor;
    public int splashAdTimeOut;
    public boolean supportDeeplink;
    public Orientation videoOrientation = Orientation.ORIENTATION_VERTICAL;

    public ViewGroup bannerContainer;
    public ViewGroup splashContainer;
    public ViewGroup templateContainer;
    public Activity activity;

    public void setBannerContainer(ViewGroup container) { bannerContainer = container; }
    public void setSplashContainer(ViewGroup container) { splashContainer = container; }
    public void setTemplateContainer(ViewGroup container) { templateContainer = container; }
    public void setBannerActivity(Activity a) { activity = a; }
    public void setInsertActivity(Activity a) { activity = a; }
    public void setRewardVideoActivity(Activity a) { activity = a; }
    public void setSplashActivity(Activity a) { activity = a; }
}
