/*
 * Holds a tracking instance's settings. App id, channel and mode are copied from a Builder when
 * build runs and cannot change afterwards. The Builder's setters chain and can be called in any
 * order, and build with none of them set leaves those values null.
 */
package com.xiaomi.onetrack;

/** Settings of a tracking instance (OneTrack.createInstance). */
public class Configuration {
    private final String appId;
    private final String channel;
    /**
     * Null if the Builder never set a mode; getMode returns it unchanged.
     */
    private final OneTrack.Mode mode;
    private boolean international;
    private String adEventAppId;
    private String pluginId;

    /**
     * Only these three Builder values are copied into the Configuration.
     */
    private Configuration(Builder builder) {
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.mode = builder.mode;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public static class Builder {
        private String appId;
        private String channel;
        private OneTrack.Mode mode;
        // Taken for the caller's sake; no crash catcher or activity tracking is part of this SDK copy.
        private boolean exceptionCatcherEnable;
        /**
         * Kept on the Builder only, like the flag above; build does not pass it on.
         */
        private boolean autoTrackActivityAction;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            this.exceptionCatcherEnable = enable;
            return this;
        }

        public Builder setAutoTrackActivityAction(boolean enable) {
            this.autoTrackActivityAction = enable;
            return this;
        }

        /**
         * Each call makes a new Configuration from the Builder's current values, so later setter
         * calls don't change Configurations already built.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
