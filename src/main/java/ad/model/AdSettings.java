/*
 * Immutable-by-default configuration for one ad slot: type, an enabled flag, slot id, app key and
 * report URL. Values are collected on the nested Builder, and build() copies them into a new
 * AdSettings. Afterwards only the app key and report URL have setters, although every field stays
 * public and writable.
 */
package ad.model;

import app.base.common.text.codec.ByteStringDecoder;
import app.base.common.text.codec.StringDecoder;

public class AdSettings {

    /**
     * 获取广告类型
     */
    public int adType = -1;

    /**
     * 是否启用广告
     */
    public boolean enabled = false;

    /**
     * 获取广告源id
     */
    public String slotId;

    /**
     * 获取AppKey
     */
    public String appKey;

    /**
     * 获取上报url
     */
    public String reportUrl;

    public String getAppKey() {
        return appKey;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Each setter returns the same builder so calls can be chained. Fields left unset keep their
     * defaults: -1, false, or null.
     */
    public static class Builder {

        /**
         * 获取广告类型
         */
        public int adType = -1;

        /**
         * 是否启用广告
         */
        public boolean enabled = false;

        /**
         * 获取广告源id
         */
        public String slotId;

        /**
         * 获取AppKey
         */
        public String appKey;

        /**
         * 获取上报url
         */
        public String reportUrl;

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        /**
         * Every call makes a new AdSettings from the builder's current values. Two builds from one
         * builder therefore give separate objects with equal contents.
         */
        public AdSettings build() {
            return new AdSettings(this);
        }
    }

    /**
     * Copies all five builder values at construction, so later changes to the builder do not reach
     * this object.
     */
    public AdSettings(Builder builder) {
        adType = builder.adType;
        slotId = builder.slotId;
        enabled = builder.enabled;
        appKey = builder.appKey;
        reportUrl = builder.reportUrl;
    }

    @Override
    public String toString() {
        // Type and enabled are written without quotes, while the three strings are each closed by
        // a quote.
        return ByteStringDecoder.decode(new byte[]{}, 25) + adType +
                ByteStringDecoder.decode(new byte[]{}, 32) + slotId + "'" +
                ByteStringDecoder.decode(new byte[]{}, 13) + enabled +
                StringDecoder.decode(new byte[]{}, 130) + appKey + "'" +
                StringDecoder.decode(new byte[]{}, 99) + reportUrl + "'}";
    }
}
