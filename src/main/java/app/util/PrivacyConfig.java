package app.util;

import app.assets.payload.MmkvStore;

/** The debug broadcast's switch (app.startup.MimoDebugInitTask), kept across starts. */
public final class PrivacyConfig {

    public static void saveFlag(boolean flag) {
        MmkvStore.putBoolean("privacy_debug_flag", flag);
    }
}
