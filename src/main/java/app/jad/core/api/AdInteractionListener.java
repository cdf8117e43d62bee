package app.jad.core.api;

import android.view.View;

import app.jad.core.AdTimer.AdHost;
import app.jad.core.model.AdResult;
import app.jad.core.model.AdSlot;

/** What an ad hears from its loader (setAdData, onLoadError) and from its rendered view. */
public interface AdInteractionListener {

    interface AdInteractionCallback {
        void setAdData(AdHost ad, AdSlot slot);

        void onLoadError(int errorCode, String errorMessage);

        void onAdBidResult(View view, AdHost ad, boolean bidWin, AdResult result, int ecpm);

        void onAdShown(View view, AdHost ad, int index);

        void onAdClicked(View view, AdHost ad);

        void onAdClosed(View view, AdHost ad);
    }
}
