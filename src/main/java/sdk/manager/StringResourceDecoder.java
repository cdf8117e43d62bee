package sdk.manager;

import android.content.Context;

import app.assets.payload.MmkvStore;

/**
 * The consent manager of com.bradetec.PrivacyAgreementActivity: start() records that the user
 * accepted the agreement, release() that they declined; the host's {@link #service} then goes on
 * (finish: into the game) or stops.
 */
public class StringResourceDecoder {

    /** What the host does once the consent screen is done. */
    public interface Service {
        void finish();

        void stop();
    }

    public static StringResourceDecoder instance;

    public Service service;

    public static synchronized StringResourceDecoder getInstance(Context context) {
        if (instance == null) {
            instance = new StringResourceDecoder();
        }
        return instance;
    }

    public void start() {
        MmkvStore.putBoolean("consent_agreed", true);
    }

    public void release() {
        MmkvStore.putBoolean("consent_agreed", false);
    }
}
