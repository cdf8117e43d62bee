package net;

/**
 * The outcome of an upload: status code (-1 when the request could not be made) and error.
 */
public class OaidProvider {
    public final int statusCode;
    public final String errorMessage;

    public OaidProvider(int statusCode, String errorMessage) {
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
