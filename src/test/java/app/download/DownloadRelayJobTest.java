package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.download.receiver2.AppRuntime;
import app.download.receiver2.DownloadListenerManager;
import app.download.receiver2.RangeState;
import app.download.tracker.AdPopupManager;
import app.download.tracker.AppInstallReceiver;

@RunWith(RobolectricTestRunner.class)
public class DownloadRelayJobTest {
    static final String GAME = "com.example.game";

    @Test
    public void receiversRegisteredAtStartTakeTheirBroadcastsAndHandOnTheState() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppRuntime downloads = DownloadListenerManager.getInstance();
        // The start registers the receivers (ReceiverRegisterTask, LandingPageInitTask), partly on the worker pool.
        for (long end = System.currentTimeMillis() + 10000; !(downloads.registered && installReceiverIn(application))
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(downloads.registered && installReceiverIn(application));

        // an app download ad whose download started (AdJsCallee.downloadStart), and its download state
        BaseAdInfo ad = GsonHolder.b().fromJson(
                "{\"id\":5,\"packageName\":\"" + GAME + "\",\"parameters\":{\"popStyle\":\"A\"}}", BaseAdInfo.class);
        ad.setDownloadStartTime(System.currentTimeMillis());
        AdPopupManager.getInstance().cacheInfo(ad);
        downloads.entries.put(GAME, new RangeState(3, 40));
        downloads.entries.put("dl-1", new RangeState(3, 40));

        // The system's install broadcast does not match the hidden package actions: nothing moves.
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdPopupManager.getInstance().itemsById.isEmpty());

        // The install broadcast the filters take (hidden action and scheme are "" at run time):
        // the ad goes on to the activation popup queue and the package's download state is dropped.
        application.sendBroadcast(new Intent("", Uri.parse(GAME)));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.launch.AppContext.workHandler.getLooper()).idle();
        assertEquals(GAME, AdPopupManager.getInstance().itemsById.get(5L).getPackageName());
        assertFalse(downloads.entries.containsKey(GAME));

        // A download broadcast reaches DownloadReceiver, which stops at its hidden action test:
        // the download's state stays as it was.
        application.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, downloads.entries.get("dl-1").status);
    }

    static boolean installReceiverIn(Application application) {
        for (ShadowApplication.Wrapper w : shadowOf(application).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof AppInstallReceiver) {
                return true;
            }
        }
        return false;
    }
}
