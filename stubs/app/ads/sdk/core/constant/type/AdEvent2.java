/** Stand-in for the outside ad network SDK of the JAD banner: report event names (README: Stand-ins). */
package app.ads.sdk.core.constant.type;

public enum AdEvent2 {
    AD,
    CLOSE
}
