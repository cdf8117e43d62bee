/*
 * Drives the controls laid over an interstitial video ad. It inflates a layout chosen by template
 * type, finds the countdown, mute, close, brand, summary, ad-mark, action-button and icon views,
 * and wires their clicks. It registers itself as the video view's listener, so progress callbacks
 * refresh the countdown and the cached position and duration, while end and stop events run
 * through handleSkip or onVideoFinished. Most user and playback events are passed on to the
 * listener given to setVideoListener, which is null-checked before each use. initViews must run
 * before bindAdInfo or setMute, since those use the found views without checks.
 */
package ad.interstitial.video.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import text.codec.runtime.decode.core.ByteStringDecoder;
import text.codec.runtime.decode.core.StringDecoder;

import ad.analytics.events.AdMonitorTracker;
import ad.video.TemplateBaseView;

import app.util.ViewUtils;
import app.util.SizeResolver;
import app.util.TemplateTypes;
import app.util.ResIds;
import app.net.ImageUtils;

public class InterstitialVideoOverlay implements TemplateBaseView.OnVideoAdListener
{
    /**
     * Created once in the constructor and used here only to report the SKIP event.
     */
    public AdMonitorTracker<BaseAdInfo> eventTracker;
    public Context context;
    public BaseAdInfo adInfo;
    public InterstitialVideoView videoView;
    /**
     * Null until setVideoListener is called, so every use below checks it first.
     */
    public InterstitialVideoView.d_2 videoListener;
    public ViewGroup endCardContainer;
    //视频控件
    public View adView;
    public TextView countdownView;
    public ImageView muteView;

    //应用详情区域
    public TextView brandView;
    public TextView summaryView;
    public ImageView iconView;
    public TextView adMarkView;
    public TextView actionButtonView;
    public ImageView closeView;
    /**
     * duration and position hold the values onProgress receives; the countdown divides them by
     * 1000 to show whole seconds.
     */
    public long duration;
    public long position;


    public InterstitialVideoOverlay(Context context, InterstitialVideoView videoView, BaseAdInfo adInfo) {
        this.context = context;
        this.videoView=videoView;
        this.adInfo = adInfo;
        this.eventTracker = new AdMonitorTracker<>(context, ByteStringDecoder.decode(new byte[] {}, 58));
    }


    @Override
    public void onVideoPrepared() {
    }
    /**
     * Null views are skipped, so a layout that lacks one of these views does not fail here.
     */
    public final void bindClick(View view, View.OnClickListener click) {
        if (view != null) {
            view.setOnClickListener(click);
        }
    }

        /**
         * With skip mode 0 and an unsupported template, the video is stopped, hidden and a() is
         * called at once, without going through onVideoFinished. Otherwise the normal finish path
         * runs.
         */
        public final void handleSkip() {
        if (BaseAdInfo.getSkipMode(adInfo, 5) == 0 && !TemplateTypes.isSupportedTemplate(adInfo)) {
            if (videoView != null) {
                videoView.stop();
                videoView.setVisibility(View.GONE);
            }
            if (videoListener != null) {
                videoListener.a();
            }
            return;
        }
        onVideoFinished();
    }

