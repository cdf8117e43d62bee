/** Stand-in for the outside ad network SDK of the JAD banner: extra parameters, none read (README: Stand-ins). */
package app.ads.sdk.core.params;

public class AdParams {
}
