package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.manager.AdInfo;

import java.util.List;

public class MutableAdData extends AdData {

    public MutableAdData(Context context, AdInfo videoController) {
        super(context, videoController);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getUserData() {
        return this.userData;
    }

    public AdData.VideoAdListener getVideoListener() {
        return this.videoListener;
    }

    public void setAdSource(String source) {
        this.adSource = source;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void addTrackingUrls(List<String> urls) {
        this.trackingUrls.addAll(urls);
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String getTemplateId() {
        return this.templateId;
    }

    @Override
    public String getClickUrl() {
        return this.clickUrl;
    }

    @Override
    public String getRequestId() {
        return this.requestId;
    }

    @Override
    public View getAdView() {
        return this.adView;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public void setGroupCallback(AdData.GroupLayoutCallback callback) {
        this.groupCallback = callback;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setLayoutCallback(AdData.ViewLayoutCallback callback) {
        this.layoutCallback = callback;
    }


}
