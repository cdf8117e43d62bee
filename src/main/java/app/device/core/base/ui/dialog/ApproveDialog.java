package app.device.core.base.ui.dialog;

/** A dialog the host registers in DialogRegistry.approveDialog for PayManager2.showApproveCommonDialog. */
public interface ApproveDialog {
    void showDialog();
}
