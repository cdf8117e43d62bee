package adsdk.core.ads.manager;

import android.view.View;

import ad.manager.ActivityHost;

/** An ActivityHost whose attachView hands the view to addView. */
public abstract class ActivityHostAdapter implements ActivityHost {

    public abstract void addView(View view, String containerName);

    @Override
    public void attachView(View view, String containerName) {
        addView(view, containerName);
    }
}
