package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;
import com.qzf.woly.mig.R;

import ad.analytics.events.AdMonitorTracker;
import app.ad.click.AdClickHandler;
import app.ad.sdk.core.internal.tracking.ClickTracker;
import reward.video.ad.Placeholder;
import strcodec.core.impl.text.decoder.StringDecoder;

/**
 * Plays a reward video ad full screen, started with the ad's id under RewardVideoLoader's key (the ad ClickTracker
 * keeps under that id, the listener Placeholder keeps): the video with the seconds left, a close button once skipping
 * is allowed (30 s), the reward when the video has played to its end, then its last frame until closed.
 */
public class RewardVideoAdActivity extends Activity implements TextureVideoView.Listener {
    private static final String TRACKER = "reward";
    private static final int SKIP_SECONDS = 30;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    public BaseAdInfo adInfo;
    public RewardVideoAd.RewardVideoInteractionListener listener;
    public TextureVideoView videoView;
    public ImageView endView;
    public TextView countdownView;
    public TextView closeView;
    public boolean rewarded;
    public AdMonitorTracker<BaseAdInfo> tracker;
    public AdClickHandler<BaseAdInfo> clickHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long id = getIntent().getLongExtra(StringDecoder.decode(new byte[]{}, 158), -1);
        adInfo = ClickTracker.get(id);
        listener = Placeholder.getInstance().getListener(id);
        if (adInfo == null) {
            if (listener != null) {
                listener.onAdFailed(MimoAdError.ERROR_3001.ERROR_MSG);
            }
            finish();
            return;
        }
        tracker = new AdMonitorTracker<>(this, TRACKER);
        clickHandler = new AdClickHandler<>(this, tracker);
        final EventRecordFrameLayout root = new EventRecordFrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new TextureVideoView(this);
        endView = new ImageView(this);
        Bitmap frame = Placeholder.getInstance().getFrame(id);
        endView.setImageBitmap(frame != null ? frame : BitmapFactory.decodeFile(adInfo.getImgLocalPath()));
        endView.setVisibility(View.GONE);
        countdownView = new TextView(this);
        countdownView.setTextColor(Color.WHITE);
        closeView = new TextView(this);
        closeView.setText(R.string.mimo_close);
        closeView.setTextColor(Color.WHITE);
        closeView.setVisibility(View.GONE);
        root.addView(videoView, new FrameLayout.LayoutParams(MATCH, MATCH));
        root.addView(endView, new FrameLayout.LayoutParams(MATCH, MATCH));
        root.addView(countdownView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHandler.onAdClick(adInfo, null);
                tracker.trackAsync(AdEvent.CLICK, adInfo, root.getViewEventInfo());
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        };
        videoView.setOnClickListener(click);
        endView.setOnClickListener(click);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rewarded) {
                    tracker.onEvent(AdEvent.SKIP, adInfo);
                    if (listener != null) {
                        listener.onVideoSkip();
                    }
                }
                finish();
            }
        });
        videoView.setListener(this);
        videoView.setVideoPath(adInfo.getVideoLocalPath());
        tracker.onEvent(AdEvent.VIEW, adInfo);
        if (listener != null) {
            listener.onAdPresent();
        }
    }

    @Override
    public void onPrepared() {
        videoView.start();
        tracker.onEvent(AdEvent.VIDEO_START, adInfo);
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onProgress(int position, int duration) {
        countdownView.setText(String.valueOf(Math.round(Math.max(duration - position, 0) / 1000.0)));
        if (adInfo.isShowSkipButton(position, duration, SKIP_SECONDS, SKIP_SECONDS, false)) {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCompletion() {
        rewarded = true;
        tracker.onEvent(AdEvent.VIDEO_FINISH, adInfo);
        if (listener != null) {
            listener.onVideoComplete();
            listener.onReward();
        }
        showEnd();
    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onAdFailed(MimoAdError.ERROR_3001.ERROR_MSG);
        }
        showEnd();
    }

    private void showEnd() {
        videoView.setVisibility(View.GONE);
        countdownView.setVisibility(View.GONE);
        endView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && !rewarded) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adInfo == null) {
            return;
        }
        videoView.release();
        clickHandler.unregisterReceivers();
        tracker.onEvent(AdEvent.CLOSE, adInfo);
        if (listener != null) {
            listener.onAdDismissed();
        }
    }
}
