package app.jad.core.wrapper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.jad.core.AdTimer;
import app.jad.core.AdTimer.AdHost;
import app.jad.core.api.AdErrorListener;
import app.jad.core.api.AdEventListener;
import app.jad.core.api.AdInteractionListener;
import app.jad.core.model.AdResult;

/**
 * Renders a loaded ad: a view with the ad's title (a click on it is the ad's click) and a close
 * button. Once the view is ready the bid result goes to the ad object; showing it counts shows.
 */
public class AdWrapper implements AdBinding {
    public final AdHost ad;
    public AdInteractionListener.AdInteractionCallback callback;
    public AdEventListener eventListener;
    public View adView;
    public FrameLayout container;
    public int showCount;

    public AdWrapper(AdHost ad) {
        this.ad = ad;
    }

    @Override
    public void attach(AdInteractionListener.AdInteractionCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getType() {
        return ad.type;
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.eventListener = listener;
    }

    /** The ad's view, built once with the ad's context. */
    public View getAdView() {
        if (adView == null) {
            FrameLayout frame = new FrameLayout(ad.context);
            frame.setBackgroundColor(Color.WHITE);
            TextView title = new TextView(ad.context);
            title.setText(ad.title);
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.CENTER);
            frame.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView close = new TextView(ad.context);
            close.setText("\u00d7");
            close.setTextColor(Color.BLACK);
            close.setTextSize(20);
            frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAdClicked(v, ad);
                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            adView = frame;
        }
        return adView;
    }

    public View createView(Context context, int slotId, AdTimer timer) {
        return getAdView();
    }

    public FrameLayout createContainer(Context context) {
        return new FrameLayout(context);
    }

    public void attachContainer(FrameLayout container) {
        this.container = container;
    }

    /** The view is in its container: the bid is won when the ad has a token. */
    public void onViewReady(Context context, AdTimer timer) {
        if (callback != null) {
            callback.onAdBidResult(adView, ad, ad.bidToken != null, new AdResult(ad.bidToken), ad.ecpm);
        }
    }

    /** Moves the ad's container into the group and reports the show. */
    public void showIn(Context context, ViewGroup group) {
        if (container == null) {
            if (callback instanceof AdErrorListener.AdErrorCallback) {
                ((AdErrorListener.AdErrorCallback) callback).onAdError(20039, "ad view not ready");
            }
            return;
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        group.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showCount++;
        if (eventListener != null) {
            eventListener.onAdShown(adView, ad);
        }
        if (callback != null) {
            callback.onAdShown(adView, ad, showCount);
        }
    }

    public final void dismiss() {
        if (eventListener != null) {
            eventListener.onAdDismissed(adView, ad);
        } else if (callback != null) {
            callback.onAdClosed(adView, ad);
        }
    }

    public String[] getImpressionUrls() {
        return ad.impressionUrls;
    }

    public String[] getClickUrls() {
        return ad.clickUrls;
    }

    public boolean isCloseEnabled() {
        return ad.closeEnabled;
    }

    public void release() {
        if (container != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        callback = null;
        eventListener = null;
    }
}
