package com.miui.zeus.mimo.sdk.click;

import java.util.Locale;

/** The part of an ad view that was clicked; views carry its tag, H5 templates send it. */
public enum ClickAreaType {
    TYPE_PICTURE, TYPE_VIDEO, TYPE_ICON, TYPE_BRAND, TYPE_SUMMARY, TYPE_ADMARK, TYPE_BUTTON, TYPE_FORWARD,
    TYPE_COUNTDOWN, TYPE_OTHER;

    /** The tag a view or a template names this area by. */
    public String getTag() {
        return name().substring(5).toLowerCase(Locale.ROOT);
    }

    public String getDescribe() {
        return getTag();
    }

    /** The area of this tag, TYPE_OTHER for an unknown one. */
    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType type : values()) {
            if (type.getTag().equals(tag)) {
                return type;
            }
        }
        return TYPE_OTHER;
    }
}
