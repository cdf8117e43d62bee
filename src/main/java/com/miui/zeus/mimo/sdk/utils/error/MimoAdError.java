package com.miui.zeus.mimo.sdk.utils.error;

/** Errors the ad loaders and views report to their listeners. */
public enum MimoAdError {
    ERROR_2001(2001, "no ad in the answer"),
    ERROR_3000(3000, "ad resource download failed"),
    ERROR_3001(3001, "ad render failed"),
    ERROR_3008(3008, "ad has no template");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code, String message) {
        this.ERROR_CODE = code;
        this.ERROR_MSG = message;
    }
}
