package app.jad.core.api;

import android.view.View;

import app.jad.core.AdTimer.AdHost;

/** Show and dismiss events of an ad whose binding reports events (type 4). */
public interface AdEventListener {
    void onAdShown(View view, AdHost ad);

    void onAdDismissed(View view, AdHost ad);
}
