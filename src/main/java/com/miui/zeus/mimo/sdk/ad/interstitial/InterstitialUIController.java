package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;
import com.qzf.woly.mig.R;

import ad.analytics.events.AdMonitorTracker;
import ad.interstitial.video.overlay.InterstitialVideoOverlay;
import app.ad.click.AdClickHandler;
import app.util.ViewUtils;

/**
 * Shows a loaded interstitial ad over an activity: its image, and for a video ad the video with its
 * InterstitialVideoOverlay (countdown, skip, close); a click opens the ad, the close button ends it.
 */
public class InterstitialUIController implements InterstitialVideoView.d_2 {
    private static final String TRACKER = "interstitial";
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    public EventRecordFrameLayout root;
    public InterstitialVideoView videoView;
    public InterstitialVideoOverlay overlay;
    public BaseAdInfo adInfo;
    public InterstitialAd.InterstitialAdInteractionListener listener;
    public AdMonitorTracker<BaseAdInfo> tracker;
    public AdClickHandler<BaseAdInfo> clickHandler;

    /** Shows the ad over the activity; a failure to draw it goes to the listener's onRenderFail. */
    public void a(Activity activity, BaseAdInfo adInfo, InterstitialAd.InterstitialAdInteractionListener listener) {
        this.adInfo = adInfo;
        this.listener = listener;
        try {
            tracker = new AdMonitorTracker<>(activity, TRACKER);
            clickHandler = new AdClickHandler<>(activity, tracker);
            root = new EventRecordFrameLayout(activity);
            root.setBackgroundColor(Color.BLACK);
            ImageView image = new ImageView(activity);
            image.setImageBitmap(getCover(adInfo));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    a(v);
                }
            });
            root.addView(image, new FrameLayout.LayoutParams(MATCH, MATCH));
            if (adInfo.isVideoAd()) {
                videoView = new InterstitialVideoView(activity);
                root.addView(videoView, new FrameLayout.LayoutParams(MATCH, MATCH));
                overlay = new InterstitialVideoOverlay(activity, videoView, adInfo);
                overlay.setVideoListener(this);
                overlay.initViews(root);
                overlay.bindAdInfo(adInfo);
                videoView.play(adInfo);
            }
            TextView close = new TextView(activity);
            close.setText(R.string.mimo_close);
            close.setTextColor(Color.WHITE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    a();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            activity.addContentView(root, new ViewGroup.LayoutParams(MATCH, MATCH));
        } catch (Exception e) {
            e();
            if (listener != null) {
                listener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
            }
            return;
        }
        tracker.onEvent(AdEvent.VIEW, adInfo);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /** The picture shown behind the video and after it. */
    public Bitmap getCover(BaseAdInfo adInfo) {
        return BitmapFactory.decodeFile(adInfo.getImgLocalPath());
    }

    /** Takes the ad off the screen and releases its video. */
    public void e() {
        if (videoView != null) {
            videoView.release();
        }
        if (root != null && root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        if (clickHandler != null) {
            clickHandler.unregisterReceivers();
        }
    }

    @Override
    public void a() {
        e();
        tracker.onEvent(AdEvent.CLOSE, adInfo);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void a(View view) {
        ClickAreaType areaType = ViewUtils.getClickAreaType(view);
        if (!clickHandler.canHandleClick(adInfo, areaType)) {
            return;
        }
        clickHandler.onAdClick(adInfo, areaType);
        tracker.trackAsync(AdEvent.CLICK, adInfo, root.getViewEventInfo());
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onVideoEnd() {
        if (listener != null) {
            listener.onVideoEnd();
        }
    }

    @Override
    public void onVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }
}
