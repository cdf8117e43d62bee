package app.config.remote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.AppContext;
import app.util.io.StreamUtils;

/**
 * The game's splash and screen settings: the named values of the XML config asset ASSET (a root
 * element with one child element per setting, read with XmlConfig). Each getter falls back to its
 * default when the asset or the value is absent.
 */
public class SplashConfig {
    public static final String ASSET = "splash_config.xml";
    public static volatile SplashConfig instance;

    public final Context context;
    public final XmlConfig config;

    public SplashConfig(Context context, XmlConfig config) {
        this.context = context;
        this.config = config;
    }

    public static SplashConfig getInstance() {
        if (instance == null) {
            synchronized (SplashConfig.class) {
                if (instance == null) {
                    Context context = AppContext.getContext();
                    instance = new SplashConfig(context, XmlConfig.fromXml(readAsset(context, ASSET)));
                }
            }
        }
        return instance;
    }

    public static String readAsset(Context context, String name) {
        try {
            byte[] data = StreamUtils.readBytes(context.getAssets().open(name));
            return data == null ? null : new String(data, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of the named setting, "" when unset. */
    public String getExtra(String name) {
        return config == null ? "" : config.getValue(name, "");
    }

    public int getInt(String name, int defaultValue) {
        try {
            return Integer.parseInt(getExtra(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        String value = getExtra(name).trim();
        return TextUtils.isEmpty(value) ? defaultValue : "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** The screen orientation (ActivityInfo.SCREEN_ORIENTATION_*; 0 = landscape), by default the current one. */
    public int getLayoutMode() {
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return getInt("layoutMode", landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** The age-tip mode of the agreement screen; 0 shows none. */
    public int getLaunchMode() {
        return getInt("launchMode", 0);
    }

    public String getLogoPath() {
        return getExtra("logoPath");
    }

    /** The extra declaration lines, comma-separated in the config; empty when unset. */
    public String[] getExtraLines() {
        String lines = getExtra("extraLines");
        return TextUtils.isEmpty(lines) ? new String[0] : lines.split(",");
    }

    public String getButtonText() {
        return getExtra("buttonText");
    }

    public String getActionUrl() {
        return getExtra("actionUrl");
    }

    public int getRetryCount() {
        return getInt("retryCount", 0);
    }

    public String getShareUrl() {
        return getExtra("shareUrl");
    }

    public boolean isLogEnabled() {
        return getBoolean("logEnabled", false);
    }

    /** Hides the status bar over the activity when the fullScreen setting is on. */
    public void setupWindow(Activity activity) {
        if (getBoolean("fullScreen", false)) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The notice text of an age-tip mode (setting actionLabel<mode>), "" when unset. */
    public String resolveActionLabel(Context context, int mode) {
        return getExtra("actionLabel" + mode);
    }

    public void showNoticeDialog(Context context, String text) {
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A plain splash backdrop in the splashColor setting (black by default), with the app icon in
     * its centre when showIcon is set.
     */
    public View createSplashViewSimple(Context context, boolean showIcon) {
        FrameLayout view = new FrameLayout(context);
        int color = Color.BLACK;
        try {
            color = Color.parseColor(getExtra("splashColor"));
        } catch (RuntimeException ignored) {
        }
        view.setBackgroundColor(color);
        if (showIcon) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
            view.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return view;
    }
}
