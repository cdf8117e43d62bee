package game.host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bradetec.PrivacyAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

import app.cache.MediaCache;
import app.download.receiver.DownloadReceiver;
import app.download.tracker.AppInstallReceiver;
import app.startup.MimoDebugInitTask;

/**
 * The program's start, as Android runs it: the manifest's Application (GameApplication: the SDK's
 * init tasks), then the launcher, the consent screen. README's start command runs this class and
 * prints the program's log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof GameApplication);

        // The init tasks run on the main thread and on the worker pool.
        Set<Class<?>> receivers = new HashSet<>();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            receivers.clear();
            for (ShadowApplication.Wrapper w : shadowOf(application).getRegisteredReceivers()) {
                receivers.add(w.broadcastReceiver.getClass());
            }
            if (receivers.contains(AppInstallReceiver.class) && receivers.contains(MimoDebugInitTask.DebugReceiver.class)
                    && receivers.contains(DownloadReceiver.class) && MediaCache.instance != null) {
                break;
            }
        }
        assertTrue(receivers.contains(AppInstallReceiver.class));
        assertTrue(receivers.contains(MimoDebugInitTask.DebugReceiver.class));
        assertTrue(receivers.contains(DownloadReceiver.class));
        assertNotNull(MediaCache.instance);

        // The launcher: the consent screen binds its layout, then colours its notice with colours
        // that are hidden strings ("" at run time): Color.parseColor("") stops it there.
        ActivityController<PrivacyAgreementActivity> launcher = Robolectric.buildActivity(PrivacyAgreementActivity.class);
        try {
            launcher.setup();
            throw new AssertionError("the consent screen came up");
        } catch (StringIndexOutOfBoundsException stop) {
            assertTrue(stoppedIn(stop, "parseColor"));
        }
        assertNotNull(launcher.get().findViewById(com.qzf.woly.mig.R.id.s9k));
    }

    static boolean stoppedIn(Throwable t, String method) {
        for (StackTraceElement frame : t.getStackTrace()) {
            if (frame.getMethodName().equals(method)) {
                return true;
            }
        }
        return false;
    }
}
