package com.update;

/** The game took its update window down: no update notice is pending any more. */
public final class UpdateManager {

    public static void markInitialized() {
        UpdateChecker.pendingValue = "";
    }
}
