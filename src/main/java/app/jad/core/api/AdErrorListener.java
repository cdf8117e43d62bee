package app.jad.core.api;

/** Rendering errors of a shown ad. */
public interface AdErrorListener {

    interface AdErrorCallback {
        void onAdError(int errorCode, String errorMessage);
    }
}
