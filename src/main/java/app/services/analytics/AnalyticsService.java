package app.services.analytics;

import android.app.Activity;
import android.content.Context;

/** Service (com.seltalor.ServiceRegistry): the statistics module and the activity steps it follows. */
public interface AnalyticsService {
    void prepare();

    void init(Context context);

    void onResume(Activity activity);

    void onCreate(Activity activity);

    void onPause(Activity activity);
}
