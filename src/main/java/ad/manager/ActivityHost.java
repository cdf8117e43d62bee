package ad.manager;

import android.app.Activity;
import android.view.View;

/** Where an ad shows: the activity it shows over and the way its view joins a named container there. */
public interface ActivityHost {
    Activity getActivity();

    void attachView(View view, String containerName);
}
