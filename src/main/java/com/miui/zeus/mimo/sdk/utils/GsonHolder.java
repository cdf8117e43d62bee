package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

/** The one Gson the ad code maps its JSON with. */
public final class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson b() {
        return GSON;
    }
}
