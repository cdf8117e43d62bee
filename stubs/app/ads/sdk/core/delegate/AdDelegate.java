/** Stand-in for the outside ad network SDK of the JAD banner: renders a loaded banner: its title (a click is the ad's click) and a close button (README: Stand-ins). */
package app.ads.sdk.core.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.sdk.core.host.AdHost;
import app.ads.sdk.core.listener.AdErrorListener;
import app.ads.sdk.core.model.AdResult;
import app.jad.core.AdTimer;

public class AdDelegate {
    public final AdHost ad;
    public AdErrorListener.AdErrorCallback listener;
    public View view;
    public FrameLayout layout;
    public int renderCount;

    public AdDelegate(AdHost ad) {
        this.ad = ad;
    }

    public void setListener(AdErrorListener.AdErrorCallback listener) {
        this.listener = listener;
    }

    public View createView(Context context, int slotIndex, AdTimer timer) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText(ad.title);
        title.setTextColor(Color.BLACK);
        frame.addView(title, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(Color.BLACK);
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(v, ad, renderCount);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClose(view, ad);
                }
            }
        });
        view = frame;
        return view;
    }

    public FrameLayout createLayout(Context context) {
        return new FrameLayout(context);
    }

    public void bindLayout(FrameLayout layout) {
        this.layout = layout;
    }

    public void start(Context context, AdTimer timer) {
        renderCount++;
        if (listener != null) {
            listener.onRenderResult(view, ad, view != null, new AdResult(ad.trackId), renderCount);
        }
    }

    public void show(Context context, ViewGroup container) {
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        container.addView(layout, new ViewGroup.LayoutParams(-1, -2));
        if (listener != null) {
            listener.onAdShown(view, ad);
        }
    }

    public String[] getShowUrls(AdHost host) {
        return host.showUrls;
    }

    public String[] getClickUrls(AdHost host) {
        return host.clickUrls;
    }

    public void release() {
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        listener = null;
    }
}