    public void initViews(ViewGroup parent) {
        // The null check means a second call does nothing, so views and listeners are never found
        // or bound twice.
        if (adView == null) {
            adView = ViewUtils.inflate(context, SizeResolver.getLayoutCode(adInfo.getTemplateType()), parent);
            endCardContainer = (ViewGroup) ViewUtils.findClickView(adView, ResIds.getId(StringDecoder.decode(new byte[]{}, 68)), ClickAreaType.TYPE_OTHER);
            countdownView = (TextView) ViewUtils.findClickView(adView, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 94)), ClickAreaType.TYPE_COUNTDOWN);
            muteView = (ImageView) ViewUtils.findView(adView, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 224)));
            brandView = (TextView) ViewUtils.findClickView(adView, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 249)), ClickAreaType.TYPE_BRAND);
            summaryView = (TextView) ViewUtils.findClickView(adView, ResIds.getId(StringDecoder.decode(new byte[]{}, 133)), ClickAreaType.TYPE_SUMMARY);
            adMarkView = (TextView) ViewUtils.findClickView(adView, ResIds.getId(StringDecoder.decode(new byte[]{}, 19)), ClickAreaType.TYPE_ADMARK);
            actionButtonView = (TextView) ViewUtils.findClickView(adView, ResIds.getId(StringDecoder.decode(new byte[]{}, 208)), ClickAreaType.TYPE_BUTTON);
            iconView = (ImageView) ViewUtils.findClickView(adView, ResIds.getId(StringDecoder.decode(new byte[]{}, 61)), ClickAreaType.TYPE_ICON);
            closeView = (ImageView) ViewUtils.findView(adView, ResIds.getId(ByteStringDecoder.decode(new byte[]{}, 161)));

            // Mute, countdown and close get listeners without null checks, so the inflated layout
            // must contain them.
            muteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles from the video view's current muted flag rather than from the
                    // button's selected state.
                    setMute(!videoView.muted);
                }
            });
            countdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown doubles as the skip button: once skipping is allowed, a tap
                    // skips and logs SKIP; before that, the tap is passed on like a click on the
                    // ad.
                    if (isSkipButtonVisible()) {
                        handleSkip();
                        eventTracker.onEvent(AdEvent.SKIP, adInfo);
                    } else {
                        if (videoListener != null) {
                            videoListener.a(v);
                        }
                    }
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close hides the video directly, so the listener gets a() but not onVideoEnd.
                    videoView.stop();
                    videoView.setVisibility(View.GONE);
                    if (videoListener != null) {
                        videoListener.a();
                    }
                }
            });

            // Playback callbacks reach this overlay only after initViews has run.
            videoView.setOnVideoAdListener(this);

            // Each view gets its own listener instance, and each passes the tapped view on to
            // a(v).
            bindClick(endCardContainer, getDefaultClickListener());
            bindClick(brandView, getDefaultClickListener());
            bindClick(summaryView, getDefaultClickListener());
            bindClick(adMarkView, getDefaultClickListener());
            bindClick(actionButtonView, getDefaultClickListener());
            bindClick(iconView, getDefaultClickListener());
        }
    }
    /**
     * The listener hears onVideoEnd before the video is stopped. When rewardAutoSkip is set,
     * a(null) follows.
     */
    public final void onVideoFinished() {
        if (videoListener != null) {
            videoListener.onVideoEnd();
        }
        stopVideo();

        if (adInfo.rewardAutoSkip() && videoListener != null) {
            videoListener.a(null);
        }
    }

    public final void stopVideo() {
        // For supported templates the video is neither stopped nor released here.
        if (videoView != null && !TemplateTypes.isSupportedTemplate(adInfo)) {
            videoView.stop();
            videoView.release();
        }
    }
    public void setVideoListener(InterstitialVideoView.d_2 listener) {
        this.videoListener = listener;
    }

    public void setMute(boolean mute) {
        videoView.setMute(mute);
        // The selected state is the inverse of mute, so a selected button means sound is on.
        muteView.setSelected(!mute);
    }
    public void bindAdInfo(BaseAdInfo adInfo) {
        brandView.setText(adInfo.getBrand());
        summaryView.setText(adInfo.getSummary());
        actionButtonView.setText(adInfo.getButtonName());
        adMarkView.setText(adInfo.getAdMark());

        // Runs after the button text is set, so the shrink works on the final text.
        ViewUtils.shrinkTextWhenLaidOut(actionButtonView);

        String iconPath = adInfo.getIconLocalPath();
        // A null or empty icon path leaves the icon view as it was.
        if (!TextUtils.isEmpty(iconPath)) {
            Bitmap originIcon = BitmapFactory.decodeFile(iconPath, ImageUtils.getDecodeOptions());
            Bitmap roundIcon = BitmapUtil.a(originIcon, ImageUtils.dpToPx(context, 30), BitmapUtil.HalfType.ALL);
            iconView.setImageBitmap(roundIcon);
        }
    }
    public final View.OnClickListener getDefaultClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.a(v);
                }
            }
        };
    }

    /**
     * Supported templates never show skip. Otherwise the decision goes to isShowSkipButton with
     * the cached position and duration, 5, and whether position is past 5000; for example,
     * position 6000 passes true.
     */
    public final boolean isSkipButtonVisible() {
        if (TemplateTypes.isSupportedTemplate(adInfo)) {
            return false;
        }
        return adInfo != null && adInfo.isShowSkipButton(position, duration, 5L, position > (long) 5000);
    }

    @Override
    public void onProgress(int currentPosition, int totalDuration) {
        // Supported templates return before the cached values are updated, so position and
        // duration stay at their last values.
        if (TemplateTypes.isSupportedTemplate(adInfo)) {
            return;
        }

        this.position = currentPosition;
        this.duration = totalDuration;

        // Remaining time is clamped at 0 and rounded to whole seconds. For example, total 15000
        // and current 3400 give 11600, then 11.6, then 12. If current is past total, the text is
        // "0". The outer round leaves the already whole value unchanged.
        long remainingSeconds = Math.round((double) Math.round((double) Math.max(totalDuration - currentPosition, 0) / 1000.0D));
        String text = String.valueOf(remainingSeconds);

        // The suffix is added only while skipping is allowed, so the text changes as soon as
        // isSkipButtonVisible turns true.
        if (isSkipButtonVisible()) {
            text += ByteStringDecoder.decode(new byte[]{}, 51);
        }
        //更新倒计时
        countdownView.setText(text);
    }

    @Override
    public void onMuteRequested(boolean isMute) {
        setMute(isMute);
    }

    /**
     * A stop is handled the same as a finish, so the listener still gets onVideoEnd.
     */
    @Override
    public void onVideoStopped() {
        onVideoFinished();
    }

    @Override
    public void onVideoReleased() {
    }

    @Override
    public void hideMuteButton() {
        if (muteView != null) {
            muteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoEnd() {
        // A natural end goes through handleSkip, so with skip mode 0 it closes the video at once
        // instead of running the finish path.
        handleSkip();
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        // Resetting position makes the skip check use a fresh start until the next progress
        // callback arrives.
        this.position = 0;
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }
}
