/*
 * Drives the countdown and mute controls over a template video player. bindViews inflates the
 * layout into the given anchor once, looks up the countdown text and the mute button, and
 * registers this object as the player's video listener. Each onProgress call stores the position
 * and duration, then writes the remaining whole seconds into the countdown text, adding a suffix
 * when the ad info says the skip button is shown. bindViews must run before any progress or mute
 * callback, because those callbacks use the views it finds.
 */
package app.ad.skip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ad.video.TemplateBaseView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import text.codec.StringDecoder;
import text.codec.TextDecoder;

import app.util.ViewUtils;
import app.util.ResIds;

public class CountdownSkipView implements View.OnClickListener, TemplateBaseView.OnVideoAdListener {
    public Context context;
    /**
     * Set by onVideoEnd and cleared by onVideoStart; canSkip reads it.
     */
    public boolean ended;
    /**
     * Position and duration are in milliseconds, as the 30000 check and the division by 1000 show;
     * onProgress overwrites both each time.
     */
    public long currentPosition;
    public long totalDuration;
    public ImageView muteButton;
    public TextView countdownText;
    public TemplateBaseView videoPlayer;
    public View rootView;

    public CountdownSkipView(Context context, TemplateBaseView videoPlayer) {
        this.context = context;
        this.videoPlayer = videoPlayer;
    }

    public void applyMute(boolean mute) {
        this.videoPlayer.setMute(mute);
        // Selected means sound on, so the button always shows the opposite of the player's mute
        // flag.
        this.muteButton.setSelected(!mute);
    }

    public void bindViews(ViewGroup anchor) {
        // Binding happens only once, so a later call with a different anchor changes nothing.
        if (rootView == null) {
            rootView = ViewUtils.inflate(context, ResIds.getLayoutId(TextDecoder.decode(new byte[]{}, 90)), anchor);
            countdownText = (TextView) ViewUtils.findClickView(rootView, ResIds.getId(StringDecoder.decode(new byte[]{}, 4)), ClickAreaType.TYPE_COUNTDOWN);
            muteButton = (ImageView) ViewUtils.findView(rootView, ResIds.getId(StringDecoder.decode(new byte[]{}, 235)));
            muteButton.setOnClickListener(this);
            // The listener is registered last, after both views are found, because its callbacks
            // write to them.
            videoPlayer.setOnVideoAdListener(this);
        }
    }

    // Skippable once the video has ended or playback has passed 30 seconds.
    public boolean canSkip() {
        return ended || currentPosition >= 30000;
    }

    public void setSkipClickListener(View.OnClickListener listener) {
        if (countdownText != null) {
            countdownText.setOnClickListener(listener);
        }
    }

    public boolean isSkipButtonShown() {
        TemplateBaseView templateBaseView = videoPlayer;
        if (templateBaseView == null) {
            return false;
        }

        BaseAdInfo baseAdInfo = templateBaseView.getAdInfo();

        // Returns false when there is no player or the player has no ad info.
        return baseAdInfo != null && baseAdInfo.isShowSkipButton(currentPosition, totalDuration, 30, 30, false);
    }

    @Override
    public void onProgress(int position, int duration) {
        currentPosition = position;
        totalDuration = duration;

        // Remaining time in whole seconds.
        String text = Math.round((double) Math.round(Math.max(duration - position, 0) / 1000.0)) + TextDecoder.decode(new byte[]{}, 213);

        if (isSkipButtonShown()) {
            text += StringDecoder.decode(new byte[]{}, 180);
        }

        countdownText.setText(text);
    }

    @Override
    public void onMuteRequested(boolean mute) {
        applyMute(mute);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResIds.getId(TextDecoder.decode(new byte[]{}, 243))) {
            // The toggle reads the player's own muted field, not the button state.
            applyMute(!videoPlayer.muted);
        }
    }

    @Override
    public void onVideoEnd() {
        ended = true;
    }

    @Override
    public void onVideoStart() {
        ended = false;
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onVideoStopped() {
    }

    @Override
    public void hideMuteButton() {
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoReleased() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }
}
