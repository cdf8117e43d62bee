package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.event.model.AppContext;

/** Per-instance event context: the ROM version name sent in each event header. */
public class SessionManager {
    private String versionName;

    public String getVersionName() {
        if (versionName == null) {
            versionName = DeviceUtil.getRomName(AppContext.getContext());
        }
        return versionName;
    }
}
