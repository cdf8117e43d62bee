package com.xiaomi.onetrack;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Log;

import com.xiaomi.ad.common.onetrack.OneTrackManager;
import com.xiaomi.onetrack.event.model.StateReceiver;
import com.xiaomi.onetrack.retry.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import ad.fullscreen.SyncManager;
import sdk.core.config.state.SdkConfig;

/** The onetrack pipeline job, from the ad network's start. */
@RunWith(RobolectricTestRunner.class)
public class OneTrackJobTest {

    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static boolean logged(int level, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == level && msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initThenTrack_registersReceivers_storeDropsEventOfHiddenAppId_uploadHandlerStopsWithoutKeys() throws Exception {
        SdkConfig.getInstance().isDebug = true; // the ad SDK's debug switch: no upload delay, checks are logged
        final Application app = RuntimeEnvironment.getApplication();
        SyncManager.getInstance().startSync("app-1"); // the ad network's start (MiMoSdkInitializer) inits onetrack

        await("the receivers init registers", () -> {
            Set<Class<?>> kinds = new HashSet<>();
            for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
                kinds.add(w.broadcastReceiver.getClass());
            }
            return kinds.contains(Dispatcher.class) && kinds.contains(StateReceiver.class)
                    && kinds.contains(com.xiaomi.onetrack.retry.NetworkReceiver.class)
                    && kinds.contains(com.xiaomi.onetrack.schedule.NetworkReceiver.class);
        });

        HashMap<String, Object> extras = new HashMap<>();
        extras.put("placement", "p1");
        OneTrackManager.getInstance().trackEvent("ad_view_job", extras);

        // The app id OneTrackManager configures is a hidden string (""): EventCache drops the event as
        // incomplete and reports its name; the upload is scheduled all the same, and the upload handler
        // stops at "not ready" (no upload keys: the key exchange's cipher names are hidden), network open,
        // cache not empty.
        await("the store's report of the dropped event", () -> logged(Log.WARN, "ad_view_job"));
        await("the upload handler's check", () -> logged(Log.DEBUG, "falsetruefalse"));
    }
}
