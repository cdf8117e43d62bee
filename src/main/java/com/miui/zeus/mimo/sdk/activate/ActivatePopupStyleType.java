package com.miui.zeus.mimo.sdk.activate;

import app.popup.activate.ActivatePopupA;
import app.popup.activate.ActivatePopupB;
import app.popup.activate.PopupController;

/** The two styles of the "open the app you installed" popup; an ad's pop style names one. */
public enum ActivatePopupStyleType {
    POPUP_A,
    POPUP_B;

    /** The style whose name the value gives (any case); style A otherwise. */
    public static ActivatePopupStyleType typeOf(String value) {
        for (ActivatePopupStyleType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return POPUP_A;
    }

    public PopupController create() {
        return this == POPUP_B ? new ActivatePopupB() : new ActivatePopupA();
    }
}
