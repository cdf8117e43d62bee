package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import ad.video.TemplateBaseView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/** The video of an interstitial ad, under its InterstitialVideoOverlay. */
public class InterstitialVideoView extends TemplateBaseView {
    private ImageView backgroundView;
    private TextureVideoView videoView;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        videoView = new TextureVideoView(context);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return videoView;
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundView;
    }

    /** What the overlay of an interstitial video tells the ad's controller. */
    public interface d_2 {
        /** Close the ad. */
        void a();

        /** A click on the ad (view null: the ad goes on by itself). */
        void a(View view);

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }
}
