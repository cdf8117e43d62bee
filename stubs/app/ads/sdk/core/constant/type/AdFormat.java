/** Stand-in for the outside ad network SDK of the JAD banner: ad formats (README: Stand-ins). */
package app.ads.sdk.core.constant.type;

public enum AdFormat {
    BANNER
}
