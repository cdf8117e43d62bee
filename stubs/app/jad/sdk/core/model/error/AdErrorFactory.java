/** Stand-in for the outside JAD ad network SDK: error factory (README: Stand-ins). */
package app.jad.sdk.core.model.error;

public class AdErrorFactory {
    public static AdError create(int code, String message) {
        return new AdError(code, message);
    }
}
