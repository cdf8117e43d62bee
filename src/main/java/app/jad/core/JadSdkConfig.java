/*
 * Carries the app id, debug flag and session read by JadSdk.init. The values are copied from a
 * Builder whose setters return the builder so calls can be chained, and unset fields stay null or
 * false.
 */
package app.jad.core;

import app.jad.sdk.core.controller.Session;

public class JadSdkConfig {

    public String appId;
    public boolean debug;
    public Session controller;

    public JadSdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
        this.controller = builder.controller;
    }

    public boolean isDebug() {
        return debug;
    }

    public Session getController() {
        return controller;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {

        public String appId;
        public boolean debug;
        public Session controller;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setController(Session controller) {
            this.controller = controller;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values; later setter calls do
         * not change configs already built.
         */
        public JadSdkConfig build() {
            return new JadSdkConfig(this);
        }

    }
}
