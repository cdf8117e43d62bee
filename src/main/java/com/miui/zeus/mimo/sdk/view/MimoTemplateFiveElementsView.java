/*
 * Lays out a horizontal row of three single-line texts: one joined info text and two link texts.
 * a(...) fills the row, sets link visibility and shadow, and wires each link to pass its url to a
 * g listener. The handlers read the listener field when clicked, so setOnItemClickListener can
 * come before or after a(...).
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qzf.woly.mig.R;

/** The app's five elements an app ad must show: name, developer, version, and links to its privacy policy and permissions. */
public class MimoTemplateFiveElementsView extends LinearLayout {
    private final TextView infoView;
    private final TextView privacyView;
    private final TextView permissionView;
    /**
     * Null makes link clicks do nothing; read at click time.
     */
    private g listener;

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        infoView = addText(null);
        privacyView = addText(context.getString(R.string.mimo_privacy));
        permissionView = addText(context.getString(R.string.mimo_permission));
    }

    private TextView addText(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setSingleLine(true);
        // The 12 pixels of right padding set each text apart from the next.
        view.setPadding(0, 0, 12, 0);
        addView(view);
        return view;
    }

    public void setTextColor(int color) {
        infoView.setTextColor(color);
        privacyView.setTextColor(color);
        permissionView.setTextColor(color);
    }

    /** Shows the elements; the two links only with showLinks, and with a text shadow with shadowLayer. */
    public void a(String appName, String developer, String version, final String privacyUrl, final String permissionUrl,
                  boolean showLinks, boolean shadowLayer) {
        StringBuilder info = new StringBuilder();
        // Null or empty parts are skipped and the rest joined with " | "; e.g. name "Foo", an
        // empty developer and version "1.0" give "Foo | 1.0", and three empty parts leave the info
        // text empty.
        for (String part : new String[]{appName, developer, version}) {
            if (!TextUtils.isEmpty(part)) {
                info.append(info.length() > 0 ? " | " : "").append(part);
            }
        }
        infoView.setText(info);
        // A link shows only when links are wanted and its url is not empty; GONE means a hidden
        // link takes no room in the row.
        privacyView.setVisibility(showLinks && !TextUtils.isEmpty(privacyUrl) ? VISIBLE : GONE);
        permissionView.setVisibility(showLinks && !TextUtils.isEmpty(permissionUrl) ? VISIBLE : GONE);
        for (TextView view : new TextView[]{infoView, privacyView, permissionView}) {
            // A radius of 0 turns the shadow off, so passing false also clears a shadow set by an
            // earlier call.
            view.setShadowLayer(shadowLayer ? 2f : 0f, 0f, 1f, Color.BLACK);
        }
        // Handlers are set even on hidden links and are replaced on each call, each one keeping
        // that call's url.
        privacyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(v, privacyUrl);
                }
            }
        });
        permissionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.b(v, permissionUrl);
                }
            }
        });
    }

    public void setOnItemClickListener(g listener) {
        this.listener = listener;
    }

    /** Clicks on the links: a the privacy policy, b the permissions. */
    public interface g {
        void a(View view, String url);

        void b(View view, String url);
    }
}
