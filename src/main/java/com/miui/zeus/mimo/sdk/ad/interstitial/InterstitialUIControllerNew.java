package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Shows a template interstitial ad: as InterstitialUIController, with the cover frame its loader took from the video. */
public class InterstitialUIControllerNew extends InterstitialUIController {
    public Bitmap cover;

    public void a(Bitmap cover) {
        this.cover = cover;
    }

    @Override
    public Bitmap getCover(BaseAdInfo adInfo) {
        return cover != null ? cover : super.getCover(adInfo);
    }
}
