/*
 * Tracks a running usage total in SharedPreferences and decides whether a new amount should be
 * stopped with a warning dialog. open loads the preferences and the saved total, and every other
 * method needs it to have run first. onResult adds successful amounts to the total, and
 * resetIfNewMonth zeroes it when the calendar month changes. warnIfOverLimit reads a cached level
 * from MmkvStore and compares the amount and the total against fixed limits for that level. It
 * shows a dialog through showDialog whenever it returns true.
 */
package app.device.config;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qzf.woly.mig.R;

import app.services.ServiceRegistry;
import app.core.base.common.service.api.DialogService;
import app.assets.payload.DeviceUtils;
import app.assets.payload.LogUtils;
import app.util.ThreadUtils;
import app.assets.payload.MmkvStore;
import app.config.remote.SplashConfig;
import app.bootstrap.SdkManager;
import app.util.text.codec.decoder.ByteStringDecoder;
import app.util.text.codec.decoder.StringDecoder;

import java.util.Calendar;

public class QuotaManager {
    /**
     * Stays null until open runs, so calling any other method first throws NullPointerException.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means the level has not been loaded yet, and warnIfOverLimit fills it lazily.
     */
    public int level = -1;
    /**
     * Adds to the in-memory total, then writes that total under one decoded key and, under a
     * second key, the value readStoredUsage returns plus fen.
     */
    public void addUsage(int fen) {
        usage += fen;
        prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 23), getUsage()).apply();
        prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 54), readStoredUsage() + fen).apply();
    }

    public int readStoredUsage() {
        // Yields 0 when nothing has been stored yet.
        return prefs.getInt(StringDecoder.decode(new byte[]{}, 118), 0);
    }

    /**
     * Builds and shows the dialog on the main thread against the activity that is current at run
     * time, so it can be called from any thread.
     */
    public final void showDialog(final String info) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog popupDialog = new Dialog(SdkManager.getInstance().getCurrentActivity(), R.style.zty);
                popupDialog.setCancelable(true);
                // The back key can close the dialog, but a touch outside it cannot.
                popupDialog.setCanceledOnTouchOutside(false);
                Window popupWindow = popupDialog.getWindow();
                if (null != popupWindow) {
                    popupWindow.setBackgroundDrawable(null);
                    WindowManager.LayoutParams popupWindowLayout = popupWindow.getAttributes();
                    if (null != popupWindowLayout) {
                        popupWindowLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                        popupWindowLayout.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        popupWindowLayout.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    }
                    popupWindow.setAttributes(popupWindowLayout);
                }
                LayoutInflater mLayoutInflater = LayoutInflater.from(SdkManager.getInstance().getCurrentActivity());
                final LinearLayout mDialogView = (LinearLayout) mLayoutInflater.inflate(R.layout.n9, null);
                TextView content = (TextView) mDialogView.findViewById(R.id.tv_content);
                TextView ok = (TextView) mDialogView.findViewById(R.id.tv_OK);
                // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
                int screenWidth = DeviceUtils.getScreenSize(SdkManager.getInstance().getCurrentActivity()).getWidth();
                // The dialog takes four fifths of the screen width.
                popupDialog.setContentView(mDialogView, new LinearLayout.LayoutParams(screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The only button just closes the dialog and records nothing.
                        popupDialog.cancel();
                    }
                });
                final String helpdoc1 = info;
                content.setText(helpdoc1);
                popupDialog.show();
            }
        });
    }

    public void open(String storeName) {
        Context context = AdEvent2.getInstance().getApplication().getApplicationContext();
        prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        // The saved total defaults to 0 for a new store.
        usage = prefs.getInt(ByteStringDecoder.decode(new byte[]{}, 11), 0);
        // Runs after loading so that a total saved in an earlier month is not kept.
        resetIfNewMonth();
    }

    /**
     * Only Calendar.MONTH is compared, not the year, and both values are taken in the default time
     * zone.
     */
    public void resetIfNewMonth() {
        Calendar c = Calendar.getInstance();
        long time = System.currentTimeMillis();
        c.setTimeInMillis(time);
        int month = c.get(Calendar.MONTH);

        // The current time is the default, so with no saved timestamp the months match and nothing
        // is reset.
        long timeStore = prefs.getLong(ByteStringDecoder.decode(new byte[]{}, 21), time);
        c.setTimeInMillis(timeStore);
        int monthStore = c.get(Calendar.MONTH);

        if (month != monthStore) {
            prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 103), 0).apply();
            // The in-memory total is zeroed along with the saved one.
            usage = 0;
        }
    }

    public void onResult(TrackingSession configBean) {
        resetIfNewMonth();
        // Only a status code of 0 counts, and any other result leaves the totals unchanged.
        if (configBean.getStatusCode() == 0) {
            addUsage(configBean.getExtra());
            // Saves the current time under a decoded key each time a result is counted.
            prefs.edit().putLong(StringDecoder.decode(new byte[]{}, 251), System.currentTimeMillis()).apply();
            try {
                DialogService service = ServiceRegistry.quotaService;
                if (service != null) {
                    service.display(configBean.getExtra());
                    // After display, the service's total replaces the local one.
                    usage = ServiceRegistry.quotaService.getUsage();
                }
            } catch (Throwable t) {
                // Failures of the optional service are ignored.
            }
        }
    }

    public boolean warnIfOverLimit(int fen) {
        // Returning true means the caller has already been shown a dialog.
        String channelId = SplashConfig.getInstance().getExtra(ByteStringDecoder.decode(new byte[]{}, 185));

        // Returns early, with no level lookup, when the channel value is missing or matches a
        // decoded constant and logging is off.
        if ((null == channelId || channelId.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 114)))
                && !SplashConfig.getInstance().isLogEnabled()) {
            return false;
        }

        try {
            DialogService service = ServiceRegistry.quotaService;
            if (service != null) {
                // When the service exists, its total overrides the local count before the limits
                // are checked.
                usage = service.getUsage();
            }
        } catch (Throwable t) {
            // Failures of the optional service are ignored.
        }

        // The level is read once; the stored key and its default depend on whether a value exists.
        if (level == -1) {
            String key;
            String defaultLevel;
            if (TextUtils.isEmpty(MmkvStore.getString(StringDecoder.decode(new byte[]{}, 212), ""))) {
                key = ByteStringDecoder.decode(new byte[]{}, 78);
                defaultLevel = ByteStringDecoder.decode(new byte[]{}, 205);
            } else {
                key = StringDecoder.decode(new byte[]{}, 25);
                defaultLevel = ByteStringDecoder.decode(new byte[]{}, 84);
            }
            // Integer.parseInt throws NumberFormatException for a non-numeric value. A stored -1
            // leaves level at -1, so it is read again on the next call.
            level = Integer.parseInt(MmkvStore.getString(key, defaultLevel));
        }
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 168) + usage + StringDecoder.decode(new byte[]{}, 41) + level);
        String logstr = null;
        // Negative levels and levels below 8 always show a dialog, whatever the amount.
        if (level < 0) {
            logstr = ByteStringDecoder.decode(new byte[]{}, 135);
        } else if (level < 8) {
            logstr = StringDecoder.decode(new byte[]{}, 89);
        } else if (level < 16) {
            int remain;
            // Example: with usage 18500 and fen 3000, the total passes 20000, remain is 1500, and
            // the message shows 15.0.
            if (fen > 5000 || usage + fen > 20000) {
                remain = 20000 - usage;
                if (remain < 0)
                    remain = 0;
                // Amounts are kept in hundredths; the message shows whole units.
                logstr = ByteStringDecoder.decode(new byte[]{}, 140) + (remain / 100f) + ByteStringDecoder.decode(new byte[]{}, 26);
            } else {
                return false;
            }
        } else if (level < 18) {
            int remain;
            // Same check as the band above with doubled limits. Example: usage 41000 clamps remain
            // to 0.
            if (fen > 10000 || usage + fen > 40000) {
                remain = 40000 - usage;
                if (remain < 0)
                    remain = 0;
                logstr = StringDecoder.decode(new byte[]{}, 240) + (remain / 100f) + StringDecoder.decode(new byte[]{}, 38);
            } else {
                return false;
            }
        } else {
            // Levels of 18 and above are never stopped.
            return false;
        }
        showDialog(logstr);
        return true;
    }

    public int getUsage() {
        return usage;
    }

    /**
     * This in-memory total is the value getUsage returns and addUsage persists.
     */
    public int usage = 0;
}
