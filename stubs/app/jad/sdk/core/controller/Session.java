/** Stand-in for the outside JAD ad network SDK: the host app's device-id controller (README: Stand-ins). */
package app.jad.sdk.core.controller;

public abstract class Session {
    public String getOaid() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public boolean isLimited() {
        return false;
    }

    public boolean isLocationDisabled() {
        return false;
    }

    public app.jad.core.JadLocation getLocation() {
        return null;
    }

    public boolean isImeiEnabled() {
        return true;
    }

    public boolean isDeviceIdDisabled() {
        return false;
    }

    public String getDeviceId() {
        return null;
    }
}
