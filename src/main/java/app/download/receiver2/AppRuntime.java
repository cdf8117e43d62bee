/*
 * Keeps one process-wide runtime that holds a map of per-package RangeState entries and registers
 * broadcast receivers lazily on the first addListener call. That first call registers a
 * DownloadReceiver for one action on the app context, then registers the shared
 * PackageReceiverHolder receiver on a background handler thread. Later calls just add the
 * listener. The package receiver removes entries from this map when its broadcast arrives.
 * removeListener does nothing until addListener has created the download receiver.
 */
package app.download.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.launch.AppContext;
import app.launch.LogUtil;
import app.download.receiver.DownloadReceiver;
import support.strings.codec.internal.decode.StringDecoder;
import support.strings.codec.internal.decode.ByteStringDecoder;

public class AppRuntime {

    /**
     * Created lazily by getInstance and read without a lock on its fast path.
     */
    public static AppRuntime sharedInstance = null;
    /**
     * Keyed by package name. PackageReceiverHolder removes a key when its broadcast names that
     * package.
     */
    public HashMap<String, RangeState> entries = new HashMap<>();
    public Context appContext = AppContext.getContext();
    /**
     * Guards the one-time registration in addListener. It is set only after the download receiver
     * is registered and is never reset.
     */
    public boolean registered = false;
    public DownloadReceiver downloadReceiver;

    public static ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();

    /**
     * The lock is taken only while no instance exists. The second null check stops two threads
     * that both passed the first check from each building an instance.
     */
    public static AppRuntime getInstance() {
        if (sharedInstance == null) {
            synchronized (AppRuntime.class) {
                if (sharedInstance == null) {
                    sharedInstance = new AppRuntime();
                }
            }
        }

        return sharedInstance;
    }

    /**
     * Listeners live on downloadReceiver, which the first addListener creates, so before that this
     * returns silently. Exceptions during removal are logged, not thrown.
     */
    public void removeListener(DownloadListener listener) {
        LogUtil.debug(StringDecoder.decode(new byte[] {}, 19), StringDecoder.decode(new byte[] {}, 186));
        try {
            if (downloadReceiver == null) {
                return;
            }
            downloadReceiver.listeners.remove(listener);
        }
        catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[] {}, 149), StringDecoder.decode(new byte[] {}, 181), e);
        }
    }

    public void addListener(DownloadListener listener) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[] {}, 170), StringDecoder.decode(new byte[] {}, 33));

        // Runs only on the first call, so repeated addListener calls don't register duplicate
        // receivers with the context.
        if (!registered) {
            LogUtil.debug(ByteStringDecoder.decode(new byte[] {}, 249), ByteStringDecoder.decode(new byte[] {}, 44));
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ByteStringDecoder.decode(new byte[] {}, 244));
            downloadReceiver = new DownloadReceiver();
            appContext.registerReceiver(downloadReceiver, intentFilter);
            registered = true;

            // Same double-checked pattern as getInstance, creating the shared holder whose
            // receiver is registered below.
            if (PackageReceiverHolder.instance == null) {
                synchronized (PackageReceiverHolder.class) {
                    if (PackageReceiverHolder.instance == null) {
                        PackageReceiverHolder.instance = new PackageReceiverHolder();
                    }
                }
            }
            PackageReceiverHolder packageHolder = PackageReceiverHolder.instance;
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(StringDecoder.decode(new byte[] {}, 49));
            packageFilter.addDataScheme(StringDecoder.decode(new byte[] {}, 64));
            Context context = AppContext.getContext();
            BroadcastReceiver packageReceiver = packageHolder.receiver;
            // Checked before the handler is built because the thread name appends this context's
            // package name.
            if (AppContext.context == null) {
                throw new IllegalStateException(StringDecoder.decode(new byte[] {}, 187));
            }
            // The package receiver is delivered on a lazily created background thread
            if (AppContext.workHandler == null) {
                synchronized (AppContext.class) {
                    if (AppContext.workHandler == null) {
                        HandlerThread thread = new HandlerThread(ByteStringDecoder.decode(new byte[] {}, 26)
                                + AppContext.context.getPackageName());
                        // A freshly constructed HandlerThread is not yet alive, so start runs
                        // here. getLooper then blocks until the thread's looper exists.
                        if (!thread.isAlive()) {
                            thread.start();
                        }
                        AppContext.workHandler = new Handler(thread.getLooper());
                    }
                }
            }
            // Passing workHandler makes the package receiver's onReceive run on that background
            // thread instead of the main thread.
            context.registerReceiver(packageReceiver, packageFilter, null, AppContext.workHandler);
        }
        // A null listener is accepted and just ensures the receivers are registered.
        // downloadReceiver is non-null here because registration always creates it first.
        if (listener != null) {
            downloadReceiver.listeners.add(listener);
        }
    }
}
