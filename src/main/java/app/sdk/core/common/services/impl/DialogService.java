package app.sdk.core.common.services.impl;

import android.content.Context;

/** Service (ServiceRegistry.adDialogService): the real-name dialog. */
public interface DialogService {
    void showDialog(Context context);
}
