package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.manager.AdInfo;
import app.assets.payload.LogUtils;
import app.text.strings.codec.decoder.ByteStringDecoder;
import app.text.strings.codec.decoder.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AdData {
    public View adView;
    public String adSource;
    public AdTemplate template;
    public String templateId;
    public String title;
    public Bitmap thumbnail;
    public Object userData;
    public String clickUrl;
    public String requestId;
    public List<String> trackingUrls = new ArrayList<>();
    public Bitmap coverImage;
    public AdInfo videoController;
    public String description;
    public GroupLayoutCallback groupCallback;
    public ViewLayoutCallback layoutCallback;
    public AdSlot slot;
    public VideoAdListener videoListener;

    public AdData() {
    }

    public AdData(Context context, AdInfo videoController) {
        this.videoController = videoController;
    }

    public List<String> getTrackingUrls() {
        return this.trackingUrls;
    }

    public Bitmap getCoverImage() {
        return this.coverImage;
    }

    public void setCoverImage(Bitmap coverImage) {
        this.coverImage = coverImage;
    }

    public AdInfo getVideoController() {
        return this.videoController;
    }

    public View getAdView() {
        return this.adView;
    }

    public String getTitle() {
        return this.title;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public void setSlot(AdSlot slot) {
        this.slot = slot;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getAdSource() {
        return this.adSource;
    }

    public String getDescription() {
        return this.description;
    }

    public void attachView(ViewWrapper wrapper, List<View> clickableList, FrameLayout.LayoutParams params) {
        if (this.layoutCallback != null) {
            this.layoutCallback.onLayout(wrapper, clickableList, params);
        }
        if (this.videoController != null && this.videoController.getState() != -1) {
            if (this.videoController.isActive()) {
                this.videoController.trackEvent(StringDecoder.decode(new byte[]{}, 177), ByteStringDecoder.decode(new byte[]{}, 26));
            } else {
                this.videoController.trackEvent(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 134));
            }
            this.videoController.flushEvents();
        }
    }

    public void attachToGroup(ViewGroup parent, List<View> clickableList, FrameLayout.LayoutParams params) {
        if (this.groupCallback != null) {
            this.groupCallback.onLayout(parent, clickableList, params);
        }
        if (this.videoController != null && this.videoController.getState() != -1) {
            if (this.videoController.isActive()) {
                this.videoController.trackEvent(StringDecoder.decode(new byte[]{}, 54), ByteStringDecoder.decode(new byte[]{}, 56));
            } else {
                this.videoController.trackEvent(ByteStringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 159));
            }
            this.videoController.flushEvents();
        }
    }

    public void attach(ViewGroup parent, List<View> clickableList, ViewGroup.LayoutParams params) {
        attachToGroup(parent, clickableList, (FrameLayout.LayoutParams) params);
    }

    public void release() {
        if (this.videoController != null) {
            this.videoController.stop();
        }
        LogUtils.logDebugTagged(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 174));
        if (!(this.coverImage == null || this.coverImage.isRecycled())) {
            this.coverImage.recycle();
        }
        this.coverImage = null;
        this.thumbnail = null;
        if (this.userData != null) {
            this.userData = null;
        }
        if (this.trackingUrls != null) {
            this.trackingUrls.clear();
            this.trackingUrls = null;
        }
        if (this.template != null) {
            this.template = null;
        }
        if (this.groupCallback != null) {
            this.groupCallback = null;
        }
        if (this.slot != null) {
            this.slot = null;
        }
        if (this.videoListener != null) {
            this.videoListener = null;
        }
        if (this.videoController != null) {
            this.videoController.destroy();
        }
        if (this.adView != null) {
            this.adView = null;
        }
    }

    public interface AdTemplate {
    }

    public interface ViewLayoutCallback {
        void onLayout(ViewWrapper viewWrapper, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    public interface GroupLayoutCallback {
        void onLayout(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    public interface VideoAdListener {
        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdError(int errorCode, String errorMessage);

        void onVideoAdPaused();

        void onVideoAdStartPlay();

        void onVideoLoad();
    }

    public interface AdSlot {
    }
}
