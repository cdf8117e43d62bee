/*
 * Runs the startup tasks: initAll takes the class list from getTaskClasses, builds each class by
 * reflection, and hands its init to ThreadUtils.EXECUTOR or ThreadUtils.runOnMainThread according
 * to isAsync. Only submission follows list order, so background tasks can finish in any order.
 */
package app.startup;

import android.app.Application;

import app.util.Logger;
import app.util.ThreadUtils;
import sdk.util.text.codec.strings.StringCodec;

import java.util.ArrayList;
import java.util.List;

public class InitTaskManager {
    /**
     * Filled lazily by getTaskClasses; because it is public and mutable, it can be replaced or
     * edited before initAll, which then uses it as it stands.
     */
    public static List<Class<? extends Placeholder>> taskClasses;

    public static void initAll(Application application) {
        List<Class<? extends Placeholder>> taskClasses = getTaskClasses();
        for (Class<? extends Placeholder> clazz : taskClasses) {
            if (clazz == null) continue;
            Placeholder task = null;
            try {
                // newInstance needs an accessible no-argument constructor; a failure is logged and
                // only that class is skipped. Each initAll call builds fresh instances.
                task = clazz.newInstance();
            } catch (Exception e) {
                Logger.error(StringCodec.decode(new byte[]{}, 229), e.getMessage());
            }
            if (task == null) continue;
            // isAsync() == true goes to the worker pool, otherwise through ThreadUtils
            if (task.isAsync()) {
                runOnBackground(task, application);
            } else {
                runOnMainThread(task, application);
            }
        }
    }

    public static List<Class<? extends Placeholder>> getTaskClasses() {
        // Filled only on the first call; the order of the adds is the order in which initAll
        // dispatches.
        if (taskClasses == null) {
            taskClasses = new ArrayList<>();
            taskClasses.add(AdHolder.class);
            taskClasses.add(MainInitTask.class);
            taskClasses.add(SdkInitTask.class);
            taskClasses.add(ReceiverRegisterTask.class);
            taskClasses.add(MimoDebugInitTask.class);
            taskClasses.add(AppRuntime.class);
            taskClasses.add(LandingPageInitTask.class);
        }
        return taskClasses;
    }

    public static void runOnBackground(Placeholder task, Application application) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (task != null) task.init(application);
            }
        });
    }

    public static void runOnMainThread(Placeholder task, Application application) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (task != null) task.init(application);
            }
        });
    }
}
