/*
 * Holds an ad error's numeric code and message, either copied from a MimoAdError at construction
 * or filled in later through setters.
 */
package app.util.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class AdErrorInfo {
    /**
     * These defaults of -1 and an empty message remain when the no-argument constructor is used
     * and no setter is called.
     */
    public int errorCode = -1;
    public String errorMessage = "";

    public AdErrorInfo() {
    }

    public AdErrorInfo(MimoAdError mimoError) {
        this.errorCode = mimoError.ERROR_CODE;
        this.errorMessage = mimoError.ERROR_MSG;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
