package app.device.core.base.ui;

import app.device.core.base.ui.dialog.ApproveDialog;

/** Dialogs a host can hand to the SDK; none is set by default. */
public class DialogRegistry {
    public static ApproveDialog approveDialog;
}
