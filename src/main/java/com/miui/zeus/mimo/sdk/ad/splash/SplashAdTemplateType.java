/*
 * Chooses the splash ad layout by screen orientation. Each constant resolves its own layout
 * resource by name through ResIds, and typeOf maps an Activity to one of the two constants.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;

import app.util.ActivityUtil;
import app.util.ResIds;

/**
 * function: 开屏模板样式
 */
public enum SplashAdTemplateType {
    TEMPLATE {
        public int getAppElementsTextColor() {
            return Color.parseColor("");
        }

        @Override
        public int getLayoutId() {
            return ResIds.getLayoutId("mimo_splash_view_ad_template");
        }
    },
    TEMPLATE_HORIZONTAL {
        @Override
        public int getLayoutId() {
            return ResIds.getLayoutId("mimo_splash_view_ad_template_horizontal");
        }
    };

    abstract public int getLayoutId();

    public static SplashAdTemplateType typeOf(Activity activity) {
        // A null activity, or one that ActivityUtil reports as gone, gets the horizontal template.
        if (activity == null || ActivityUtil.isActivityGone(activity)) {
            return SplashAdTemplateType.TEMPLATE_HORIZONTAL;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        // Only landscape selects the horizontal layout; portrait, square and undefined
        // orientations all get TEMPLATE.
        return orientation != Configuration.ORIENTATION_LANDSCAPE ? SplashAdTemplateType.TEMPLATE : SplashAdTemplateType.TEMPLATE_HORIZONTAL;
    }
}
