/** Stand-in for the outside mediation ad SDK: a load or render failure (README: Stand-ins). */
package com.xiaomi.ad.mediation;

public class MMAdError {
    /** No tag (placement) id was given. */
    public static final int ERROR_NO_TAG_ID = -100;
    /** The request had nowhere to show the ad. */
    public static final int ERROR_NO_CONTAINER = -200;

    public int errorCode;
    public String errorMessage;
    public String externalErrorCode = "";

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
