/** Stand-in for the outside JAD ad network SDK: a load error (README: Stand-ins). */
package app.jad.sdk.core.model.error;

public class AdError {
    public final int code;
    public final String message;

    public AdError(String message) {
        this(-1, message);
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
