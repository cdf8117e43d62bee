package adsdk.core.base.common.services.api;

import android.content.Context;

import java.util.HashMap;

/** Service: takes the extra reports of shown ads (app.assets.payload.ExtraReporter). */
public interface ReportService {
    void report(Context context, String eventName, HashMap<String, String> values);
}
