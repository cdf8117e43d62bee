package app.sdk.base.common.payload;

/** The URL of the SDK's server for an environment: the release host for 0, else the test host. */
public final class EnvConfig {

    public static String buildUrlForEnv(int environment, boolean secure, String releaseHost, String testHost) {
        return (secure ? "https://" : "http://") + (environment == 0 ? releaseHost : testHost);
    }
}
