/*
 * Holds three immutable sending switches. The Builder starts with all of them on, and its methods
 * change one switch each.
 */
package app.bootstrap;

/** How the SDK's event store sends: whether it uploads, reports and compresses (SdkBridge.init builds it). */
public class RequestConfig {
    public final boolean upload;
    public final boolean reportEnabled;
    public final boolean compress;

    public RequestConfig(boolean upload, boolean reportEnabled, boolean compress) {
        this.upload = upload;
        this.reportEnabled = reportEnabled;
        this.compress = compress;
    }

    public static class Builder {
        /**
         * All three default to true, so a bare build() gives upload, reporting and compression all
         * enabled.
         */
        private boolean upload = true;
        private boolean reportEnabled = true;
        private boolean compress = true;

        public Builder disableUpload() {
            upload = false;
            return this;
        }

        /**
         * Only reporting can be set either way. Upload and compression can only be switched off.
         */
        public Builder setReportEnabled(boolean enabled) {
            reportEnabled = enabled;
            return this;
        }

        public Builder disableCompress() {
            compress = false;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(upload, reportEnabled, compress);
        }
    }
}
